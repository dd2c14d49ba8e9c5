/*
 * Keeps the two views a site-permissions row needs: the whole item view, which carries the tag and
 * click listener, and the PreferenceArrow that shows the origin. The arrow is looked up once when
 * the holder is created, so binding does not search the view tree.
 */
package app.settings.sitepermissions;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvono.browser.oversea.view.preference.PreferenceArrow;

public final class SitePermissionsViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    public final View container;

    @NonNull
    public final PreferenceArrow arrow;

    public SitePermissionsViewHolder(@NonNull View itemView, @NonNull PreferenceArrow arrow) {
        super(itemView);
        this.container = itemView;
        this.arrow = arrow;
    }
}
