/*
 * Binds the edit-shortcuts layout: a LinearLayout root, the shortcut grid, the tabs and the pager.
 * inflate never attaches during inflation and adds the root to parent only when asked. bind looks
 * the views up one after another and builds the binding only when all three exist; otherwise one
 * NullPointerException names the first id not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.view.shortcut.ShortcutView;

/** The views of fragment_edit_shortcuts: the shortcut grid, then the pages to add from. */
public final class FragmentEditShortcutsBinding implements ViewBinding {
    public final LinearLayout root;
    /** The user's shortcuts (id help_text). */
    public final ShortcutView helpText;
    /** The tabs over the pager (id build). */
    public final TabLayout build;
    public final ViewPager2 viewPager;

    private FragmentEditShortcutsBinding(LinearLayout root, ShortcutView helpText, TabLayout build, ViewPager2 viewPager) {
        this.root = root;
        this.helpText = helpText;
        this.build = build;
        this.viewPager = viewPager;
    }

    public static FragmentEditShortcutsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_edit_shortcuts, parent, false);
        // parent is used without a null check here, so attachToParent must only be true when
        // parent is non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEditShortcutsBinding bind(View root) {
        // id always holds the id being looked up, so when a lookup fails, the message after the
        // nested checks names that view.
        int id = R.id.help_text;
        ShortcutView helpText = root.findViewById(id);
        if (helpText != null) {
            id = R.id.build;
            TabLayout build = root.findViewById(id);
            if (build != null) {
                id = R.id.view_pager;
                ViewPager2 viewPager = root.findViewById(id);
                if (viewPager != null) {
                    // Reached only when all three lookups found a view; the root is then cast to
                    // LinearLayout.
                    return new FragmentEditShortcutsBinding((LinearLayout) root, helpText, build, viewPager);
                }
            }
        }
        // Thrown for any failed lookup, e.g. when help_text is found but build is not, id is still
        // R.id.build.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
