/*
 * Holds the seven views of one reply row. There is no inflate or bind here, so whoever builds the
 * binding finds the views itself and passes them in, root first and then the admin and user views
 * in constructor order.
 */
package app.download.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of one conversation row (R.layout.item_reply): an admin side and a user side, of
 * which ReplyAdapter shows one.
 */
public final class ReplyItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView adminContent;
    public final TextView userContent;
    public final ConstraintLayout adminLayout;
    public final ConstraintLayout userLayout;
    public final TextView adminTime;
    public final TextView userTime;

    /**
     * Stores each view as given, with no null or type checks, so a wrong view only shows up when
     * it is used.
     */
    public ReplyItemBinding(LinearLayout root, TextView adminContent, TextView userContent,
            ConstraintLayout adminLayout, ConstraintLayout userLayout, TextView adminTime, TextView userTime) {
        this.root = root;
        this.adminContent = adminContent;
        this.userContent = userContent;
        this.adminLayout = adminLayout;
        this.userLayout = userLayout;
        this.adminTime = adminTime;
        this.userTime = userTime;
    }

    @Override
    public View getRoot() {
        // The root is the LinearLayout holding both sides, returned under the plain View type.
        return root;
    }
}
