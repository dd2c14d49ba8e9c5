/*
 * Holds a single TextView; the two-argument constructor takes a FrameLayout root but keeps only
 * the text view.
 */
package app.download.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

public final class TitleOnlyBinding {

    public final TextView textView;
    
    public TitleOnlyBinding(FrameLayout frameLayout, TextView textView) {
        this.textView = textView;
    }

    public TitleOnlyBinding(TextView textView) {
        this.textView = textView;
    }
}
