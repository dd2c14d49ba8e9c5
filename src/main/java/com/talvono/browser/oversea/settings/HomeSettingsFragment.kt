/*
 * Builds the home settings screen from three parts: a tab-count entry chosen through
 * SettingsDialog, a radio group of three skins and a horizontal wallpaper list. The tab count is
 * read and written through SettingsProvider.preferences, and updateSummary redraws its label after
 * each save. The wallpaper adapter is created lazily when first used in onViewCreated, so it is
 * built once the fragment has a context. Item clicks go to HomeSettingsWallpaperOpener.
 */
package com.talvono.browser.oversea.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle
import databinding.FragmentHomeSettingsBinding
import app.settings2.WallpaperStore
import app.settings.WallpaperAdapter
import app.settings.HomeSettingsWallpaperOpener
import app.settings.provider.SettingsProvider
import app.core.StreamUtils

/**
 * 首页设置
 */
class HomeSettingsFragment : BaseFragment() {

    private var binding: FragmentHomeSettingsBinding? = null

    /**
     * Lazy, so requireContext runs only on first use. The adapter then lives as long as the
     * fragment, across view recreation.
     */
    private val cacheDir = lazy {
        WallpaperAdapter(SettingsProvider.isDarkMode(requireContext()), false).apply {
            onItemClick = HomeSettingsWallpaperOpener(this@HomeSettingsFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.menu_settings_home_title))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.ppaTabCount.setOnClickListener {
            // The dialog gets a title, a mode, a getter for the current count, and a callback that
            // saves the pick and refreshes the summary.
            SettingsDialog.newInstance(
                getString(R.string.menu_settings_home_tab_count_choose),
                SettingsDialog.ModeTabCount,
                { SettingsProvider.preferences(requireContext()).homeTabCount }
            ) {
                SettingsProvider.preferences(requireContext()).homeTabCount = it
                updateSummary()
            }.show(parentFragmentManager, "TabCount")
        }
        updateSummary()

        StreamUtils.setupRadioGroup(
            binding!!.rbSkinPink,
            binding!!.rbSkinOrange,
            binding!!.rbSkinBlue,
        )

        // The whole wallpaper setup is skipped when the fragment has no context.
        context?.let {
            binding!!.rvWallpaper.layoutManager =
                LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, false)
            binding!!.rvWallpaper.adapter = cacheDir.value

            // Each wallpaper is marked chosen when its id equals the current wallpaper's id.
            val default = WallpaperStore.getCurrentWallpaper(it)
            val wallpapers = WallpaperStore.getWallpapers(it)
                .map { entity ->
                    ChooseBean(entity, default?.id == entity.id)
                }
            // Fall back to the first wallpaper when none is selected
            if (wallpapers.none { bean -> bean.isChoose }) {
                // firstOrNull keeps an empty wallpaper list from failing; nothing is marked then.
                wallpapers.firstOrNull()?.isChoose = true
            }
            cacheDir.value.setItems(wallpapers)
        }
    }

    /**
     * Values 1 to 4 show a count-limit string with the number as its argument. Any other stored
     * value shows the automatic label.
     */
    private fun updateSummary() {
        binding!!.ppaTabCount.summary = (
            when (SettingsProvider.preferences(requireContext()).homeTabCount) {
                1 -> getString(R.string.menu_settings_home_tab_count_limit_1, 1)
                2 -> getString(R.string.menu_settings_home_tab_count_limit_2, 2)
                3 -> getString(R.string.menu_settings_home_tab_count_limit_1, 3)
                4 -> getString(R.string.menu_settings_home_tab_count_limit_1, 4)
                else -> getString(R.string.menu_settings_home_tab_count_limit_auto)
            }
        )
    }

}
