/*
 * Feeds a paged list of SitePermissions into rows, each showing one site's origin in a
 * PreferenceArrow. Rows are inflated from item_preference_arrow with the arrow looked up once. On
 * each bind, the row gets the origin as its title and the SitePermissions object as the tag of its
 * item view, and the fragment becomes its click listener, so the listener can tell which site was
 * tapped. Paging updates are diffed by origin, so a row for the same site is reused when its
 * permissions change.
 */
package app.settings.sitepermissions;

import app.bridge.ItemInflater;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsExceptionsFragment;
import com.talvono.browser.oversea.view.preference.PreferenceArrow;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.concept.engine.permission.SitePermissions;
import mozilla.components.support.ktx.kotlin.StringKt;

public final class SitePermissionsAdapter extends PagingDataAdapter {

    /**
     * One callback instance is shared by every adapter and handed to the PagingDataAdapter
     * constructor, which uses it to diff each new page of data.
     */
    @NonNull
    public static final DiffCallback diffCallback = new DiffCallback();

    /**
     * Every row's item view gets this fragment as its click listener; the fragment receives the
     * tapped view and its tag.
     */
    @NonNull
    public final SitePermissionsExceptionsFragment fragment;

    public SitePermissionsAdapter(@NonNull SitePermissionsExceptionsFragment fragment) {
        super(diffCallback);
        this.fragment = fragment;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SitePermissionsViewHolder holder = (SitePermissionsViewHolder) viewHolder;
        Object item = getItem(position);
        // PagingDataAdapter's getItem can return null for a placeholder position that is not
        // loaded yet; binding throws here instead of showing an empty row.
        if (item == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        SitePermissions permissions = (SitePermissions) item;

        String origin = StringKt.getOrigin(permissions.getOrigin());

        holder.arrow.setTitle(origin);

        // Rows are recycled, so the tag is rewritten on every bind to point at the item now shown;
        // a stale tag would open the wrong site.
        holder.container.setTag(permissions);
        holder.container.setOnClickListener(fragment);
    }

    @NonNull
    @Override
    public final SitePermissionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ItemInflater.inflate(parent, "parent", R.layout.item_preference_arrow, parent, false);
        PreferenceArrow arrow = view.findViewById(R.id.arrow);
        // The layout must contain a view with id arrow; if it does not, the row fails here when it
        // is created rather than later when it is bound.
        Intrinsics.checkNotNull(arrow);
        return new SitePermissionsViewHolder(view, arrow);
    }

    /**
     * areContentsTheSame counts items equal only when the whole SitePermissions objects are equal.
     * areItemsTheSame matches them on the origin alone, so two items can be the same item yet differ in content.
     */
    private static final class DiffCallback extends DiffUtil.ItemCallback {

        private DiffCallback() {}

        @Override
        public final boolean areContentsTheSame(Object oldObject, Object newObject) {
            SitePermissions oldItem = (SitePermissions) oldObject;
            SitePermissions newItem = (SitePermissions) newObject;
            Intrinsics.checkNotNullParameter(oldItem, "old");
            Intrinsics.checkNotNullParameter(newItem, "new");
            return oldItem.equals(newItem);
        }

        @Override
        public final boolean areItemsTheSame(Object oldObject, Object newObject) {
            SitePermissions oldItem = (SitePermissions) oldObject;
            SitePermissions newItem = (SitePermissions) newObject;
            Intrinsics.checkNotNullParameter(oldItem, "old");
            Intrinsics.checkNotNullParameter(newItem, "new");
            return Intrinsics.areEqual(oldItem.getOrigin(), newItem.getOrigin());
        }
    }
}
