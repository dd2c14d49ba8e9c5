package com.talvono.browser.oversea.settings.deletebrowsingdata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.browser.BrowserActionLambda
import app.browser.dispatch.ClickHandler
import app.settings.provider.SettingsProvider
import app.settings2.BrowserSettings
import base.BaseFragment
import binding.DeleteBrowsingDataBinding
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle
import com.talvono.browser.oversea.view.preference.PreferenceCheckBox
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.PreferenceChangeListener

/**
 * Delete browsing data: the user marks the kinds of data, confirms, and the marked data is
 * deleted; the last box asks for the same deletion whenever the app is quit.
 */
class DeleteBrowsingDataFragment : BaseFragment() {

    @JvmField
    var binding: DeleteBrowsingDataBinding? = null

    val settings: BrowserSettings
        get() = SettingsProvider.getSettings(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DeleteBrowsingDataBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.preferences_delete_browsing_data))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        checkBoxes().forEach { box ->
            box.setOnPreferenceChangeListener(object : PreferenceChangeListener {
                override fun onPreferenceChange(newValue: Any?, key: String): Boolean {
                    BrowserActionLambda(this@DeleteBrowsingDataFragment, 4, box).invoke()
                    return true
                }
            })
        }
        binding.deleteButton.setOnClickListener(ClickHandler(7, this))
        setActive(false)
    }

    /** The data kinds the user can mark; the quit option is not one of them. */
    private fun checkBoxes(): List<PreferenceCheckBox> = binding?.run {
        listOf(deleteBrowsingHistory, deleteBrowsingBookmarks, deletePermissionException, fullScreenSiteData, deleteVoiceInput, deleteBrowsingDataOnQuit)
    } ?: emptyList()

    /**
     * While a deletion is [active] the button stays off; otherwise it is on only when some kind of
     * data is marked.
     */
    fun setActive(active: Boolean) {
        val binding = binding ?: return
        val anyMarked = checkBoxes().filter { it !== binding.deleteBrowsingDataOnQuit }.any { it.isChecked() }
        val enabled = !active && anyMarked
        binding.deleteButton.isEnabled = enabled
        binding.deleteButton.isClickable = enabled
        binding.deleteButton.alpha = if (enabled) 1f else 0.6f
    }

    fun setLoading(loading: Boolean) {
        binding?.progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** Runs the confirmed deletion; when done the loading ends and the result is shown. */
    fun deleteSelected() {
        val context = requireContext().applicationContext
        lifecycleScope.launch(Dispatchers.IO) {
            deleteBrowsingData(context)
            withContext(Dispatchers.Main) {
                setLoading(false)
                setActive(false)
                Toast.makeText(context, R.string.preferences_delete_browsing_data_snackbar, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
