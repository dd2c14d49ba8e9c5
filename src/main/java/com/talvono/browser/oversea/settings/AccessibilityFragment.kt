/*
 * Lets the user set the browser's text scale either by hand with a stepped seek bar or by
 * following the system font size. Each change is written to the app settings and to the engine
 * settings, and then the current session is reloaded so pages re-render. The binding exists only
 * from onCreateView to onDestroyView. onResume reads the stored values and attaches both
 * listeners, so it must run while the view exists.
 */
package com.talvono.browser.oversea.settings

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle
import databinding.FragmentAccessibilityBinding
import app.settings.provider.components
import app.settings.provider.settings
import listeners.PreferenceChangeListener

/**
 * 无障碍功能
 */
class AccessibilityFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below relies on that
     * window.
     */
    private var binding: FragmentAccessibilityBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccessibilityBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.menu_settings_accessibility))

        // Seek bar progress steps are 5% of font size, starting at 50%
        binding!!.mmPpsBar.setProgress(
            ((requireContext().settings().fontSizeFactor * 100f - 50) / 5).toInt())
        binding!!.mmPpsBar.setOnPreferenceChangeListener(object : PreferenceChangeListener {
            override fun onPreferenceChange(newValue: Any?, key: String): Boolean {
                // A non-Int value returns false without saving anything.
                val progress = newValue as? Int ?: return false
                // The callback can fire after the fragment is detached; it then saves nothing.
                val context = this@AccessibilityFragment.context ?: return false
                val settings = context.settings()
                val components = context.components

                // Integer math comes before the float division. Progress 3 gives (15+50)/100f =
                // 0.65. A stored 0.73 read back in onResume truncates to progress 4, which is
                // 0.70.
                val fontSizeFactor = (progress * 5 + 50) / 100f
                settings.fontSizeFactor = fontSizeFactor
                components.core.engine.settings.fontSizeFactor = fontSizeFactor
                // 16sp is the base size, the same base the initial preview below uses.
                binding!!.tpvPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeFactor * 16)
                // Reloading lays the open page out again with the new factor.
                components.useCases.sessionUseCases.reload()
                return true
            }
        })

        val fontSizeFactor = requireContext().settings().fontSizeFactor * 16
        binding!!.tpvPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeFactor)

        // While the system size is followed, the manual bar and its preview are disabled.
        val enable = requireContext().settings().isFollowSystemFontSize
        binding!!.mmPpsBar.isEnabled = !enable
        binding!!.tpvPreview.isEnabled = !enable
        binding!!.mmPsSwitch.setOnPreferenceChangeListener(object : PreferenceChangeListener {
            override fun onPreferenceChange(newValue: Any?, key: String): Boolean {
                val isFollow = newValue as? Boolean ?: return false
                val context = this@AccessibilityFragment.context ?: return false
                val settings = context.settings()
                val components = context.components

                settings.isFollowSystemFontSize = isFollow
                // Following the system turns on both automatic adjustment and font inflation in
                // the engine; turning it off disables both.
                components.core.engine.settings.automaticFontSizeAdjustment = isFollow
                components.core.engine.settings.fontInflationEnabled = isFollow
                // When system mode is turned off, the stored manual factor is pushed back to the
                // engine so the last slider value applies again.
                if (!isFollow) {
                    components.core.engine.settings.fontSizeFactor = settings.fontSizeFactor
                }
                binding!!.mmPpsBar.isEnabled = !isFollow
                binding!!.tpvPreview.isEnabled = !isFollow
                components.useCases.sessionUseCases.reload()

                return true
            }
        })
    }
}
