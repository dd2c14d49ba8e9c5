/*
 * Shows one download's details (icon, name, size and state-driven controls) by collecting the view
 * model's flow for the id given in the navigation arguments. A blank id pops the back stack at
 * once, and a null emission navigates up. Each emission rebinds the views and hands the binding's
 * dispatch a set of callbacks: pause and resume go to DownloadService, cancel and retry go to the
 * view model, and open goes to openDownloadedFile, which records the session id before calling
 * openFile. Constraints are rewritten for the orientation when the view is created and again on
 * configuration change. The menu's file_list item opens the downloads list with the same id.
 */
package com.talvono.browser.oversea.downloads

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.MenuProvider
import androidx.core.view.addMenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import coil.load
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.components.download.FormatEnum
import com.talvono.browser.oversea.components.download.openFile
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.ext.setFragmentTitle
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import app.download.binding.FragmentBinding
import dimension.dpToPx
import app.nav.BrowserDownloadsFragmentAction
import downloadstate.dispatch
import util.formatFileSize
import com.talvono.browser.oversea.components.download.formatFromFileName
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import nav.navigateIfCurrent
import java.io.File

/**
 * Registers itself as a MenuProvider against the view lifecycle in onViewCreated, so its menu goes
 * away along with the view.
 */
class BrowserDownloadTaskFragment : BaseFragment(), MenuProvider {
    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! in this class relies on
     * being called between those two points.
     */
    @JvmField
    var binding: FragmentBinding? = null
    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes together with
     * the fragment.
     */
    val viewModel: BrowserDownloadTaskViewModel by viewModels()
    /**
     * downloadId drives both the observed flow and the menu navigation.
     */
    val navArgs by navArgs<BrowserDownloadTaskFragmentArgs>()

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = FragmentBinding.inflate(inflater, container, false).also {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // root itself.
        binding = it
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title comes back when the user returns from another screen.
        setFragmentTitle(getString(R.string.download_task))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Applied before any data arrives, so the first frame already uses the current
        // orientation's constraints.
        updateLayout(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        requireActivity().addMenuProvider(this, viewLifecycleOwner)

        // A blank id leaves nothing to observe, so the screen is left before collection starts.
        if (navArgs.downloadId.isBlank()) {
            findNavController().popBackStack()
            return
        }

        // Collection is tied to the view lifecycle and runs only while it is at least started.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.observeDownload(navArgs.downloadId).collect { entity ->
                if (entity == null) {
                    // On a null emission the screen navigates up instead of keeping the last
                    // details on display.
                    findNavController().navigateUp()
                } else {
                    // Skips rebinding while the fragment has no context, because the callbacks
                    // below need requireContext().
                    if (context != null) {
                        val iconPath = entity.iconPath
                        // An APK with a non-blank icon path loads that icon and uses the generic
                        // APK icon as placeholder and on error; every other file gets the icon of
                        // the format derived from its file name.
                        if (entity.isApk && iconPath != null && !iconPath.isBlank()) {
                            binding!!.fileIcon.load(iconPath) {
                                error(FormatEnum.APK.iconRes)
                                placeholder(FormatEnum.APK.iconRes)
                            }
                        } else {
                            val format = entity.fileName.formatFromFileName()
                            binding!!.fileIcon.load(format.iconRes)
                        }
                        binding!!.fileName.text = entity.fileName
                        // A size of zero or less leaves the text as it was, which is the layout's
                        // value or the size from an earlier emission.
                        if (entity.contentLength > 0L) {
                            binding!!.fileSize.text = entity.contentLength.formatFileSize()
                        }
                        // Each callback captures this emission's entity, so a later emission
                        // passes a fresh set bound to the newer state.
                        binding!!.dispatch(entity,
                            actionPauseDownload = {
                                DownloadService.pauseDownload(requireContext(), entity.id)
                            }, actionResumeDownload = {
                                DownloadService.resumeDownload(requireContext(), entity.id)
                            }, actionCancelDownload = {
                                viewModel.deleteDownloadEntity(entity, true)
                            }, actionRetryDownload = {
                                lifecycleScope.launch {
                                    viewModel.retryDownloadEntity(entity)
                                }
                            }, actionDispatcher = {
                                lifecycleScope.launch {
                                    // openDownloadedFile suspends, so the click launches it in a
                                    // coroutine.
                                    openDownloadedFile(entity)
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returns true only for file_list, which marks the item as consumed; any other item
        // returns false and is left to other handlers.
        return if (menuItem.itemId == R.id.file_list) {
            // Passes the current downloadId on to the downloads list.
            findNavController().navigateIfCurrent(
                R.id.browserDownloadsFragment,
                BrowserDownloadsFragmentAction(
                    navArgs.downloadId
                )
            )
            true
        } else {
            false
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.navigation, menu)
    }

    // Places the texts beside the icon in landscape and below it in portrait.
    fun updateLayout(landscape: Boolean) {
        if (landscape) {
            val constraintSet = ConstraintSet()
            // Cloned from the current root, so this branch starts from whatever the portrait
            // branch last set and must override those values itself.
            constraintSet.clone(binding!!.root)
            // Clearing the icon's END lets it sit at the start edge with a 30dp start margin
            // instead of staying centred.
            constraintSet.clear(binding!!.fileIcon.id, ConstraintSet.END)
            constraintSet.setMargin(binding!!.fileIcon.id, ConstraintSet.TOP, dpToPx(25))
            constraintSet.setMargin(
                binding!!.fileIcon.id, ConstraintSet.START, dpToPx(30)
            )

            // Zero top margin lines the name's top up exactly with the icon's top.
            constraintSet.setMargin(binding!!.fileName.id, ConstraintSet.TOP, dpToPx(0))
            constraintSet.connect(
                binding!!.fileName.id, ConstraintSet.START, binding!!.fileIcon.id, ConstraintSet.END
            )
            constraintSet.connect(
                binding!!.fileName.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END
            )
            constraintSet.connect(
                binding!!.fileName.id, ConstraintSet.TOP, binding!!.fileIcon.id, ConstraintSet.TOP
            )
            constraintSet.connect(
                binding!!.fileName.id, ConstraintSet.BOTTOM, binding!!.fileSize.id, ConstraintSet.TOP
            )

            constraintSet.connect(
                binding!!.fileSize.id, ConstraintSet.START, binding!!.fileIcon.id, ConstraintSet.END
            )
            constraintSet.connect(
                binding!!.fileSize.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END
            )
            constraintSet.connect(
                binding!!.fileSize.id, ConstraintSet.TOP, binding!!.fileName.id, ConstraintSet.BOTTOM
            )
            // The name and size are chained between the icon's top and bottom, so the two texts
            // stack vertically beside the icon.
            constraintSet.connect(
                binding!!.fileSize.id, ConstraintSet.BOTTOM, binding!!.fileIcon.id, ConstraintSet.BOTTOM
            )
            constraintSet.applyTo(binding!!.root)
        } else {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding!!.root)
            constraintSet.setMargin(binding!!.fileIcon.id, ConstraintSet.TOP, dpToPx(127))
            // Resets the 30dp start margin from landscape so the icon centres between both parent
            // edges.
            constraintSet.setMargin(binding!!.fileIcon.id, ConstraintSet.START, 0)
            constraintSet.connect(
                binding!!.fileIcon.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START
            )
            constraintSet.connect(
                binding!!.fileIcon.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END
            )

            constraintSet.setMargin(binding!!.fileName.id, ConstraintSet.TOP, dpToPx(20))
            constraintSet.connect(
                binding!!.fileName.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START
            )
            constraintSet.connect(
                binding!!.fileName.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END
            )
            constraintSet.connect(
                binding!!.fileName.id, ConstraintSet.TOP, binding!!.fileIcon.id, ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                binding!!.fileName.id, ConstraintSet.BOTTOM, binding!!.fileSize.id, ConstraintSet.TOP
            )

            constraintSet.connect(
                binding!!.fileSize.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START
            )
            constraintSet.connect(
                binding!!.fileSize.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END
            )
            constraintSet.connect(
                binding!!.fileSize.id, ConstraintSet.TOP, binding!!.fileName.id, ConstraintSet.BOTTOM
            )
            // Removes the landscape link to the icon's bottom, so the size hangs only from the
            // name.
            constraintSet.clear(binding!!.fileSize.id, ConstraintSet.BOTTOM)
            constraintSet.applyTo(binding!!.root)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the constraints when the orientation changes while this view stays alive.
        updateLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    private suspend fun openDownloadedFile(downloadEntity: DownloadEntity) {
        val sessionId = downloadEntity.id
        // The session id is recorded before the file is opened.
        viewModel.updateDhSessionId(sessionId)
        val context = requireContext()

        val file = File(downloadEntity.filePath)
        // Only this copy carries AppAnalytics.appTag; the entity held by the caller is left
        // unchanged.
        val update = downloadEntity.copy(appTag = AppAnalytics.appTag)
        // Marks this screen as the origin passed to openFile.
        val startInstallFrom = AppAnalytics.StartInstallFrom.FRAGMENT
        openFile(context, file, update, startInstallFrom)
    }

    /** Opens the finished download from the task list's button (the Java click listener's kind 0). */
    fun openDownloadedFileOnClick(downloadEntity: DownloadEntity) {
        // Launched on the fragment's lifecycleScope because openDownloadedFile suspends.
        lifecycleScope.launch { openDownloadedFile(downloadEntity) }
    }
}
