// Stand-in for Mozilla Android Components feature-prompts: mozilla.components.feature.prompts.PromptFeature
// (with Prompter and PromptAbuserDetector).
package mozilla.components.feature.prompts

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.prompt.Choice
import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.feature.prompts.creditcard.CreditCardSaveDialogFragment
import mozilla.components.feature.prompts.dialog.MultiButtonDialogFragment
import mozilla.components.feature.prompts.dialog.SaveLoginDialogFragment
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/** What prompt dialogs report back to their feature. */
interface Prompter {
    fun onCancel(sessionId: String, promptRequestUID: String, value: Any? = null)
    fun onConfirm(sessionId: String, promptRequestUID: String, value: Any?)
    fun onClear(sessionId: String, promptRequestUID: String) = Unit
}

/** Counts dialogs shown in a row, so the user can stop a page from showing more. */
class PromptAbuserDetector {
    /** False once the user asked for no more dialogs from this page. */
    var shouldShowMoreDialogs = true

    fun userWantsMoreDialogs(wantsMore: Boolean) {
        shouldShowMoreDialogs = wantsMore
    }
}

/**
 * Shows the prompts pages ask for (alerts, confirms, text input, choices, HTTP authentication, popups,
 * reposts, leave-page checks) for the selected tab or [customTabId], and answers each request with what the
 * user chose. The request is consumed from the store when answered. A file request goes to the host's
 * [filePicker], whose pick comes back through [onConfirm] (the picked Uris) or [onCancel]; without one it is
 * declined.
 */
class PromptFeature(
    private val context: Context,
    private val store: BrowserStore,
    val customTabId: String? = null,
    private val fragmentManager: FragmentManager,
    private val filePicker: ((sessionId: String, request: PromptRequest.File) -> Unit)? = null,
) : LifecycleAwareFeature, Prompter {
    val promptAbuserDetector = PromptAbuserDetector()
    private var scope: CoroutineScope? = null
    private val shown = mutableSetOf<String>()

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { it.findTabOrCustomTabOrSelectedTab(customTabId) }
                .ifChanged { it.content.promptRequests }
                .collect { tab ->
                    tab.content.promptRequests.lastOrNull()?.let { request ->
                        if (shown.add(request.uid)) onPromptRequested(tab.id, request)
                    }
                }
        }
    }

    override fun stop() {
        scope?.cancel()
    }

    private fun request(sessionId: String, uid: String): PromptRequest? =
        store.state.findTabOrCustomTabOrSelectedTab(sessionId)?.content?.promptRequests?.firstOrNull { it.uid == uid }

    private fun consume(sessionId: String, request: PromptRequest) {
        shown.remove(request.uid)
        store.dispatch(ContentAction.ConsumePromptRequestAction(sessionId, request))
    }

    private fun onPromptRequested(sessionId: String, request: PromptRequest) {
        if (!promptAbuserDetector.shouldShowMoreDialogs && request is PromptRequest.Dismissible &&
            (request is PromptRequest.Alert || request is PromptRequest.Confirm || request is PromptRequest.TextPrompt)
        ) {
            onCancel(sessionId, request.uid)
            return
        }
        when (request) {
            is PromptRequest.Confirm -> MultiButtonDialogFragment.newInstance(
                sessionId, request.uid, request.title, request.message, request.hasShownManyDialogs,
                request.positiveButtonTitle.ifEmpty { context.getString(android.R.string.ok) },
                request.negativeButtonTitle.ifEmpty { context.getString(android.R.string.cancel) },
                request.neutralButtonTitle,
            ).also { it.feature = this }.show(fragmentManager, FRAGMENT_TAG)
            is PromptRequest.SaveLoginPrompt -> request.logins.firstOrNull()?.let { login ->
                SaveLoginDialogFragment.newInstance(sessionId, request.uid, login)
                    .also { it.feature = this }.show(fragmentManager, FRAGMENT_TAG)
            } ?: onCancel(sessionId, request.uid)
            is PromptRequest.SaveCreditCard -> CreditCardSaveDialogFragment.newInstance(sessionId, request.uid, request.creditCard)
                .also { it.feature = this }.show(fragmentManager, FRAGMENT_TAG)
            is PromptRequest.File -> filePicker?.invoke(sessionId, request) ?: onCancel(sessionId, request.uid)
            else -> showDialog(sessionId, request)
        }
    }

    private fun showDialog(sessionId: String, request: PromptRequest) {
        val builder = AlertDialog.Builder(context).setOnCancelListener { onCancel(sessionId, request.uid) }
        when (request) {
            is PromptRequest.Alert -> builder.setTitle(request.title).setMessage(request.message)
                .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm(sessionId, request.uid, false) }
            is PromptRequest.TextPrompt -> {
                val input = EditText(context).apply { setText(request.inputValue); hint = request.inputLabel }
                builder.setTitle(request.title).setView(input)
                    .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm(sessionId, request.uid, false to input.text.toString()) }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel(sessionId, request.uid) }
            }
            is PromptRequest.SingleChoice, is PromptRequest.MenuChoice -> {
                val choices = if (request is PromptRequest.SingleChoice) request.choices else (request as PromptRequest.MenuChoice).choices
                val flat = choices.flatMap { if (it.isGroupType) it.children!!.toList() else listOf(it) }.filter { !it.isASeparator }
                builder.setItems(flat.map { it.label }.toTypedArray()) { _, which -> onConfirm(sessionId, request.uid, flat[which]) }
            }
            is PromptRequest.MultipleChoice -> {
                val flat = request.choices.flatMap { if (it.isGroupType) it.children!!.toList() else listOf(it) }
                val checked = flat.map { it.selected }.toBooleanArray()
                builder.setMultiChoiceItems(flat.map { it.label }.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        onConfirm(sessionId, request.uid, flat.filterIndexed { i, _ -> checked[i] }.toTypedArray())
                    }
            }
            is PromptRequest.Authentication -> {
                val user = EditText(context).apply { setText(request.userName) }
                val password = EditText(context).apply {
                    setText(request.password)
                    inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                val fields = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    if (!request.onlyShowPassword) addView(user)
                    addView(password)
                }
                builder.setTitle(request.title).setMessage(request.message).setView(fields)
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        onConfirm(sessionId, request.uid, user.text.toString() to password.text.toString())
                    }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel(sessionId, request.uid) }
            }
            is PromptRequest.Popup, is PromptRequest.Repost, is PromptRequest.BeforeUnload -> builder
                .setMessage(if (request is PromptRequest.Popup) request.targetUri else null)
                .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm(sessionId, request.uid, true) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel(sessionId, request.uid) }
            else -> {
                // Kinds without a dialog here (share, colour) are declined.
                onCancel(sessionId, request.uid)
                return
            }
        }
        builder.show()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onConfirm(sessionId: String, promptRequestUID: String, value: Any?) {
        val request = request(sessionId, promptRequestUID) ?: return
        when (request) {
            is PromptRequest.Alert -> {
                val noMoreDialogs = value as Boolean
                promptAbuserDetector.userWantsMoreDialogs(!noMoreDialogs)
                request.onConfirm(!noMoreDialogs)
            }
            is PromptRequest.TextPrompt -> {
                val (noMoreDialogs, text) = value as Pair<Boolean, String>
                promptAbuserDetector.userWantsMoreDialogs(!noMoreDialogs)
                request.onConfirm(!noMoreDialogs, text)
            }
            is PromptRequest.Confirm -> {
                val (noMoreDialogs, button) = value as Pair<Boolean, MultiButtonDialogFragment.ButtonType>
                promptAbuserDetector.userWantsMoreDialogs(!noMoreDialogs)
                when (button) {
                    MultiButtonDialogFragment.ButtonType.POSITIVE -> request.onConfirmPositiveButton(!noMoreDialogs)
                    MultiButtonDialogFragment.ButtonType.NEGATIVE -> request.onConfirmNegativeButton(!noMoreDialogs)
                    MultiButtonDialogFragment.ButtonType.NEUTRAL -> request.onConfirmNeutralButton(!noMoreDialogs)
                }
            }
            is PromptRequest.SingleChoice -> request.onConfirm(value as Choice)
            is PromptRequest.MenuChoice -> request.onConfirm(value as Choice)
            is PromptRequest.MultipleChoice -> request.onConfirm(value as Array<Choice>)
            is PromptRequest.Authentication -> {
                val (user, password) = value as Pair<String, String>
                request.onConfirm(user, password)
            }
            is PromptRequest.Color -> request.onConfirm(value as String)
            is PromptRequest.Popup -> request.onAllow()
            is PromptRequest.Repost -> request.onConfirm()
            is PromptRequest.BeforeUnload -> request.onLeave()
            is PromptRequest.Share -> request.onSuccess()
            is PromptRequest.File -> {
                val uris = value as Array<Uri>
                if (uris.size == 1 && !request.isMultipleFilesSelection) {
                    request.onSingleFileSelected(context, uris[0])
                } else {
                    request.onMultipleFilesSelected(context, uris)
                }
            }
            is PromptRequest.SaveLoginPrompt -> request.onConfirm(value as mozilla.components.concept.storage.LoginEntry)
            is PromptRequest.SaveCreditCard -> request.onConfirm(value as mozilla.components.concept.storage.CreditCardEntry)
        }
        consume(sessionId, request)
    }

    override fun onCancel(sessionId: String, promptRequestUID: String, value: Any?) {
        val request = request(sessionId, promptRequestUID) ?: return
        if (value is Boolean) promptAbuserDetector.userWantsMoreDialogs(!value)
        (request as? PromptRequest.Dismissible)?.onDismiss?.invoke()
        consume(sessionId, request)
    }

    companion object {
        const val FRAGMENT_TAG = "mozac_feature_prompt_dialog"
    }
}
