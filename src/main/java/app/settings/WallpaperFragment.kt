/*
 * Presents wallpapers in a horizontal list inside a bottom sheet, with one action button whose
 * label depends on the chosen wallpaper. onCreateView inflates the layout and checks that seven
 * child views exist, keeping five of them in a TabsSettingsBinding. onViewCreated sizes the sheet,
 * attaches the back and action listeners, fills the adapter from WallpaperStore with the first
 * entry marked chosen, and passes that entry to updateActionButton. The adapter is built lazily,
 * reading the night-mode bits of the configuration on first access, and adapterLazy exposes it to
 * outside click handlers.
 */
package app.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.UiClickListener
import androidx.viewbinding.ViewBindings
import app.settings2.ScreenUtils
import app.settings2.WallpaperStore
import app.tabs.binding.TabsSettingsBinding
import app.ui.actions.ActionClickListener
import app.ui.sheet.BottomSheetFragment
import dimens.DimensionUtils
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.settings.ChooseBean
import com.talvono.browser.oversea.settings.WallpaperEntity

class WallpaperFragment : BottomSheetFragment() {
    private var _binding: TabsSettingsBinding? = null
    private val binding get() = _binding!!
    /**
     * Night mode is read only once, when the adapter is first used, so a later mode switch without
     * recreating the fragment keeps the old thumbnails.
     */
    private val wallpaperAdapter by lazy {
        WallpaperAdapter(
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
            false,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.tabs_settings, container, false)
        var int = R.id.back_view
        val backView = ViewBindings.findChildViewById(view, int) as? ImageView
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(int)}")
        int = R.id.action_layout
        val actionView = ViewBindings.findChildViewById(view, int) as? ConstraintLayout
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(int)}")
        int = R.id.action_text
        // action_text and footer_view are only checked for presence and are not stored, yet a
        // missing one still throws.
        ViewBindings.findChildViewById(view, int) as? TextView
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(int)}")
        int = R.id.lock_icon
        val lockIcon = ViewBindings.findChildViewById(view, int) as? ImageView
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(int)}")
        int = R.id.recycler_view
        val recyclerView = ViewBindings.findChildViewById(view, int) as? RecyclerView
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(int)}")
        int = R.id.price_view
        val priceView = ViewBindings.findChildViewById(view, int) as? TextView
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(int)}")
        int = R.id.footer_view
        ViewBindings.findChildViewById(view, int) as? TextView
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(int)}")
        val rootView = view as ConstraintLayout
        _binding = TabsSettingsBinding(rootView, backView, actionView, lockIcon, recyclerView, priceView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateLayoutParams()
        binding.backView.setOnClickListener(UiClickListener(4, this))
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = wallpaperAdapter
        binding.actionView.setOnClickListener(ActionClickListener(4, this))
        // Only index 0 is marked chosen, whatever the current wallpaper is. For an empty list
        // nothing is chosen, find returns null, and updateActionButton returns without changing
        // the button.
        wallpaperAdapter.setItems(WallpaperStore.getWallpapers(requireContext()).mapIndexed { index, wallpaperEntity ->
            ChooseBean(wallpaperEntity, index == 0)
        })
        // find returns the first chosen item, which is the entry marked in the previous call.
        val chooseBean = wallpaperAdapter.items.find { (it as ChooseBean<*>).isChoose } as ChooseBean<*>?
        updateActionButton(chooseBean?.data as WallpaperEntity?)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        (super.onConfigurationChanged(newConfig))
        updateLayoutParams()
    }

    private fun updateLayoutParams() {
        binding.root.layoutParams = (binding.root.layoutParams as FrameLayout.LayoutParams).apply {
            width = when{
                // The shorter screen side minus 24dp matches the 12dp left and right margins. For
                // example, 1080 px at 3x density gives 1080 - 72 = 1008 px, with 36 px on each
                // side.
                ScreenUtils.getScreenWidth() < ScreenUtils.getScreenHeight() -> ScreenUtils.getScreenWidth()
                else -> ScreenUtils.getScreenHeight()
            } - DimensionUtils.dpToPx(24)
            bottomMargin = DimensionUtils.dpToPx(12)
            rightMargin = DimensionUtils.dpToPx(12)
            leftMargin = DimensionUtils.dpToPx(12)
            gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    fun updateActionButton(wallpaperEntity: WallpaperEntity?) {
        // requireContext below throws when the fragment is not added, so this guard leaves the
        // button unchanged in that case or when no entity is given.
        if (!isAdded || wallpaperEntity == null) return
        // Entries are matched by id. If no current wallpaper is stored, the right side is null and
        // any non-null id takes the else branch.
        if (wallpaperEntity.id == WallpaperStore.getCurrentWallpaper(requireContext())?.id) {
            binding.lockIcon.isGone = true
            // A wallpaper that is already in use shows dimmed text on a blue background with the
            // lock icon hidden.
            binding.priceView.setText(R.string.wallpaper_in_use)
            binding.priceView.alpha = 0.4f
            binding.actionView.setBackgroundResource(R.drawable.round_button_blue)
        } else {
            // A wallpaper that is not in use gets a red background and full alpha. A free one
            // shows the apply label, and a paid one shows the lock icon and the locked label.
            if (wallpaperEntity.isFree) {
                binding.lockIcon.isGone = true
                binding.priceView.setText(R.string.wallpaper_apply)
                binding.priceView.alpha = 1f
            } else {
                binding.lockIcon.isGone = false
                binding.priceView.setText(R.string.wallpaper_is_locked)
                binding.priceView.alpha = 1f
            }
            binding.actionView.setBackgroundResource(R.drawable.round_button_red585)
        }
    }

    /** The wallpaper list's adapter as a Lazy, for the screen's click handlers (ActionClickListener 4). */
    @JvmField
    internal val adapterLazy: Lazy<WallpaperAdapter> = lazy { wallpaperAdapter }
}
