/*
 * Shows one app's name and optional icon taken from navigation arguments, URL-decoding both before
 * display; the back action pops the navigation stack. The view binding is set in onCreateView and
 * cleared in onDestroyView, so the fragment keeps no view after teardown.
 */
package com.talvono.browser.oversea.appsearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.appsearch.AppBlacklistFragmentArgs
import base.BaseFragment
import coil.load
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.databinding.AppBlacklistFragmentBinding
import app.settings.provider.UrlUtilsKt.decodeUrl

class AppBlacklistFragment : BaseFragment() {

    private val navArgs: AppBlacklistFragmentArgs by navArgs()
    private var binding: AppBlacklistFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = AppBlacklistFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The non-null assertion holds because onCreateView set the binding before this callback
        // runs.
        val binding = binding!!

        binding.actionView.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.appName.text = decodeUrl(navArgs.appName)
        // A null or blank icon leaves the icon view with whatever visibility the layout gives it.
        // Only a non-blank value makes it visible and loads it.
        val appIcon = navArgs.appIcon?.takeIf { it.isNotBlank() }
        if (appIcon != null) {
            binding.appIcon.isGone = false
            binding.appIcon.load(decodeUrl(appIcon))
        }
    }

    override fun getStatusBarColor(): Int {
        return ContextCompat.getColor(requireContext(), R.color.neutralBackground2)
    }
}
