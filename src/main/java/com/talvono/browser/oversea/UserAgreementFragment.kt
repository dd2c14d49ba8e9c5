/*
 * Shows the user-agreement screen and acts on the user's answer. onViewCreated and
 * onConfigurationChanged both call initView. initView rebuilds the content as a wide or compact
 * agreement view, chosen from the height-to-width ratio, and wires its buttons to onAgree and
 * onDisagree. onAgree stores consent in shared preferences, calls AppInstance.init and sets up
 * WebView, logs analytics and pops this fragment off the navigation stack. onDisagree finishes the
 * activity and kills the process.
 */
package com.talvono.browser.oversea

import agreement.CompactAgreementView
import agreement.FeatureAdapter
import agreement.FeatureItem
import agreement.HeaderAdapter
import agreement.SpacerAdapter
import agreement.WideAgreementView
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ConcatAdapter
import app.browser.SystemEngine
import app.settings.provider.components
import app.settings2.ScreenUtils
import app.update.UpdateBaseFragment
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.databinding.FragmentUserAgreementBinding
import com.talvono.browser.oversea.ext.applyDefaultUserAgent
import com.talvono.browser.oversea.utils.analytics.AnalyticsEvents
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import dimension.dpToPx
import interaction.Dismissible

class UserAgreementFragment : UpdateBaseFragment(), Dismissible {

    /**
     * Set in onCreateView and cleared in onDestroyView. onViewCreated and initView dereference it
     * with !!, so they must run only while the view exists.
     */
    var binding: FragmentUserAgreementBinding? = null

    override fun isDismissible(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return FragmentUserAgreementBinding.bind(
            inflater.inflate(R.layout.fragment_user_agreement, container, false),
        ).also { rootView ->
            binding = rootView
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 根据系统栏的 insets 设置内边距
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads the root by the system-bar insets so the agreement content stays clear of the
            // status and navigation bars; the insets are returned as received rather than
            // consumed.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        AppAnalytics.trackUserAgreement(AppAnalytics.UserAgreementAction.SHOW, agree = false, show = true)
        val height = ScreenUtils.getScreenHeight().toFloat()
        val width = ScreenUtils.getScreenWidth().toFloat()
        // A height-to-width ratio of at least 0.6 selects the wide layout. For example, 2400 by
        // 1080 gives about 2.22 and is wide, while 1080 by 2400 gives 0.45 and is compact.
        val isWide = (height / width) >= 0.6f
        // The first build uses the display's pixel height. The rebuild in onConfigurationChanged
        // uses the new configuration's screenHeightDp passed through dpToPx. Only the wide layout
        // uses this height, for its header.
        initView(resources.displayMetrics.heightPixels, isWide)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val height = ScreenUtils.getScreenHeight().toFloat()
        val width = ScreenUtils.getScreenWidth().toFloat()
        val isWide = (height / width) >= 0.6f
        initView(newConfig.screenHeightDp.dpToPx(), isWide)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    @Suppress("LongMethod")
    fun initView(height: Int, isWide: Boolean) {
        // Clears the previous layout so a rebuild after a configuration change replaces it instead
        // of stacking a second one.
        binding!!.root.removeAllViews()
        val featureItems = featureItems
        val view = if (isWide) {
            // Wide layout: header sized by height, spacer, then the feature list; the compact
            // layout below has no header.
            WideAgreementView(requireContext()).also { view ->
                view.binding.featureList.adapter = ConcatAdapter(
                    HeaderAdapter(height),
                    SpacerAdapter(0),
                    FeatureAdapter(featureItems),
                )
                // The listeners read agreeClick and disagreeClick at click time, so assigning
                // those properties after the listeners still takes effect.
                view.binding.agreeButton.setOnClickListener { view.agreeClick?.invoke() }
                view.binding.disagreeButton.setOnClickListener { view.disagreeClick?.invoke() }
                view.agreeClick = this::onAgree
                view.disagreeClick = this::onDisagree
            }
        } else {
            CompactAgreementView(requireContext()).also { view ->
                view.binding.featureList.adapter = ConcatAdapter(
                    SpacerAdapter(0),
                    FeatureAdapter(featureItems),
                )
                view.binding.agreeButton.setOnClickListener { view.agreeClick?.invoke() }
                view.binding.disagreeButton.setOnClickListener { view.disagreeClick?.invoke() }
                view.agreeClick = this::onAgree
                view.disagreeClick = this::onDisagree
            }
        }
        binding!!.root.addView(view)
    }

    fun onAgree() {
        with(AppGlobals.getSharedPreferences()) {
            // The set returned by getStringSet must not be changed in place, so it is copied, and
            // a missing set starts empty. Each agreement adds one entry. For example, a stored
            // {"agree:1000"} becomes {"agree:1000", "agree:2000"} after a second agreement at 2000
            // ms.
            val agreeRecord = getStringSet("agree_record", null)
            val recordList = agreeRecord?.toMutableSet() ?: mutableSetOf()
            recordList.add("agree:${System.currentTimeMillis()}")
            // All three values go in one edit. agree_ts reads the clock separately, so it can
            // differ slightly from the time in the new record entry.
            edit {
                putBoolean("agree", true)
                putStringSet("agree_record", recordList)
                putLong("agree_ts", System.currentTimeMillis())
            }
        }
        AppInstance.init()
        // WebView.enableSlowWholeDocumentDraw only takes effect if called before any WebView is
        // created in the process.
        WebView.enableSlowWholeDocumentDraw()
        (context?.components?.core?.engine as? SystemEngine)?.applyDefaultUserAgent()
        AppAnalytics.trackUserAgreement(AppAnalytics.UserAgreementAction.AGREE_CLICK, agree = true, show = false)
        AnalyticsEvents.logEvent("enter_home")
        // Navigation is skipped if the fragment is no longer attached, though the preferences and
        // init above have already run. The activity must be a HomeActivity, or the cast throws. If
        // it reports the launch intent as not handled, the open source is logged as OTHER.
        if (isAdded) {
            NavHostFragment.findNavController(this).popBackStack()
            val activity = this.activity as HomeActivity
            val intent = activity.intent
            if (!activity.isExternalIntentHandled(intent)) {
                AppAnalytics.trackOpenAppSource(AppAnalytics.OpenAppSource.OTHER)
            }
        }
    }

    private fun onDisagree() {
        AppAnalytics.trackUserAgreement(
            AppAnalytics.UserAgreementAction.DISAGREE_CLICK,
            agree = false,
            show = true,
        )
        // Finishing and then killing the process ends the app, so nothing after this line runs and
        // no agreement is stored.
        requireActivity().finish()
        Process.killProcess(Process.myPid())
    }

    companion object {
        /**
         * Built once from the OS level. API 33 and above lists five features, including the
         * colorful title bar. Lower levels list four: the 13_mapping floating-window entry
         * replaces the plain one, and there is no colorful title bar.
         */
        val featureItems = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                FeatureItem(
                    icon = R.drawable.ic_speech_recognition_input,
                    titleRes = R.string.function_speech_recognition_input_title,
                    descriptionRes = R.string.function_speech_recognition_input_desc,
                ),
                FeatureItem(
                    icon = R.drawable.ic_picture_in_picture,
                    titleRes = R.string.function_picture_in_picture_title,
                    descriptionRes = R.string.function_picture_in_picture_desc,
                ),
                FeatureItem(
                    icon = R.drawable.ic_floating_window,
                    titleRes = R.string.function_floating_window_title,
                    descriptionRes = R.string.function_floating_window_desc,
                ),
                FeatureItem(
                    icon = R.drawable.ic_colorful_title_bar,
                    titleRes = R.string.function_colorful_title_bar_title,
                    descriptionRes = R.string.function_colorful_title_bar_desc,
                ),
                FeatureItem(
                    icon = R.drawable.ic_foldable_dark,
                    titleRes = R.string.function_foldable_dark_title,
                    descriptionRes = R.string.function_foldable_dark_desc,
                ),
            )
        } else {
            listOf(
                FeatureItem(
                    icon = R.drawable.ic_speech_recognition_input,
                    titleRes = R.string.function_speech_recognition_input_title,
                    descriptionRes = R.string.function_speech_recognition_input_desc,
                ),
                FeatureItem(
                    icon = R.drawable.ic_picture_in_picture,
                    titleRes = R.string.function_picture_in_picture_title,
                    descriptionRes = R.string.function_picture_in_picture_desc,
                ),
                FeatureItem(
                    icon = R.drawable.ic_floating_window_13_mapping,
                    titleRes = R.string.function_floating_window_13_mapping_title,
                    descriptionRes = R.string.function_floating_window_13_mapping_desc,
                ),
                FeatureItem(
                    icon = R.drawable.ic_foldable_dark,
                    titleRes = R.string.function_foldable_dark_title,
                    descriptionRes = R.string.function_foldable_dark_desc,
                ),
            )
        }
    }
}
