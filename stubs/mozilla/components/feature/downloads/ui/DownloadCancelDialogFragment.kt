// Stand-in for Mozilla Android Components feature-downloads: mozilla.components.feature.downloads.ui.DownloadCancelDialogFragment.
package mozilla.components.feature.downloads.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.DialogFragment

/** Asks whether to cancel the running downloads (when private tabs close). */
class DownloadCancelDialogFragment : DialogFragment() {
    var onAcceptClicked: ((tabId: String?, source: String?) -> Unit)? = null
    var onDenyClicked: (() -> Unit)? = null

    /** The dialog's texts, as string resources. */
    data class PromptText(
        val titleText: Int = 0,
        val bodyText: Int = 0,
        val acceptText: Int = 0,
        val denyText: Int = 0,
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(titleText)
            dest.writeInt(bodyText)
            dest.writeInt(acceptText)
            dest.writeInt(denyText)
        }

        companion object CREATOR : Parcelable.Creator<PromptText> {
            override fun createFromParcel(source: Parcel) = PromptText(source.readInt(), source.readInt(), source.readInt(), source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<PromptText>(size)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        @Suppress("DEPRECATION")
        val text = args.getParcelable<PromptText>(KEY_TEXT) ?: PromptText()
        val count = args.getInt(KEY_DOWNLOAD_COUNT)
        val context = requireContext()
        return AlertDialog.Builder(context).apply {
            if (text.titleText != 0) setTitle(text.titleText)
            if (text.bodyText != 0) setMessage(context.getString(text.bodyText, count)) else setMessage(count.toString())
            setPositiveButton(if (text.acceptText != 0) text.acceptText else android.R.string.ok) { _, _ ->
                onAcceptClicked?.invoke(args.getString(KEY_TAB_ID), args.getString(KEY_SOURCE))
            }
            setNegativeButton(if (text.denyText != 0) text.denyText else android.R.string.cancel) { _, _ -> onDenyClicked?.invoke() }
        }.create()
    }

    companion object {
        const val KEY_DOWNLOAD_COUNT = "KEY_DOWNLOAD_COUNT"
        const val KEY_TAB_ID = "KEY_TAB_ID"
        const val KEY_SOURCE = "KEY_SOURCE"
        const val KEY_TEXT = "KEY_TEXT"

        fun newInstance(
            downloadCount: Int,
            tabId: String? = null,
            source: String? = null,
            promptText: PromptText = PromptText(),
            onPositiveButtonClicked: ((tabId: String?, source: String?) -> Unit)? = null,
            onNegativeButtonClicked: (() -> Unit)? = null,
        ) = DownloadCancelDialogFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_DOWNLOAD_COUNT, downloadCount)
                putString(KEY_TAB_ID, tabId)
                putString(KEY_SOURCE, source)
                putParcelable(KEY_TEXT, promptText)
            }
            onAcceptClicked = onPositiveButtonClicked
            onDenyClicked = onNegativeButtonClicked
        }
    }
}
