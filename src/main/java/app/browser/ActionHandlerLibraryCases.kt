/*
 * Acts as a one-argument callback whose kind fixes how the argument is read: kind 0 treats it as
 * an engine session observer, and any other kind treats it as a prompt request handled by its
 * subtype. The constructor's target and extra carry each branch's data, so the types they must
 * have change with the branch taken, and a mismatch surfaces as a ClassCastException from the
 * casts. A branch that completes ends with Unit, which the Function1 contract hands back to the
 * caller.
 */
package app.browser

import java.util.Date
import kotlin.NoWhenBranchMatchedException
import kotlin.Pair
import mozilla.components.concept.engine.prompt.Choice
import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.concept.storage.CreditCardEntry
import mozilla.components.concept.storage.LoginEntry
import mozilla.components.feature.prompts.PromptFeature
import mozilla.components.feature.prompts.dialog.MultiButtonDialogFragment
import mozilla.components.concept.engine.EngineSession

/**
 * Library internals split from ActionHandler: kind 0 (the forked engine session's observer
 * notification with its url transformer) and the prompt kinds (feature-prompts' dialog callbacks).
 * No caller constructs these kinds.
 */
class ActionHandlerLibraryCases(
    val target: Any?,
    val kind: Int,
    val extra: Any?
): Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        // Only 0 is a distinct kind; every other value, negative ones included, reaches the prompt
        // branch, so no kind number besides zero picks anything different.
        when(kind) {
            0 -> {
                p1 as EngineSession.Observer
                // b(false) reaches the observer before the url is worked out, so even when the
                // transformer throws, b has already been called.
                p1.b(false)
                // the session may rewrite the url before observers see it
                val transformer = (target as mozilla.components.browser.engine.system.SystemEngineSession).p
                val fakeUrl = extra as String
                // extra must be a String; with no transformer, u gets it unchanged (for example
                // "about:blank" stays "about:blank"), and otherwise u gets the transformer's
                // result, which must itself be a String.
                p1.u(if (transformer != null) transformer.invoke(fakeUrl) as String else fakeUrl)
            }
            else -> {
                // An argument that is not a PromptRequest fails this cast; a PromptRequest whose
                // subtype is not listed below matches no branch and goes straight to returning
                // Unit without calling anything.
                p1 as PromptRequest
                // Branches are tested top to bottom, and the first subtype that matches wins.
                when {
                    p1 is PromptRequest.TimeSelection -> {
                        p1 as PromptRequest.TimeSelection
                        val date = target as Date
                        throw NullPointerException()
                    }
                    p1 is PromptRequest.Color -> {
                        p1 as PromptRequest.Color
                        val html = target as String
                        throw NullPointerException()
                    }
                    p1 is PromptRequest.Alert -> {
                        val tag = target as Boolean
                        extra as PromptFeature
                        // The Alert, Popup, TextPrompt and Confirm branches all store the negation
                        // of their boolean in extra.p.c, so a target of true leaves false there
                        // and a target of false leaves true.
                        extra.p.c = !tag
                        p1 as PromptRequest.Alert
                        throw NullPointerException()
                    }
                    p1 is PromptRequest.SingleChoice -> {
                        p1 as PromptRequest.SingleChoice
                        val choice = target as Choice
                        throw NullPointerException()
                    }
                    p1 is PromptRequest.MenuChoice -> {
                        p1 as PromptRequest.MenuChoice
                        val choice = target as Choice
                        throw NullPointerException()
                    }
                    p1 is PromptRequest.BeforeUnload -> {
                        p1 as PromptRequest.BeforeUnload
                        throw NullPointerException()
                    }
                    p1 is PromptRequest.Popup -> {
                        val tag = target as Boolean
                        extra as PromptFeature
                        extra.p.c = !tag
                        p1 as PromptRequest.Popup
                        throw NullPointerException()
                    }
                    p1 is PromptRequest.MultipleChoice -> {
                        p1 as PromptRequest.MultipleChoice
                        val choices = target as Array<Choice>
                        throw NullPointerException()
                    }
                    p1 is PromptRequest.Authentication -> {
                        // target carries the credentials in order: first the username, then the
                        // password, both passed to the request's onConfirm callback.
                        target as Pair<String, String>
                        val username = target.first
                        val password = target.second
                        (p1 as PromptRequest.Authentication).onConfirm.invoke(username, password)
                    }
                    p1 is PromptRequest.TextPrompt -> {
                        target as Pair<Boolean, String>
                        val tag = target.first
                        val m_type = target.second
                        extra as PromptFeature
                        extra.p.c = !tag
                        p1 as PromptRequest.TextPrompt
                        throw NullPointerException()
                    }
                    p1 is PromptRequest.Share -> {
                        p1 as PromptRequest.Share
                        throw NullPointerException()
                    }
                    p1 is PromptRequest.SaveCreditCard -> {
                        p1 as PromptRequest.SaveCreditCard
                        val creditCard = target as CreditCardEntry
                        throw NullPointerException()
                    }
                    p1 is PromptRequest.SaveLoginPrompt -> {
                        p1 as PromptRequest.SaveLoginPrompt
                        val login = target as LoginEntry
                        throw NullPointerException()
                    }
                    p1 is PromptRequest.Confirm -> {
                        target as Pair<Boolean, MultiButtonDialogFragment.ButtonType>
                        val tag = target.first
                        val buttonType = target.second
                        extra as PromptFeature
                        // The flag is negated once and used twice: it goes into extra.p.c here
                        // and, below, into whichever confirm callback the button picks. For target
                        // (true, a type with ordinal 1), p.c becomes false and
                        // onConfirmNegativeButton gets false; for (false, ordinal 0), p.c becomes
                        // true and onConfirmPositiveButton gets true.
                        extra.p.c = !tag
                        // Ordinals 0, 1 and 2 map to the positive, negative and neutral callbacks; any other ordinal
                        // throws NoWhenBranchMatchedException, so a new button type needs a branch
                        // here.
                        when (buttonType.ordinal) {
                            0 -> {
                                p1 as PromptRequest.Confirm
                                p1.onConfirmPositiveButton.invoke(!tag)
                            }
                            1 -> {
                                p1 as PromptRequest.Confirm
                                p1.onConfirmNegativeButton.invoke(!tag)
                            }
                            2 -> {
                                p1 as PromptRequest.Confirm
                                p1.onConfirmNeutralButton.invoke(!tag)
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    p1 is PromptRequest.Repost -> {
                        p1 as PromptRequest.Repost
                        throw NullPointerException()
                    }
                }
            }
        }
        // Reached by kind 0, by Authentication, by Confirm with a known ordinal, and by prompt
        // subtypes that match no branch; each of these returns Unit.
        return Unit
    }
}
