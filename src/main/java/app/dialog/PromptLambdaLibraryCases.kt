/*
 * Runs one case of a prompt callback chosen by kind; only kind 1 does anything, and any other kind
 * returns without effect. For kind 1 the argument is cast to PromptRequest, so an argument of
 * another type fails with a ClassCastException, and requests matching none of the listed subtypes
 * are ignored.
 */
package app.dialog

import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.feature.prompts.PromptFeature

/**
 * PromptLambda's case of the prompts feature's internals (kind 1), split off; no caller constructs it.
 */
class PromptLambdaLibraryCases(val target: Any, val kind: Int, val payload: Any) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> {
                when (val request = p1 as PromptRequest) {
                    is PromptRequest.b_2 -> {
                        throw NullPointerException()
                    }
                    is PromptRequest.h_2 -> {
                        (payload as PromptFeature).p.c = !(target as Boolean)
                        throw NullPointerException()
                    }
                    is PromptRequest.e_2 -> {
                        request.a().c()
                    }
                    else -> Unit
                }
            }
        }
    }
}
