/*
 * Builds a PromptRequest.File from the stored prompt settings and the three chooser handlers, and
 * delivers it to the observer passed in.
 */
package app.browser

import kotlin.jvm.internal.Ref
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.prompt.PromptRequest

// Notifies an engine observer of a file prompt wired to the given handlers.
class PromptRequestLambda(
    val filePaths: Ref.ObjectRef<Array<String>>,
    val multiple: Boolean,
    val facingMode: PromptRequest.File.FacingMode,
    val resultHandler: FileChooserResultHandler,
    val copyAction: EngineActionLambda,
    val browserAction: BrowserActionLambda,
) : (EngineSession.Observer) -> Unit {

    override fun invoke(observer: EngineSession.Observer) {
        // filePaths.element is read at invoke time, so changes made to the ref after construction
        // reach the prompt. The handlers go in the order single-file selection, multiple-file
        // selection, then dismissal.
        observer.onPromptRequest(
            PromptRequest.File(
                filePaths.element,
                multiple,
                facingMode,
                resultHandler,
                copyAction,
                browserAction as () -> Unit,
            ),
        )
    }
}
