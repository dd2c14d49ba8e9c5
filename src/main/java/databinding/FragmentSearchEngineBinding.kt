/*
 * Binds the search-engine settings layout: inflate builds it and delegates to bind, which finds
 * one PreferenceGroup and three PreferenceSwitch children by id and wraps them with the ScrollView
 * root. Property names differ from the ids they are read from, so the ids in bind show which view
 * each property holds.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferenceGroup
import com.talvono.browser.oversea.view.preference.PreferenceSwitch

/** The views of layout fragment_search_engine: the engine rows' group and the three option switches. */
class FragmentSearchEngineBinding private constructor(
    private val rootView: ScrollView,
    @JvmField val viewLL: PreferenceGroup,
    @JvmField val orderGroup: PreferenceSwitch,
    @JvmField val rcmdGroup: PreferenceSwitch,
    @JvmField val labelGroup: PreferenceSwitch,
) : ViewBinding {

    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSearchEngineBinding {
            val root = inflater.inflate(R.layout.fragment_search_engine, parent, false)
            // When parent is null the safe call skips addView, so attachToParent true then yields
            // a detached root without error.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentSearchEngineBinding {
            // Each elvis falls to missing, whose Nothing return type makes the value non-null; the
            // first absent id throws, so later ids are not searched.
            val viewLL = ViewBindings.findChildViewById<PreferenceGroup>(rootView, R.id.search_engine_list) ?: missing(rootView, R.id.search_engine_list)
            val orderGroup = ViewBindings.findChildViewById<PreferenceSwitch>(rootView, R.id.search_engine_order) ?: missing(rootView, R.id.search_engine_order)
            val rcmdGroup = ViewBindings.findChildViewById<PreferenceSwitch>(rootView, R.id.search_engine_recommend) ?: missing(rootView, R.id.search_engine_recommend)
            val labelGroup = ViewBindings.findChildViewById<PreferenceSwitch>(rootView, R.id.search_engine_label) ?: missing(rootView, R.id.search_engine_label)
            return FragmentSearchEngineBinding(rootView as ScrollView, viewLL, orderGroup, rcmdGroup, labelGroup)
        }

        /**
         * Builds the same missing-view message as the other bindings, naming the id in
         * package:type/name form.
         */
        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
