/*
 * Holds the same five references as the compact agreement binding but for layout
 * view_agreement_wide. inflate creates the tree and bind looks up featureList, agreementText,
 * agreeButton and disagreeButton without checking them, so a field is null when its id is absent.
 * The root is kept as a plain View, so no cast can fail.
 */
package com.talvono.browser.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.R;

/**
 * The views of layout view_agreement_wide.
 */
public final class ViewAgreementWideBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView featureList;
    public final TextView agreementText;
    public final Button agreeButton;
    public final Button disagreeButton;

    private ViewAgreementWideBinding(View rootView, RecyclerView featureList, TextView agreementText, Button agreeButton, Button disagreeButton) {
        this.rootView = rootView;
        this.featureList = featureList;
        this.agreementText = agreementText;
        this.agreeButton = agreeButton;
        this.disagreeButton = disagreeButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewAgreementWideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the wide layout's root.
        View root = inflater.inflate(R.layout.view_agreement_wide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewAgreementWideBinding bind(View rootView) {
        // Ids are the same as in the compact binding, so code written against either layout reads
        // the same field names.
        return new ViewAgreementWideBinding(rootView,
                rootView.findViewById(R.id.featureList),
                rootView.findViewById(R.id.agreementText),
                rootView.findViewById(R.id.agreeButton),
                rootView.findViewById(R.id.disagreeButton));
    }
}
