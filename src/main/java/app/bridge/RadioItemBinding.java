package app.bridge;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The views of an option row whose root is itself the radio button (OptionsAdapter's rows). */
public final class RadioItemBinding implements ViewBinding {
    public final View root;
    public final View radioButton;

    public RadioItemBinding(View root, View radioButton) {
        this.root = root;
        this.radioButton = radioButton;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
