/*
 * Hosts the preview screen for a normal capture, a long capture, or both, each shown as a page in
 * a ViewPager2. onViewCreated reads both paths from the navigation arguments and builds the
 * adapter. It wires the rotate, save and share buttons to the fragment on the current page, but
 * only when that fragment implements CaptureCallback. The saved flag decides whether leaving needs
 * confirmation: a successful save or share sets it, and onBackPressed otherwise shows a dialog
 * that offers to save first. goBack pops the navigation stack inside HomeActivity and finishes the
 * activity anywhere else.
 */
package com.talvono.browser.oversea.screenshot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import base.BaseFragment
import capture.CaptureCallback
import app.actions.ScreenshotFragmentArgs
import app.actions.ScreenshotPagerAdapter
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import databinding.ScreenshotBinding
import app.dialog.ConfirmDialog
import mozilla.components.support.base.feature.UserInteractionHandler as Dismissible
import kotlinx.coroutines.launch
import dimens.DimensionUtils
import app.browser.UiActionHandler
import app.common.ViewUtils

/**
 * [ScreenshotFragment] shows the screenshot taken by the user.
 */
class ScreenshotFragment : BaseFragment(), Dismissible {

    private val navArgs by navArgs<ScreenshotFragmentArgs>()

    /**
     * Non-null only between onCreateView and onDestroyView, and every listener below dereferences
     * it with !!.
     */
    @JvmField var binding: ScreenshotBinding? = null

    @JvmField var pagerAdapter: ScreenshotPagerAdapter? = null

    // Set once the screenshot was saved or shared, so leaving needs no confirmation.
    var saved: Boolean = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        return ScreenshotBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val filePath = navArgs.normalCapturePath
        val longImagePath = navArgs.longCapturePath
        // With neither path there is nothing to preview, so the screen closes at once.
        if (filePath.isNullOrBlank() && longImagePath.isNullOrBlank()) {
            goBack()
            return
        }
        pagerAdapter = ScreenshotPagerAdapter(this, filePath, longImagePath)
        binding!!.viewPager.adapter = pagerAdapter
        // Swiping is disabled, so pages change only through the tab clicks below, which switch
        // without animation.
        binding!!.viewPager.isUserInputEnabled = false
        binding!!.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateTabState(position)
            }
        })
        // Rotation reaches the current page only if that page implements CaptureCallback;
        // otherwise the click does nothing.
        binding!!.rotateButton.setOnClickListener {
            (pagerAdapter?.findFragmentByPosition(binding!!.viewPager.currentItem) as? CaptureCallback)?.rotateCrop()
        }
        // A failed save resets saved, so a later back press still asks for confirmation.
        binding!!.saveButton.setOnClickListener { saveScreenshot({ saved = true; goBack() }, { saved = false }) }
        binding!!.backButton.setOnClickListener { onBackPressed() }
        binding!!.shareButton.setOnClickListener {
            val current = pagerAdapter?.findFragmentByPosition(binding!!.viewPager.currentItem)
            if (current is CaptureCallback) {
                // Runs in the view's lifecycle scope, so the work is cancelled if the view is
                // destroyed. saved takes the result of shareFile, or false when the fragment has
                // no context. A null crop file leaves saved unchanged.
                viewLifecycleOwner.lifecycleScope.launch {
                    val file = current.getCropFileSuspend()
                    if (file != null) {
                        saved = context?.let { DimensionUtils.shareFile(it, file.canonicalPath, "image/*", null, null) } ?: false
                    }
                }
            }
        }
        // The normal tab selects position 0 and the long tab selects position 1.
        binding!!.normalCaptureTab.setOnClickListener { binding!!.viewPager.setCurrentItem(0, false) }
        binding!!.longCaptureTab.setOnClickListener { binding!!.viewPager.setCurrentItem(1, false) }
        // A tab becomes visible only when its path is present. When only the long path exists, no
        // tab styling is applied here.
        if (!filePath.isNullOrBlank()) {
            binding!!.normalCaptureTab.isVisible = true
            updateTabState(0)
        }
        if (!longImagePath.isNullOrBlank()) {
            binding!!.longCaptureTab.isVisible = true
        }
        // Pads the root by the system bar insets and returns the insets unconsumed, so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    /**
     * Always reports the back event as handled. In the dialog, the save choice leaves the screen
     * only when saving succeeds, while the other choice leaves at once.
     */
    override fun onBackPressed(): Boolean {
        if (saved) {
            goBack()
        } else {
            ConfirmDialog(requireContext()).showIfAvailable {
                UiActionHandler({ saveScreenshot({ goBack() }, {}) }, 2, { goBack() }).invoke(it)
            }
        }
        return true
    }

    override fun getToolbarColor(): Int {
        return ContextCompat.getColor(requireContext(), R.color.trans_or_system_dynamic_background)
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity.
     */
    fun goBack() {
        if (activity is HomeActivity) {
            findNavController().popBackStack()
        } else {
            activity?.finish()
        }
    }

    /** Leaves the screen without asking to save (the dispatcher's close step). */
    fun close() = goBack()

    /**
     * Returns silently when the current page is not an added CaptureCallback fragment.
     * launchWhenStarted delays the save until the view lifecycle is at least STARTED, so the toast
     * and the callbacks run while the screen is visible.
     */
    fun saveScreenshot(onSave: () -> Unit, onFail: () -> Unit) {
        val curFragment = pagerAdapter?.findFragmentByPosition(binding!!.viewPager.currentItem)
        if (!(curFragment is CaptureCallback) || !curFragment.isAdded) {
            return
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            if (curFragment.save()) {
                saved = true
                ViewUtils.showToast(R.string.screenshot_saved, this@ScreenshotFragment)
                onSave()
            } else {
                ViewUtils.showToast(R.string.screenshot_save_failed, this@ScreenshotFragment)
                onFail()
            }
        }
    }

    /**
     * Position 0 shows the rotate button and hides the long-capture tip, keeping its layout space.
     * Any other position hides rotate, shows the tip text and swaps the tab colours.
     */
    fun updateTabState(position: Int) {
        if (position == 0) {
            binding!!.rotateButton.isVisible = true
            binding!!.longCaptureTip.isInvisible = true
            binding!!.normalCaptureTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_theme_primary_text_color))
            binding!!.longCaptureTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_theme_secondary_text_color))
        } else {
            binding!!.rotateButton.isVisible = false
            binding!!.longCaptureTip.isVisible = true
            binding!!.longCaptureTip.setText(R.string.text_long_capture_preview)
            binding!!.normalCaptureTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_theme_secondary_text_color))
            binding!!.longCaptureTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_theme_primary_text_color))
        }
    }

}
