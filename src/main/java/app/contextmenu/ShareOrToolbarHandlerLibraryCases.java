/*
 * Updates the edit toolbar after its text changes. The clear button, the visibility of the
 * toolbar's actions and the end padding are all worked out again from the new text, which arrives
 * as the first argument.
 */
package app.contextmenu;

import android.view.View;
import android.widget.ImageView;
import java.util.Iterator;
import mozilla.components.browser.toolbar.internal.ActionContainer;
import toolbar.EditToolbarBinding;
import toolbar.EditToolbarView;
import mozilla.components.browser.toolbar.internal.ActionWrapper;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Library internals split from ShareOrToolbarHandler: its default kind is browser-toolbar's edit toolbar reacting to
 * edited text (EditToolbar's clear view, ActionContainer and ActionWrapper are internal to that library). No caller of
 * the app builds it.
 */
public final class ShareOrToolbarHandlerLibraryCases implements Function2 {
    public final int kind;
    public final Object context;

    public ShareOrToolbarHandlerLibraryCases(int kind, Object context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Object invoke(Object value, Object item) {
        // With only a default branch, every kind runs the same code.
        switch (this.kind) {
            default:
                String text = (String) value;
                Intrinsics.checkNotNullParameter(text, "text");
                Intrinsics.checkNotNullParameter((String) item, "<unused var>");
                EditToolbarView toolbarView = (EditToolbarView) this.context;
                EditToolbarBinding binding = toolbarView.binding;
                ((ImageView) binding.clearView).setVisibility(!StringsKt.isBlank(text) ? 0 : 8);
                // Blank and empty differ here. For "  " the clear view and the actions both hide.
                // For "" the clear view hides but the actions show. For "ab" the clear view shows
                // and the actions hide.
                boolean isEmpty = text.length() == 0;
                Iterator it = ((ActionContainer) binding.actionContainer).a.iterator();
                while (it.hasNext()) {
                    ActionWrapper actionWrapper = (ActionWrapper) it.next();
                    // The text shows or hides only those actions whose own visibility check
                    // returns true; the others keep the visibility they had.
                    if (((Boolean) actionWrapper.getActual().getVisible().invoke()).booleanValue()) {
                        View view = actionWrapper.getView();
                        if (view != null) {
                            view.setVisibility(isEmpty ? 0 : 8);
                        }
                    }
                }
                // Blank text gets the end padding from a dimension resource and any other text
                // gets none, so "  " and "" end up with the same padding.
                if (StringsKt.isBlank(text)) {
                    toolbarView.updateEndPadding(toolbarView.context.getResources().getDimensionPixelSize(2131165864));
                } else {
                    toolbarView.updateEndPadding(0);
                }
                return Unit.INSTANCE;
        }
    }
}
