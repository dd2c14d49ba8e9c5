package app.settings.sitepermissions;

import app.bridge.ItemInflater;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.v_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o_2;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsExceptionsFragment;
import com.talvono.browser.oversea.view.preference.PreferenceArrow;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.concept.engine.permission.SitePermissions;
import mozilla.components.support.ktx.kotlin.StringKt;

/**
 * Paged adapter for site permission exceptions; each row shows one site's origin and sends clicks
 * to the fragment.
 */
public final class SitePermissionsAdapter extends v_2 {

    @NonNull
    public static final DiffCallback diffCallback = new DiffCallback();

    @NonNull
    public final SitePermissionsExceptionsFragment fragment;

    public SitePermissionsAdapter(@NonNull SitePermissionsExceptionsFragment fragment) {
        super(diffCallback);
        this.fragment = fragment;
    }

    /**
     * A null item for this position fails the bind with IllegalArgumentException instead of
     * showing an empty row.
     */
    @Override
    public final void s(@NonNull RecyclerView.A_2 viewHolder, int position) {
        SitePermissionsViewHolder holder = (SitePermissionsViewHolder) viewHolder;
        Object item = G(position);
        if (item == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        SitePermissions permissions = (SitePermissions) item;

        String origin = StringKt.i(permissions.a);

        holder.arrow.setTitle(origin);

        // Every row shares the fragment as its listener, so the SitePermissions tag is what
        // identifies the clicked entry from the view.
        holder.container.setTag(permissions);
        holder.container.setOnClickListener(fragment);
    }

    @NonNull
    @Override
    public final SitePermissionsViewHolder u(@NonNull ViewGroup parent, int viewType) {
        View view = ItemInflater.inflate(parent, "parent", R.layout.item_preference_arrow, parent, false);
        PreferenceArrow arrow = view.findViewById(R.id.arrow);
        Intrinsics.checkNotNull(arrow);
        return new SitePermissionsViewHolder(view, arrow);
    }

    /**
     * Method a counts items equal only when the whole SitePermissions objects are equal. Method b
     * matches them on field a alone, so two items can match in b yet still differ in a.
     */
    private static final class DiffCallback extends o_2.e_2 {

        private DiffCallback() {}

        @Override
        public final boolean a(Object oldObject, Object newObject) {
            SitePermissions oldItem = (SitePermissions) oldObject;
            SitePermissions newItem = (SitePermissions) newObject;
            Intrinsics.checkNotNullParameter(oldItem, "old");
            Intrinsics.checkNotNullParameter(newItem, "new");
            return oldItem.equals(newItem);
        }

        @Override
        public final boolean b(Object oldObject, Object newObject) {
            SitePermissions oldItem = (SitePermissions) oldObject;
            SitePermissions newItem = (SitePermissions) newObject;
            Intrinsics.checkNotNullParameter(oldItem, "old");
            Intrinsics.checkNotNullParameter(newItem, "new");
            return Intrinsics.areEqual(oldItem.a, newItem.a);
        }
    }
}
