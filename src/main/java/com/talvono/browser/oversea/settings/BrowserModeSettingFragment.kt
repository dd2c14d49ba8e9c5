/*
 * Switches between two browser modes, shown as two checkable entries and driven by one boolean. A
 * click stores the flag in preferences and mirrors it into a static field on BrowserBottomBarView.
 * It then asks the session to request the desktop site or not, updates the checks and shows a
 * matching toast. onResume re-syncs the checks from preferences, so the entries show the stored
 * value whenever the screen returns.
 */
package com.talvono.browser.oversea.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.talvono.browser.oversea.components.bottombar.BrowserBottomBarView
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle
import databinding.FragmentBrowserModeSettingBinding
import app.settings.provider.components
import app.settings.provider.preferences
import app.common.ViewUtils.showToast

class BrowserModeSettingFragment : BaseFragment() {

    private var binding: FragmentBrowserModeSettingBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBrowserModeSettingBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.menu_setting_browser_mode))

        updateChecked(requireContext().preferences().shouldUseVideoFullScreenMode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // modeBrowser selects false (mobile toast); mmPPreferenceEntry selects true (desktop
        // toast).
        binding!!.modeBrowser.onPreferenceClickListener = { updateBrowserMode(false) }
        binding!!.mmPPreferenceEntry.onPreferenceClickListener = { updateBrowserMode(true) }
    }

    /**
     * The same flag feeds preferences, the bottom bar's static copy, the desktop-site request and
     * the checks. Every click updates all of them together.
     */
    fun updateBrowserMode(shouldUseVideoFullScreenMode: Boolean) {
        requireContext().preferences().shouldUseVideoFullScreenMode = shouldUseVideoFullScreenMode
        BrowserBottomBarView.shouldUseVideoFullScreenMode = shouldUseVideoFullScreenMode
        requireContext().components.useCases.sessionUseCases.requestDesktopSite(shouldUseVideoFullScreenMode)
        updateChecked(shouldUseVideoFullScreenMode)

        if (shouldUseVideoFullScreenMode) {
            showToast(R.string.mmlibs_browser_mode_change_to_desktop, this)
        } else {
            showToast(R.string.mmlibs_browser_mode_change_to_mobile, this)
        }
    }

    /**
     * Exactly one entry ends up checked: true checks mmPPreferenceEntry and false checks
     * modeBrowser.
     */
    private fun updateChecked(shouldUseVideoFullScreenMode: Boolean) {
        if (shouldUseVideoFullScreenMode) {
            binding!!.modeBrowser.setChecked(false)
            binding!!.mmPPreferenceEntry.setChecked(true)
        } else {
            binding!!.modeBrowser.setChecked(true)
            binding!!.mmPPreferenceEntry.setChecked(false)
        }
    }
}
