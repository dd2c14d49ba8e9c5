/*
 * Shows favorite-site bookmarks as RecyclerView rows, each with a site image, a title, the URL and
 * a toggle icon. onCreateViewHolder inflates the row and wraps its five child views in an
 * ItemLayoutBinding. TorbeTroViewHolder.bind fills those views from a FavoriteSitesBean and wires
 * the toggle to a SwitchingClickListener. A Boolean payload update redraws only the parts that
 * depend on the added flag.
 */
package app.torbetro;

import app.bridge.ItemInflater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.download.binding.ItemLayoutBinding;
import app.settings.provider.IconLoaderKt;
import app.settings.provider.SettingsProvider;
import app.settings.sitepermissions.SwitchingClickListener;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.home.torbetro.FavoriteSitesCallback;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

import mozilla.components.support.ktx.kotlin.StringKt;

import kotlin.text.StringsKt;

import adapters.PreferenceState;
import adapters.PreferenceViewHolder;

public final class TorbeTroAdapter extends PreferenceState<FavoriteSitesBean, TorbeTroAdapter.TorbeTroViewHolder> {

    public FavoriteSitesCallback clickListener;

    public TorbeTroAdapter(final List<FavoriteSitesBean> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = ItemInflater.inflate(parent, "parent", 2131493008, parent, false);
        // Id reported when a required child view is missing
        int missingId = 2131296407;
        // Each lookup runs only if the previous view was found, and missingId is advanced before
        // each one, so on failure it holds the first absent id and its resource name goes into the
        // exception.
        final ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, 2131296407);
        if (iconView != null) {
            missingId = 2131296408;
            final View dividerView = ViewBindings.findChildViewById(view, 2131296408);
            if (dividerView != null) {
                missingId = 2131296702;
                final ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131296702);
                if (imageView != null) {
                    missingId = 2131297400;
                    final TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131297400);
                    if (titleView != null) {
                        missingId = 2131297438;
                        final TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, 2131297438);
                        if (subtitleView != null) {
                            // The root is cast to ConstraintLayout, so the row layout's root must
                            // be one.
                            final ItemLayoutBinding binding = new ItemLayoutBinding((ConstraintLayout) view, iconView, dividerView, imageView, titleView, subtitleView);
                            return new TorbeTroViewHolder(binding);
                        }
                    }
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The holder is an inner class so it can reach the adapter's context and pass the adapter to
     * the click listener.
     */
    public final class TorbeTroViewHolder extends PreferenceViewHolder<FavoriteSitesBean> {

        public final ItemLayoutBinding binding;

        public TorbeTroViewHolder(final ItemLayoutBinding binding) {
            super((ConstraintLayout) binding.rootView);
            this.binding = binding;
        }

        @Override
        public void bind(final FavoriteSitesBean item) {
            final mozilla.components.concept.storage.BookmarkNode bookmarkNode = item.bookmarkNode;
            final String url = bookmarkNode.getUrl();
            // The check is case-sensitive, so only URLs starting with lowercase http (which covers
            // https) load an icon, with the globe drawable as fallback. Any other URL, or a null
            // one, clears the image so a recycled row does not keep the previous site's icon.
            if (url != null && StringsKt.startsWith(url, "http", false)) {
                final Context context = itemView.getContext();
                IconLoaderKt.loadIconInto(SettingsProvider.components(context).getCore().getIcons(), (ShapeableImageView) binding.imageView, url, androidx.core.content.ContextCompat.getDrawable(TorbeTroAdapter.this.getContext(), R.drawable.ic_search_globe));
            } else {
                ((ShapeableImageView) binding.imageView).setImageDrawable(null);
            }

            String title = bookmarkNode.getTitle();
            // An empty title counts as missing, so the host taken from the URL is shown instead.
            // If both title and URL are null, the title view is cleared.
            if (title == null || title.length() <= 0) {
                title = null;
            }
            if (title == null && url != null) {
                title = StringKt.tryGetHostFromUrl(url);
            }
            binding.titleView.setText(title);
            binding.subtitleView.setText(url);

            // Both the divider background and the icon follow added: op_ivory with ic_check when
            // added, op_black with ic_add otherwise.
            final int bgRes = item.added ? R.drawable.op_ivory : R.drawable.op_black;
            binding.dividerView.setBackgroundResource(bgRes);

            final int iconRes = item.added ? R.drawable.ic_check : R.drawable.ic_add;
            final ImageView iconView = (ImageView) binding.iconView;
            iconView.setImageResource(iconRes);
            iconView.setFocusable(true);
            iconView.setContentDescription(
                    TorbeTroAdapter.this.getContext().getString(item.added ? R.string.op_remove_shortcuts : R.string.op_add_shortcuts));
            // A new listener carrying this item is set on every bind, so a recycled row never acts
            // on an earlier item.
            iconView.setOnClickListener(new SwitchingClickListener(TorbeTroAdapter.this, 5, item));
        }

        @Override
        public void bindWithPayloads(final FavoriteSitesBean item, final List<?> payloads) {
            // Any Boolean payload triggers the same added-state redraw that bind does. The
            // payload's own value is ignored and item.added is read instead, so the flag must
            // already be updated when the change is dispatched. Focusability and the click
            // listener stay as bind left them.
            for (final Object payload : payloads) {
                if (payload instanceof Boolean) {
                    final int bgRes = item.added ? R.drawable.op_ivory : R.drawable.op_black;
                    binding.dividerView.setBackgroundResource(bgRes);

                    final int iconRes = item.added ? R.drawable.ic_check : R.drawable.ic_add;
                    final ImageView iconView = (ImageView) binding.iconView;
                    iconView.setImageResource(iconRes);
                    iconView.setContentDescription(
                            TorbeTroAdapter.this.getContext().getString(item.added ? R.string.op_remove_shortcuts : R.string.op_add_shortcuts));
                }
            }
        }
    }
}
