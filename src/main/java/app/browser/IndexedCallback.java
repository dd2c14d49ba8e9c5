package app.browser;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click callbacks of text spans, by kind. Kind 8 is the click of a highlighted search term (UrlUtilsKt.highlightAll):
 * the span only marks the term, so the click changes nothing. Other kinds throw IllegalArgumentException.
 */
public final class IndexedCallback implements Function1<View, Unit> {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(View view) {
        if (kind != 8) {
            throw new IllegalArgumentException("IndexedCallback kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
