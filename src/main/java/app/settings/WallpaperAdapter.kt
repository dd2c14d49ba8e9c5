/*
 * Shows wallpaper thumbnails in a list where each item is a ChooseBean whose data is a
 * WallpaperEntity. onCreateViewHolder inflates the item layout, checks that the lock tag, selected
 * tag and thumbnail exist, and wraps them in a WallpaperItemBinding. A full bind loads the image,
 * draws the selection stroke and tags, and sets margins by position. Default wallpapers load a
 * bundled resource chosen by darkMode, and all others load their thumbnail URL. Payload binds redo
 * only the selection or lock parts, so these changes can be shown without reloading any image.
 */
package app.settings

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView
import adapters.BaseViewHolder
import adapters.PreferenceState
import app.bridge.ItemInflater
import androidx.viewbinding.ViewBindings
import dimens.DimensionUtils
import app.wallpaper.binding.WallpaperItemBinding
import coil.load
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.settings.ChooseBean
import com.talvono.browser.oversea.settings.WallpaperEntity
import com.google.android.material.imageview.ShapeableImageView

/**
 * darkMode picks darkResId over resId for default wallpapers, and leadingMargin decides whether
 * the first item gets a 20dp start margin.
 */
internal class WallpaperAdapter(
    private val darkMode: Boolean,
    private val leadingMargin: Boolean,
) : PreferenceState<Any, WallpaperAdapter.WallpaperViewHolder>(null) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ItemInflater.inflate(parent, "parent", R.layout.wallpaper_item, parent,false)
        var int = R.id.locked_tag
        val lockTag = ViewBindings.findChildViewById(view,int) as? ImageView
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(int)}")
        int= R.id.selected_tag
        val selectTag = ViewBindings.findChildViewById(view,int) as? ImageView
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(int)}")
        int = R.id.thumbnail
        val thumbnail = ViewBindings.findChildViewById(view,int) as? ShapeableImageView
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(int)}")
        // The item layout's root must be a ConstraintLayout, or the cast throws.
        val binding = WallpaperItemBinding(view as ConstraintLayout, lockTag, selectTag ,thumbnail)
        return WallpaperViewHolder(binding)
    }

    inner class WallpaperViewHolder(private val binding: WallpaperItemBinding) : BaseViewHolder(binding.root) {
        override fun bind(item: Any) {
            // An item that is not a ChooseBean, or whose data is not a WallpaperEntity, throws
            // ClassCastException here.
            item as ChooseBean<*>
            if ((item.data as WallpaperEntity).isDefault) {
                if (darkMode) {
                    binding.thumbnail.load((item.data as WallpaperEntity).darkResId)
                } else {
                    binding.thumbnail.load((item.data as WallpaperEntity).resId)
                }
            } else {
                binding.thumbnail.load((item.data as WallpaperEntity).thumbnailUrl) {
                    // The error_image drawable is shown while the URL loads.
                    placeholder(R.drawable.error_image)
                }
            }
            // Both branches assign a width, so a recycled holder never keeps the previous item's
            // 2dp stroke.
            binding.thumbnail.strokeWidth = if (item.isChoose) {
                DimensionUtils.dpToPx(2).toFloat()
            } else {
                DimensionUtils.dpToPx(0).toFloat()
            }
            binding.selectedTag.isGone = !item.isChoose
            // The lock tag is hidden for free wallpapers and shown for all others.
            binding.lockTag.isGone = (item.data as WallpaperEntity).isFree
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                when{
                    // The first position is checked first, so in a one-item list that item gets
                    // only the optional leading margin and no 20dp end margin. With three items
                    // the margins are 20dp or 0 start, then 10dp start, then 10dp start with 20dp
                    // end.
                    bindingAdapterPosition == 0 -> {
                        setMargins(if(leadingMargin) DimensionUtils.dpToPx(20) else 0, 0, 0, 0)
                    }

                    bindingAdapterPosition == items.lastIndex -> {
                        setMargins(DimensionUtils.dpToPx(10), 0, DimensionUtils.dpToPx(20), 0)
                    }

                    else -> setMargins(DimensionUtils.dpToPx(10), 0, 0, 0)
                }
            }
        }

        override fun bindWithPayloads(
            item: Any,
            payloads: List<Any>,
        ) {
            item as ChooseBean<*>
            payloads.forEach { payload ->
                when (payload) {
                    is String -> {
                        // Unknown strings and non-string payloads match no branch, so they change
                        // nothing on screen.
                        when (payload) {
                            "update_selected" -> {
                                // This repeats the stroke and tag logic of the full bind, so a
                                // change to one needs the same change in the other.
                                binding.thumbnail.strokeWidth = if (item.isChoose) {
                                    DimensionUtils.dpToPx(2).toFloat()
                                } else {
                                    DimensionUtils.dpToPx(0).toFloat()
                                }
                                binding.selectedTag.isGone = !item.isChoose
                            }
                            "update_lock" -> {
                                binding.lockTag.isGone = (item.data as WallpaperEntity).isFree
                            }
                        }
                    }
                }
            }
        }
    }
}
