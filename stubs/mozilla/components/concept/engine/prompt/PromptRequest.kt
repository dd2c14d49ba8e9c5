// Stand-in for Mozilla Android Components concept-engine: mozilla.components.concept.engine.prompt.PromptRequest
// (with Choice and ShareData).
package mozilla.components.concept.engine.prompt

import android.content.Context
import android.net.Uri
import java.util.UUID

/** A request from a page to show a prompt; each kind carries the callbacks that answer it. */
sealed class PromptRequest(
    val shouldDismissOnLoad: Boolean = true,
    val uid: String = UUID.randomUUID().toString(),
) {
    /** The callback to run when the prompt goes away unanswered. */
    interface Dismissible {
        val onDismiss: () -> Unit
    }

    data class SingleChoice(val choices: Array<Choice>, val onConfirm: (Choice) -> Unit, override val onDismiss: () -> Unit) :
        PromptRequest(), Dismissible

    data class MultipleChoice(val choices: Array<Choice>, val onConfirm: (Array<Choice>) -> Unit, override val onDismiss: () -> Unit) :
        PromptRequest(), Dismissible

    data class MenuChoice(val choices: Array<Choice>, val onConfirm: (Choice) -> Unit, override val onDismiss: () -> Unit) :
        PromptRequest(), Dismissible

    data class Alert(
        val title: String,
        val message: String,
        val hasShownManyDialogs: Boolean = false,
        val onConfirm: (Boolean) -> Unit,
        override val onDismiss: () -> Unit,
    ) : PromptRequest(), Dismissible

    data class TextPrompt(
        val title: String,
        val inputLabel: String,
        val inputValue: String,
        val hasShownManyDialogs: Boolean = false,
        val onConfirm: (Boolean, String) -> Unit,
        override val onDismiss: () -> Unit,
    ) : PromptRequest(), Dismissible

    data class Confirm(
        val title: String,
        val message: String,
        val hasShownManyDialogs: Boolean = false,
        val positiveButtonTitle: String = "",
        val negativeButtonTitle: String = "",
        val neutralButtonTitle: String = "",
        val onConfirmPositiveButton: (Boolean) -> Unit,
        val onConfirmNegativeButton: (Boolean) -> Unit,
        val onConfirmNeutralButton: (Boolean) -> Unit,
        override val onDismiss: () -> Unit,
    ) : PromptRequest(shouldDismissOnLoad = false), Dismissible

    data class Authentication(
        val uri: String,
        val title: String,
        val message: String,
        val userName: String,
        val password: String,
        val method: Method,
        val level: Level,
        val onlyShowPassword: Boolean = false,
        val previousFailed: Boolean = false,
        val isCrossOrigin: Boolean = false,
        val onConfirm: (String, String) -> Unit,
        override val onDismiss: () -> Unit,
    ) : PromptRequest(), Dismissible {
        enum class Level { NONE, PASSWORD_ENCRYPTED, SECURED }
        enum class Method { HOST, PROXY }
    }

    data class Color(val defaultColor: String, val onConfirm: (String) -> Unit, override val onDismiss: () -> Unit) :
        PromptRequest(), Dismissible

    data class Popup(val targetUri: String, val onAllow: () -> Unit, val onDeny: () -> Unit) : PromptRequest(), Dismissible {
        override val onDismiss: () -> Unit get() = onDeny
    }

    data class Share(val data: ShareData, val onSuccess: () -> Unit, val onFailure: () -> Unit, override val onDismiss: () -> Unit) :
        PromptRequest(), Dismissible

    data class Repost(val onConfirm: () -> Unit, override val onDismiss: () -> Unit) : PromptRequest(), Dismissible

    data class BeforeUnload(val title: String, val onLeave: () -> Unit, val onStay: () -> Unit) : PromptRequest(), Dismissible {
        override val onDismiss: () -> Unit get() = onStay
    }

    data class SaveLoginPrompt(
        val hint: Int,
        val logins: List<mozilla.components.concept.storage.LoginEntry>,
        val onConfirm: (mozilla.components.concept.storage.LoginEntry) -> Unit,
        override val onDismiss: () -> Unit,
    ) : PromptRequest(shouldDismissOnLoad = false), Dismissible

    data class SaveCreditCard(
        val creditCard: mozilla.components.concept.storage.CreditCardEntry,
        val onConfirm: (mozilla.components.concept.storage.CreditCardEntry) -> Unit,
        override val onDismiss: () -> Unit,
    ) : PromptRequest(shouldDismissOnLoad = false), Dismissible

    data class File(
        val mimeTypes: Array<out String>,
        val isMultipleFilesSelection: Boolean = false,
        val captureMode: FacingMode = FacingMode.NONE,
        val onSingleFileSelected: (Context, Uri) -> Unit,
        val onMultipleFilesSelected: (Context, Array<Uri>) -> Unit,
        override val onDismiss: () -> Unit,
    ) : PromptRequest(), Dismissible {
        enum class FacingMode { NONE, ANY, FRONT_CAMERA, BACK_CAMERA }
    }
}

/** One entry of a choice prompt; a group holds its [children]. */
data class Choice(
    val id: String,
    var enable: Boolean = true,
    var label: String,
    var selected: Boolean = false,
    val isASeparator: Boolean = false,
    val children: Array<Choice>? = null,
) {
    /**
     * Unlike Android Components' Choice, which implements Parcelable, this stub's Choice does not,
     * so it cannot be written to a Parcel or put into a Bundle.
     */
    val isGroupType get() = children != null
}

/** What a page asks to share. */
data class ShareData(val title: String? = null, val text: String? = null, val url: String? = null)
