/*
 * Shows wallpaper choices as cards. Each item view is inflated from a layout and wrapped with its
 * image view in a PairHolder. Binding loads an image with Coil and then sizes the card from the
 * screen width. The darkMode flag is fixed at construction and chooses which bundled resource a
 * default wallpaper shows. Each card is 70% of the screen wide, and the first and last cards get a
 * 15% outer margin, so together they sit centred on the screen.
 */
package app.settings;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvono.browser.oversea.settings.WallpaperEntity;
import com.google.android.material.imageview.ShapeableImageView;

import adapters.BaseViewHolder;
import adapters.PreferenceState;
import app.bridge.ItemInflater;
import androidx.viewbinding.ViewBindings;
import app.pointer.PairHolder;
import app.settings2.ScreenUtils;
import dimens.DimensionUtils;
import kotlin.collections.CollectionsKt;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

public final class WallpaperAdapter2 extends PreferenceState<WallpaperEntity, WallpaperAdapter2.WallpaperViewHolder> {
    public final boolean darkMode;

    public WallpaperAdapter2(boolean darkMode) {
        super(null);
        this.darkMode = darkMode;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = ItemInflater.inflate(viewGroup, "parent", 2131493023, viewGroup, false);
        int id = 2131297461;
        // If the layout lacks the image view, the NullPointerException thrown below names that
        // missing id's resource.
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(inflate, 2131297461);
        if (shapeableImageView != null) {
            PairHolder pairHolder = new PairHolder((ConstraintLayout) inflate, shapeableImageView);
            return new WallpaperViewHolder(pairHolder);
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class WallpaperViewHolder extends BaseViewHolder {
        public final PairHolder binding;

        public WallpaperViewHolder(PairHolder pairHolder) {
            // The root of the inflated layout, held in pairHolder.first, becomes the holder's
            // itemView, and the image view is reached through binding.second.
            super((ConstraintLayout) pairHolder.first);
            this.binding = pairHolder;
        }

        @Override
        public final void bind(Object obj) {
            WallpaperEntity entity = (WallpaperEntity) obj;
            boolean isDefault = entity.isDefault();
            WallpaperAdapter2 adapter = WallpaperAdapter2.this;
            PairHolder binding = this.binding;
            // Default wallpapers load a bundled resource id, dark or light according to darkMode.
            // Other wallpapers load thumbnailUrl and also pass a placeholder drawable id.
            if (isDefault) {
                if (adapter.darkMode) {
                    ShapeableImageView imageView = (ShapeableImageView) binding.second;
                    Integer resId = entity.getDarkResId();
                    ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                    ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());
                    builder.data(resId);
                    builder.target(imageView);
                    // enqueue loads the image asynchronously, so the image view fills in after
                    // bind returns.
                    imageLoader.enqueue(builder.build());
                } else {
                    ShapeableImageView imageView = (ShapeableImageView) binding.second;
                    Integer resId = entity.getResId();
                    ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                    ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());
                    builder.data(resId);
                    builder.target(imageView);
                    imageLoader.enqueue(builder.build());
                }
            } else {
                ShapeableImageView imageView = (ShapeableImageView) binding.second;
                String thumbnailUrl = entity.getThumbnailUrl();
                ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());
                builder.data(thumbnailUrl);
                builder.target(imageView);
                builder.placeholder(2131230913);
                imageLoader.enqueue(builder.build());
            }
            ViewGroup.LayoutParams layoutParams = ((ConstraintLayout) binding.first).getLayoutParams();
            float screenWidth = ScreenUtils.INSTANCE.getScreenWidth();
            // For example, a 1080-pixel screen gives a width of (int)(0.7 * 1080) = 756.
            layoutParams.width = (int) (0.7F * screenWidth);
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                // The first and last items get a wider outer margin so they can be centered.
                int position = getBindingAdapterPosition();
                // On a 1080-pixel screen, the first card gets a left margin of 162 pixels and
                // spans 162 to 918, leaving 162 on the right, so it is centred. A single-item list
                // takes this first branch. A position of -1 (no position) falls through to the
                // 12dp margins on both sides.
                if (position == 0) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMargins((int) (screenWidth * 0.15F), 0, DimensionUtils.dpToPx(12), 0);
                } else if (position == CollectionsKt.getLastIndex(adapter.items)) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(DimensionUtils.dpToPx(12), 0, (int) (screenWidth * 0.15F), 0);
                } else {
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(DimensionUtils.dpToPx(12), 0, DimensionUtils.dpToPx(12), 0);
                }
            }
        }
    }
}
