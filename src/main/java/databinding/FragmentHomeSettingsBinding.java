/*
 * Binds the home-settings layout: inflate builds the tree and passes it to bind, which looks up
 * the tab-count row, the three skin radio buttons and the wallpaper list, in that order, and wraps
 * them with the root. The lookups nest so each runs only after the one before succeeded, and the
 * shared id variable holds the last id tried, which is the one the failure message names.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.view.preference.PreferenceArrow;
import com.talvono.browser.oversea.view.preference.PreferenceRadioButton;

/** The views of fragment_home_settings. */
public final class FragmentHomeSettingsBinding implements ViewBinding {
    public final LinearLayout root;
    public final PreferenceArrow ppaTabCount;
    public final PreferenceRadioButton rbSkinPink;
    public final PreferenceRadioButton rbSkinOrange;
    public final PreferenceRadioButton rbSkinBlue;
    public final RecyclerView rvWallpaper;

    private FragmentHomeSettingsBinding(LinearLayout root, PreferenceArrow ppaTabCount,
            PreferenceRadioButton rbSkinPink, PreferenceRadioButton rbSkinOrange,
            PreferenceRadioButton rbSkinBlue, RecyclerView rvWallpaper) {
        this.root = root;
        this.ppaTabCount = ppaTabCount;
        this.rbSkinPink = rbSkinPink;
        this.rbSkinOrange = rbSkinOrange;
        this.rbSkinBlue = rbSkinBlue;
        this.rvWallpaper = rvWallpaper;
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it directly;
     * with false, parent only supplies layout params during inflation.
     */
    public static FragmentHomeSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHomeSettingsBinding bind(View root) {
        // id is reassigned before each lookup, so if, say, rbSkinOrange is absent the throw below
        // reports rbSkinOrange's resource name, not ppaTabCount's.
        int id = R.id.ppaTabCount;
        PreferenceArrow ppaTabCount = root.findViewById(id);
        if (ppaTabCount != null) {
            id = R.id.rbSkinPink;
            PreferenceRadioButton rbSkinPink = root.findViewById(id);
            if (rbSkinPink != null) {
                id = R.id.rbSkinOrange;
                PreferenceRadioButton rbSkinOrange = root.findViewById(id);
                if (rbSkinOrange != null) {
                    id = R.id.rbSkinBlue;
                    PreferenceRadioButton rbSkinBlue = root.findViewById(id);
                    if (rbSkinBlue != null) {
                        id = R.id.rvWallpaper;
                        RecyclerView rvWallpaper = root.findViewById(id);
                        if (rvWallpaper != null) {
                            // The cast needs a LinearLayout at the layout's root; any other root
                            // class throws ClassCastException here, after all five children were
                            // found.
                            return new FragmentHomeSettingsBinding((LinearLayout) root, ppaTabCount,
                                    rbSkinPink, rbSkinOrange, rbSkinBlue, rvWallpaper);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the int id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
