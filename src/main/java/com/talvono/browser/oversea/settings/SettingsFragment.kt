/*
 * Shows the browser's settings screen and routes taps on its rows to other screens or actions. On
 * each resume it sets the title and refills the row summaries from SettingsProvider: ad blocking,
 * tracking protection, search engine, default browser and user agent. onViewCreated sends most
 * rows to onClick, which picks a navigation direction by view id; other rows use their own
 * lambdas. The binding exists only between onCreateView and onDestroyView, so every use of binding
 * must fall inside that window.
 */
package com.talvono.browser.oversea.settings

import android.app.ActivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import base.BaseFragment
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import app.common.ViewUtils as CommonExtensions
import app.settings.ActionToDeleteBrowsingData
import app.download.binding.SettingsFragmentBinding
import app.dialog.ConfirmDialog
import app.browser.callbacks.MultiLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.browser.state.search.SearchEngine
import app.settings2.LazyDefaults
import app.settings.provider.SettingsProvider

class SettingsFragment : BaseFragment(),View.OnClickListener{

	/**
	 * Null outside the view lifecycle, so the binding getter's !! throws if it is read before
	 * onCreateView or after onDestroyView.
	 */
	private var _binding: SettingsFragmentBinding? = null
	private val binding get() = _binding!!

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val binding = SettingsFragmentBinding.inflate(inflater, container, false)
		_binding = binding
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Clearing the reference stops the fragment from holding a destroyed view hierarchy while
		// it stays alive, for example on the back stack.
		_binding = null
	}

	/**
	 * Summaries are rebuilt on every resume, so changes made on sub-screens show when the user
	 * comes back.
	 */
	override fun onResume() {
		super.onResume()
		val title = getString(2131952861)
		setFragmentTitle(title)

		val settings = SettingsProvider.settings(requireContext())
		// The about title is a format string filled with a second string resource.
		binding.about.title = getString(2131952705, getString(2131952546))
		val id = if (settings.blockAds) 2131951956 else 2131951955
		binding.adBlock.summary = getString(id)

		// This is null when the fragment has no context. Otherwise the first true flag wins in the
		// order strict, standard, custom, and a default text is used when none is set.
		binding.trackingProtection.summary = context?.let { context ->
			val settings = SettingsProvider.settings(context)
			settings?.let {
				val requireContext = requireContext()
				when {
					settings.strictProtection -> requireContext.getString(2131951919)
					settings.standardProtection -> requireContext.getString(2131951923)
					settings.customProtection -> requireContext.getString(2131951921)
					else -> requireContext.getString(2131951925)
				}
			}
		}
		// If getSearchEngine finds no engine, the summary is set to null.
		val searchEngine: SearchEngine? = CommonExtensions.getSearchEngine(
			SettingsProvider.components(requireContext()).core.store.state.search
		)
		binding.search.summary = searchEngine?.name

		val stringRes = if (SettingsProvider.defaultBrowserState(requireContext()).isDefault()) {
			2131952711
		} else {
			2131952712
		}
		binding.defaultBrowser.summary = getString(stringRes)

		val context = requireContext()
		// Tablet is checked before phone and phone before desktop, so if several flags are true
		// the earliest wins. If none are true, the summary is null.
		binding.userAgent.summary = when {
			SettingsProvider.settings(context).tabletUserAgent -> {
				getString(2131952558)
			}
			SettingsProvider.settings(context).phoneUserAgent -> {
				getString(2131952556)
			}
			SettingsProvider.settings(context).desktopUserAgent -> {
				getString(2131952560)
			}
			else -> {
				null
			}
		}
	}

	/**
	 * Rows registered with this are handled by onClick through their view id. The rows after them
	 * have dedicated lambdas.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		binding.search.setOnClickListener(this)
		binding.defaultBrowser.setOnClickListener(this)
		binding.trackingProtection.setOnClickListener(this)
		binding.userAgent.setOnClickListener(this)
		binding.tabs.setOnClickListener(this)
		binding.display.setOnClickListener(this)
		binding.recommendation.setOnClickListener(this)
		binding.deleteBrowsingData.setOnClickListener(this)
		binding.adBlock.setOnClickListener(this)
		binding.languages.setOnClickListener(this)
		binding.stopService.setOnClickListener(this)
		binding.checkForUpdates.setOnClickListener(this)
		binding.siteData.setOnClickListener(this)
		binding.about.setOnClickListener(this)
		// Uses the same destination check as onClick, so the action is fired only from the
		// destination it belongs to.
		binding.privacy.setOnClickListener { view ->
			val navController = Navigation.findNavController(view)
			if (navController.currentDestination?.id == 2131297266) {
				navController.navigate(ActionOnlyNavDirections(R.id.actionSettingsFragmentToPrivacySettingsFragment))
			}
		}
		binding.exit.setOnClickListener { v -> requireActivity().finish() }
		// Uses the same direction, with argument 0, that onClick builds for the
		// delete-browsing-data row.
		binding.browsingData.setOnClickListener { view ->
			Navigation.findNavController(view).navigate(ActionToDeleteBrowsingData(0))
		}
		binding.version.setOnClickListener {
			val activity = this@SettingsFragment.requireActivity() as HomeActivity
			activity.checkAppUpdate("settings")
		}
		binding.backgroundService.setOnClickListener {
			showStopServiceConfirmDialog()
		}
		binding.restart.setOnClickListener {
			// Restarts the app by starting its own launch intent with an added flag. The !! throws
			// if the package has no launch intent.
			val launchIntentForPackage = this@SettingsFragment.requireContext().packageManager.getLaunchIntentForPackage(this@SettingsFragment.requireContext().packageName)
			launchIntentForPackage!!.addFlags(67108864)
			startActivity(launchIntentForPackage)
		}
	}

	override fun onClick(v: View?) {
		// View ids not listed here, and a null view, map to null. The update-check and
		// stop-service ids do their work on the spot and also yield null, so nothing navigates for
		// them.
		val navAction: NavDirections? = when (v?.id) {
			2131297133 -> ActionOnlyNavDirections(2131296394)
			2131297108 -> ActionOnlyNavDirections(2131296390)
			2131297120 -> ActionOnlyNavDirections(2131296392)
			2131297105 -> ActionOnlyNavDirections(2131296385)
			2131297126 -> ActionOnlyNavDirections(2131296393)
			2131297117 -> ActionOnlyNavDirections(2131296391)
			2131297085 -> ActionOnlyNavDirections(2131296384)
			2131297106 -> ActionOnlyNavDirections(2131296389)
			2131297084 -> ActionOnlyNavDirections(2131296383)
			2131297096 -> ActionToDeleteBrowsingData(0)
			2131297098 -> ActionOnlyNavDirections(2131296388)
			2131297094 -> ActionOnlyNavDirections(2131296386)
			2131297088 -> {
				val activity = requireActivity() as HomeActivity
				activity.checkAppUpdate("settings")
				null
			}
			2131297130 -> {
				showStopServiceConfirmDialog()
				null
			}
			else -> null
		}
		if (navAction == null) {
			return
		}
		// The fragment's view is null once its view is destroyed, and in that case the method does
		// nothing.
		val view = view
		if (view == null) {
			return
		}
		val findNavController = Navigation.findNavController(view)
		val currentDestination = findNavController.currentDestination
		if (currentDestination == null) {
			return
		}
		// Navigate only while the settings screen is the current destination
		if (currentDestination.id != 2131297266) {
			return
		}
		findNavController.navigate(navAction)
	}

	// On confirmation: deletes the databases, revokes the third-party agreement,
	// clears the app's user data and kills the app's own processes
	private fun showStopServiceConfirmDialog() {
		// The value that showIfAvailable passes to its callback is handed to a MultiLambda built
		// around StopServiceDialogCallback for this fragment.
		ConfirmDialog(requireContext()).showIfAvailable { MultiLambda(3, StopServiceDialogCallback(this)).invoke(it) }
	}

	/** The stop-service dialog's confirm action (StopServiceDialogCallback). */
	fun stopService() {
			// The job runs in lifecycleScope, so it is cancelled if the fragment's lifecycle ends
			// first. Databases are deleted on the IO dispatcher, and the remaining steps resume
			// only after every deletion has finished.
			lifecycleScope.launch {
				withContext(Dispatchers.IO) {
					for (databaseName in LazyDefaults.databaseNames.value) {
						context?.deleteDatabase(databaseName)
					}
				}
				ThirdPartyUtils.revokeInformationAgree()
				// requireContext throws if the fragment has been detached by the time the IO work
				// returns.
				ContextCompat.getSystemService(requireContext(), ActivityManager::class.java)?.clearApplicationUserData()
				val context = requireContext()
				val systemService = ContextCompat.getSystemService(context, ActivityManager::class.java)
				// The list may be null, in which case nothing is killed. The match is a substring
				// match on the package name, so this process can be among those killed, and any
				// later iterations may then not run.
				systemService?.runningAppProcesses?.let {
					for (runningAppProcesses in it) {
						val processName: String =
							runningAppProcesses.processName
						if (processName.contains(context.packageName)) {
							android.os.Process.killProcess(runningAppProcesses.pid)
						}
					}
				}
			}
	}
}
