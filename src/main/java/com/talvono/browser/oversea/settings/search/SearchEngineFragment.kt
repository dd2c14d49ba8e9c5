/*
 * Shows the search engines from the browser store as radio rows and lets the user pick which one
 * is selected. onCreateView inflates the layout and keeps its binding. onResume starts collecting
 * the store's search state, adding a row per engine or updating an existing row's check. Checking
 * a row's button reaches onCheckedChanged, which dispatches a selection back to the store; the
 * collector then syncs every row to the new choice. The binding is cleared in onDestroyView, so
 * the binding!! uses in onResume assume the view exists.
 */
package com.talvono.browser.oversea.settings.search

import mozilla.components.browser.state.action.SearchAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import mozilla.components.browser.state.state.searchEngines
import mozilla.components.browser.state.state.selectedOrDefaultSearchEngine
import app.settings.provider.components
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle
import com.talvono.browser.oversea.view.preference.PreferenceGroup
import databinding.FragmentSearchEngineBinding
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mozilla.components.lib.state.ext.flow
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import preference.SearchEngineChangeListener
import preference.SearchEngineItemView
import util.KeyboardUtils

class SearchEngineFragment : BaseFragment(),
    CompoundButton.OnCheckedChangeListener {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentSearchEngineBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_search_engine, container, false)
        binding = FragmentSearchEngineBinding.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        view?.let { KeyboardUtils.hideKeyboard(it) }
        setFragmentTitle(getString(R.string.search_engine))

        val store = requireContext().components.core.store
        val preferenceGroup: PreferenceGroup = binding!!.viewLL
        KeyboardUtils.toScope(preferenceGroup).launch {
            // ifChanged drops emissions whose search state equals the previous one, so unrelated
            // store updates don't rescan the rows.
            store.flow().map { state ->
                state.search
            }.ifChanged().collect { searchState ->
                context?.let { context ->
                    val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Existing rows only get their checked state updated; new engines get a new row.
                    for (engine in searchState.searchEngines) {
                        // Rows are looked up by the engine id set as their tag below, so a
                        // repeated emission reuses a row instead of adding a duplicate.
                        val existing: SearchEngineItemView? = preferenceGroup.findViewWithTag(engine.id)
                        if (existing != null) {
                            val selected = engine == searchState.selectedOrDefaultSearchEngine
                            // Compares first so a row already showing the right state is left
                            // untouched.
                            if (existing.radioButton.isChecked != selected) {
                                existing.setChecked(selected)
                            }
                            continue
                        }
                        val selected = engine == searchState.selectedOrDefaultSearchEngine
                        val item = SearchEngineItemView(context)
                        // A tap anywhere on the row checks its radio button, which then goes
                        // through onCheckedChanged.
                        item.setOnClickListener { item.radioButton.isChecked = true }
                        item.setOnCheckedChangeListener(this@SearchEngineFragment)
                        item.tag = engine.id
                        // The button carries the id too, because onCheckedChanged receives the
                        // button rather than the row and reads its tag.
                        item.radioButton.tag = engine.id
                        item.setTitle(engine.name)
                        item.setChecked(selected)
                        preferenceGroup.addView(item, layoutParams)
                    }
                }
            }
        }

        binding!!.orderGroup.setOnPreferenceChangeListener(SearchEngineChangeListener(requireContext().applicationContext))
        binding!!.rcmdGroup.setOnPreferenceChangeListener(SearchEngineChangeListener(requireContext().applicationContext))
        binding!!.labelGroup.setOnPreferenceChangeListener(SearchEngineChangeListener(requireContext().applicationContext))
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Unchecks also fire this callback; only the newly checked button dispatches a selection.
        if (!isChecked) return

        val context = context ?: return
        val searchEngineId = buttonView.tag.toString()
        // Throws IllegalArgumentException if the tag names an engine that is no longer in the
        // store's state.
        val searchEngine = requireNotNull(
            context.components.core.store.state.search.searchEngines.find { it.id == searchEngineId }
        )
        // The collector in onResume sees the new selectedOrDefaultSearchEngine and unchecks the
        // other rows.
        context.components.core.store.dispatch(
            SearchAction.SelectSearchEngineAction(searchEngine.id, null)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any binding!! access after this point would throw.
        binding = null
    }
}
