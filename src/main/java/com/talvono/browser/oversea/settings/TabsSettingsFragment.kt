/*
 * Shows the tab settings screen. On each resume it sets the title and groups two sets of views
 * with ViewUtils.addToRadioGroup: the two side options in one group and the four ordering options
 * in another. The binding is valid only between onCreateView and onDestroyView.
 */
package com.talvono.browser.oversea.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.talvono.browser.oversea.ext.setFragmentTitle
import layouts.TabsSettingsBinding
import app.common.ViewUtils

class TabsSettingsFragment : BaseFragment() {

	private var _binding: TabsSettingsBinding? = null
	private val binding get() = _binding!!

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val binding = TabsSettingsBinding.inflate(inflater, container, false)
		_binding = binding
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	override fun onResume() {
		super.onResume()
		val title = getString(2131952782)
		setFragmentTitle(title)

		// Grouping runs on every resume, not once at view creation, so it is applied again each
		// time the screen returns.
		ViewUtils.addToRadioGroup(binding.toRight, binding.toLeft)

		ViewUtils.addToRadioGroup(binding.time, binding.alphabetical, binding.domestic, binding.match)
	}
}
