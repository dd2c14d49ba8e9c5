/*
 * Submits the feedback form. It clears focus from both inputs, reads and trims the content and
 * contact text, and rejects blank content with a toast. Otherwise it takes the text of the first
 * selected option view as the feedback type and passes type, contact name and content to the view
 * model's commit.
 */
package com.talvono.browser.oversea.settings.feedback;

import app.common.ViewUtils;

import databinding.FragmentFeedbackBinding;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

import kotlin.text.StringsKt;

public final class FeedbackSubmitListener implements View.OnClickListener {
    public final FeedbackFragment feedbackFragment;

    public FeedbackSubmitListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public final void onClick(View v) {
        FeedbackFragment feedbackFragment = this.feedbackFragment;
        FragmentFeedbackBinding feedbackBinding = feedbackFragment.binding;
        Intrinsics.checkNotNull(feedbackBinding);
        feedbackBinding.contentInput.clearFocus();
        FragmentFeedbackBinding feedbackBinding1 = feedbackFragment.binding;
        Intrinsics.checkNotNull(feedbackBinding1);
        feedbackBinding1.contactInput.clearFocus();
        FragmentFeedbackBinding feedbackBinding2 = feedbackFragment.binding;
        Intrinsics.checkNotNull(feedbackBinding2);
        // Trimming happens before the blank check, so text made only of spaces counts as empty.
        String content = StringsKt.trim(feedbackBinding2.contentInput.getText().toString()).toString();
        FragmentFeedbackBinding feedbackBinding3 = feedbackFragment.binding;
        Intrinsics.checkNotNull(feedbackBinding3);
        String name = StringsKt.trim(feedbackBinding3.contactInput.getText().toString()).toString();
        // Only the content is required. An empty contact name still goes through to commit.
        if(StringsKt.isBlank(content)) {
            ViewUtils.showToast(2131952014, feedbackFragment);
            return;
        }
        TextView selectedView = null;
        // The first option whose isSelected() is true wins. Each option is cast to TextView, so
        // any other view type throws.
        for(Object option: feedbackFragment.getOptionViews()) {
            if(((TextView)option).isSelected()) {
                selectedView = (TextView)option;
                break;
            }
        }
        CharSequence selectedText = selectedView == null ? null : selectedView.getText();
        // With no option selected, the type is sent as an empty string rather than null.
        String type = selectedText == null ? "" : selectedText.toString();
        FeedbackViewModel feedbackViewModel = feedbackFragment.getViewModel();
        Intrinsics.checkNotNullParameter(name, "name");
        feedbackViewModel.commit(type, name, content);
    }
}
