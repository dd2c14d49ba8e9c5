package com.talvono.browser.oversea.settings.about

import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getSystemService
import androidx.navigation.fragment.findNavController
import app.actions.FragmentClickListener2
import app.actions.UiClickListener
import mozilla.components.support.utils.ext.getPackageInfoCompat
import app.download.binding.AboutFragmentBinding
import mozilla.components.support.base.log.logger.Logger
import app.settings.SettingsClickListenerOne
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle
import java.time.Year
import kotlin.math.max

class AboutFragment : BaseFragment() {
    private var _binding: AboutFragmentBinding? = null
    /**
     * Non-null view of _binding, which throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Created on first .value, so the logger is built only once some code actually logs.
     */
    @JvmField internal val logger = lazy { Logger("AboutFragment") }

    @JvmField internal val clickTimes = LongArray(6)
    /**
     * The first .value calls requireContext, so it must happen while the fragment is attached. The
     * result can be null, which is why callers use ?.
     */
    internal val clipboardManager =
        lazy { getSystemService(requireContext(), ClipboardManager::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.about_fragment, container, false)

        _binding = AboutFragmentBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy isn't kept alive while the
        // fragment itself lives on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // This is set in onResume rather than onViewCreated, so the title is restored each time
        // the screen comes back to the foreground.
        setFragmentTitle(
            title = getString(R.string.preferences_about_app_context, requireContext().getString(R.string.brand_name)),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.imageLogo.setImageResource(R.drawable.earth)

        binding.username.text = getString(R.string.brand_name)

        // Reads the version name from the package info of the app's own package, with flags 0.
        binding.versionTextView.text =
            getString(
                R.string.about_content_app,
                requireContext().run { packageManager.getPackageInfoCompat(packageName, 0).versionName },
            )

        binding.imageLogo.setOnClickListener(AboutEasterEggListener(this))
        binding.username.setOnClickListener(SettingsClickListenerOne(2, this))
        binding.versionTextView.setOnClickListener(UiClickListener(5, this))
        // The version text takes both a plain click and a long click, each with its own listener.
        binding.versionTextView.setOnLongClickListener(AboutLongClickListener(this))

        binding.preferenceArrow.setOnClickListener {
            val action = AboutFragmentDirections.actionAboutFragmentToSettingsArrow()
            findNavController().navigate(action, null)
        }

        binding.fragmentContainerAdNetwork.setOnClickListener(FragmentClickListener2(5, this))

        // The displayed copyright year never goes below 2026.
        binding.copyrightTextView.text = getString(
            R.string.about_copyright,
            max(Year.now().value, 2026),
        )
    }
}
