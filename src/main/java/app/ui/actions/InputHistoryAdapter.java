/*
 * Shows input-history entries as rows of an icon and a label in a RecyclerView. onCreateViewHolder
 * inflates the row layout and checks it, and each holder's bind sets the label text and, from the
 * adapter's selectionMode, the icon, its description and its tint, then attaches a click listener
 * that carries the entry. Because selectionMode is read during bind, rows already on screen change
 * only when they are bound again.
 */
package app.ui.actions;

import app.bridge.ItemInflater;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ViewUtils;
import app.download.binding.IconLabelBinding;
import app.history.input.QrCallback;
import app.adapter.BaseListAdapter;
import adapters.BaseViewHolder;

import com.talvono.browser.oversea.data.bean.InputHistoryEntity;

import kotlin.jvm.internal.Intrinsics;

public final class InputHistoryAdapter extends adapters.PreferenceState {
    public boolean selectionMode;
    public QrCallback callback;
    // Taps on an entry's icon go to itemListener (see ClickActionListener kind 0) while clickable.
    public boolean clickable = true;
    public kotlin.jvm.functions.Function1 itemListener;
    public kotlin.jvm.functions.Function3 actionListener;

    public InputHistoryAdapter() {
        super(null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = ItemInflater.inflate(parent, "parent", 2131493013, parent, false);
        // missingId follows each lookup in turn, so when one fails the exception names the first
        // child not found; a layout lacking the label view, for example, reports the resource name
        // of 2131297379.
        int missingId = 2131296373;
        ImageView iconView = (ImageView) ViewUtils.findChildView(view, 2131296373);
        if (iconView != null) {
            missingId = 2131296648;
            // The second and third views are only checked for presence; the binding keeps just the
            // root, the icon and the label.
            if (ViewUtils.findChildView(view, 2131296648) != null) {
                missingId = 2131296796;
                if ((ImageView) ViewUtils.findChildView(view, 2131296796) != null) {
                    missingId = 2131297379;
                    TextView labelView = (TextView) ViewUtils.findChildView(view, 2131297379);
                    if (labelView != null) {
                        IconLabelBinding iconLabelBinding = new IconLabelBinding((ConstraintLayout) view, iconView, labelView);
                        return new InputHistoryViewHolder(iconLabelBinding);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // A missing view is a layout error, so creation fails with a NullPointerException instead
        // of returning a holder.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class InputHistoryViewHolder extends BaseViewHolder {
        public final IconLabelBinding binding;

        public InputHistoryViewHolder(IconLabelBinding iconLabelBinding) {
            super(iconLabelBinding.rootView);
            this.binding = iconLabelBinding;
        }

        @Override
        public final void bind(Object item) {
            InputHistoryEntity entity = (InputHistoryEntity) item;
            Intrinsics.checkNotNullParameter(entity, "item");
            IconLabelBinding iconLabelBinding = this.binding;
            iconLabelBinding.labelView.setText(entity.getContent());
            InputHistoryAdapter inputHistoryAdapter = InputHistoryAdapter.this;
            boolean selectionMode = inputHistoryAdapter.selectionMode;
            ImageView iconView = iconLabelBinding.iconView;

            // Selection mode and normal mode each use their own icon, description string and tint
            // color; nothing else in the row differs.
            if (selectionMode) {
                iconView.setImageResource(2131230986);
                iconView.setContentDescription(inputHistoryAdapter.getContext().getString(2131952037));
                androidx.core.widget.ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(inputHistoryAdapter.getContext(), 2131099944)));
            } else {
                iconView.setImageResource(2131231005);
                iconView.setContentDescription(inputHistoryAdapter.getContext().getString(2131951772));
                androidx.core.widget.ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(inputHistoryAdapter.getContext(), 2131099943)));
            }

            // A fresh listener is set on every bind so a recycled row always acts on the entry it
            // currently shows.
            iconView.setOnClickListener(new ClickActionListener(inputHistoryAdapter, 0, entity));
        }
    }
}
