/*
 * Offers three theme choices, each mapped to an AppCompatDelegate night-mode constant: follow
 * system, light or dark. Clicking an entry passes its mode to ColorSchemeUtils.setColorScheme, and
 * that call's callback shows a confirmation toast. The three entries are also passed together to
 * ViewUtils.addToRadioGroup.
 */
package com.talvono.browser.oversea.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle
import databinding.FragmentCustomizationBinding
import app.settings2.ColorSchemeUtils
import app.common.ViewUtils.showToast
import app.common.ViewUtils

class CustomizationFragment : BaseFragment() {

    private var binding: FragmentCustomizationBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCustomizationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.menu_settings_customization_theme))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.rbModeAuto.onPreferenceClickListener = {
            showChooser(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
        binding!!.rbModeLight.onPreferenceClickListener = {
            showChooser(AppCompatDelegate.MODE_NIGHT_NO)
        }
        binding!!.rbModeDark.onPreferenceClickListener = {
            showChooser(AppCompatDelegate.MODE_NIGHT_YES)
        }

        // The group is given light, auto, dark in that order, which differs from the order the
        // listeners are set above.
        ViewUtils.addToRadioGroup(
            binding!!.rbModeLight,
            binding!!.rbModeAuto,
            binding!!.rbModeDark
        )
    }

    /**
     * The toast is shown once the mode changed. The activity is not finished: setDefaultNightMode
     * recreates it, and it comes back on this screen in the new theme.
     */
    fun showChooser(mode: Int) {
        // The lambda runs inside setColorScheme, so it names the fragment explicitly with
        // this@CustomizationFragment when passing it to showToast.
        ColorSchemeUtils.setColorScheme(requireContext(), mode) {
            showToast(R.string.mmlibs_browser_color_scheme_toast, this@CustomizationFragment)
        }
    }

}
