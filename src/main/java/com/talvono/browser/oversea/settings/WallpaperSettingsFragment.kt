/*
 * Shows the wallpapers from WallpaperStore in a horizontal, snapping list and keeps an action
 * button in step with the wallpaper in view. onViewCreated wires up the list, loads the items,
 * scrolls to the index from the nav argument and styles the button. While the user scrolls, the
 * listener moves currentPosition to the first fully visible item and restyles the button.
 * onDestroyView unhooks the listener and the snap helper before it drops the binding.
 */
package com.talvono.browser.oversea.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding.BrowserBottomBarView
import app.browser.dispatch.ClickHandler
import dimens.DimensionUtils
import app.settings.WallpaperAdapter2
import app.settings.WallpaperSettingsFragmentArgs
import app.settings2.ScreenUtils
import app.settings.provider.SettingsProvider
import app.settings2.WallpaperStore
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle

class WallpaperSettingsFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! use assumes the view
     * exists.
     */
    private var binding: BrowserBottomBarView? = null
    /**
     * Index into adapter.items: it starts from the nav argument, the scroll listener advances it,
     * and it is reused when the configuration changes.
     */
    private var currentPosition = 0
    /**
     * Dark mode is read only once, on first access, because the lazy adapter is then kept for the
     * fragment's whole life.
     */
    val adapter by lazy {
        WallpaperAdapter2(SettingsProvider.isDarkMode(requireContext()))
    }
    private val navArgs: WallpaperSettingsFragmentArgs by navArgs()
    private val snapHelper by lazy {
        LinearSnapHelper()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BrowserBottomBarView.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener and the lazy snap helper outlive the view, so both are unhooked from the
        // old RecyclerView before the binding is dropped.
        binding!!.recyclerView.removeOnScrollListener(scrollListener)
        snapHelper.attachToRecyclerView(null)
        binding = null
    }

    override fun onStart() {
        super.onStart()
        setFragmentTitle(getString(R.string.preference_background))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        currentPosition = navArgs.index
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // The layout manager and the items must be in place before centerItem runs, because it
        // returns early without a LinearLayoutManager or a valid index.
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.addOnScrollListener(scrollListener)
        snapHelper.attachToRecyclerView(binding!!.recyclerView)
        binding!!.buttonLayout.setOnClickListener(ClickHandler(5, this))
        val wallpapers = WallpaperStore.getWallpapers(requireContext())
        adapter.setItems(wallpapers)
        centerItem(currentPosition)
        updateItemState(currentPosition)
    }

    fun centerItem(position: Int) {
        // Out-of-range positions are ignored, and so is every position when the list is empty.
        if (position < 0 || position >= adapter.items.size) return
        val layoutManager = binding!!.recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemX: Float
        // The first and last items get no offset, and with a single item, position 0 takes the
        // first branch. For an inner item on a 1080 px screen where dpToPx(12) gives 36, the
        // offset is 162 - 36 = 126 px.
        when (position) {
            0 -> {
                itemX = 0f
            }
            adapter.items.lastIndex -> {
                itemX = 0f
            }
            else -> {
                // Inner items are offset so they sit near the middle of the screen
                itemX = ScreenUtils.getScreenWidth() * 0.15f - DimensionUtils.dpToPx(12)
            }
        }
        layoutManager.scrollToPositionWithOffset(position, itemX.toInt())
    }

    fun updateItemState(position: Int) {
        // Expects a valid index into adapter.items. The applied state is shown only when this
        // wallpaper's id matches the stored current one, and a null current wallpaper takes the
        // preview branch.
        val wallpaper = adapter.items[position]
        if (wallpaper.id == WallpaperStore.getCurrentWallpaper(requireContext())?.id) {
            binding!!.imageView.isVisible = false
            binding!!.textView.setText(R.string.common_applied)
            binding!!.textView.alpha = 0.4f
            binding!!.buttonLayout.setBackgroundResource(R.drawable.background_settings_start2)
        } else {
            binding!!.imageView.isVisible = false
            binding!!.textView.setText(R.string.preview_title)
            binding!!.textView.alpha = 1f
            binding!!.buttonLayout.setBackgroundResource(R.drawable.background_settings_start)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinding the items and recentering recomputes the inner-item offset from the new screen
        // width, for example after a rotation.
        adapter.notifyDataSetChanged()
        centerItem(currentPosition)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // The restyle is skipped when no item is fully visible (NO_POSITION) or when the
                // index has not changed, so the button updates only when the shown item changes.
                val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (firstVisibleItemPosition != RecyclerView.NO_POSITION && currentPosition != firstVisibleItemPosition) {
                    currentPosition = firstVisibleItemPosition
                    updateItemState(currentPosition)
                }
            }
        }
    }

    /** The position of the wallpaper the list shows selected (read by ClickHandler kind 5). */
    val selectedPosition: Int
        get() = currentPosition
}
