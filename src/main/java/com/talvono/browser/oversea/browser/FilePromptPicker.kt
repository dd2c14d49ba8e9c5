package com.talvono.browser.oversea.browser

import github.leavesczy.matisse.CoilImageEngine
import github.leavesczy.matisse.Matisse
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MediaType
import mozilla.components.concept.engine.prompt.PromptRequest

/**
 * The picker of a page's `<input type=file>`: the file request opens Matisse (images, videos or both, as the
 * page accepts them; several when the page takes several), and what is picked goes back to the page through
 * the prompt feature, whose request copies it to the cache (FileChooserResultHandler). Backing out of the
 * picker answers the page with nothing.
 */
class FilePromptPicker(private val fragment: BaseBrowserFragment) {

    /** The tab and the id of the file request the picker is open for. */
    private var pending: Pair<String, String>? = null

    private val launcher = fragment.registerForActivityResult(MatisseContract()) { picked ->
        val (tabId, uid) = pending ?: return@registerForActivityResult
        pending = null
        fragment.promptsFeature.withFeature { feature ->
            if (picked.isNullOrEmpty()) {
                feature.onCancel(tabId, uid)
            } else {
                feature.onConfirm(tabId, uid, picked.map { it.uri }.toTypedArray())
            }
        }
    }

    /** Opens the picker for [request] of tab [tabId]. */
    fun pick(tabId: String, request: PromptRequest.File) {
        pending = tabId to request.uid
        val types = request.mimeTypes.filter { it != "*/*" }
        val mediaType = when {
            types.isNotEmpty() && types.all { it.startsWith("image/") } -> MediaType.ImageOnly
            types.isNotEmpty() && types.all { it.startsWith("video/") } -> MediaType.VideoOnly
            else -> MediaType.ImageAndVideo
        }
        val maxSelectable = if (request.isMultipleFilesSelection) MAX_FILES else 1
        launcher.launch(Matisse(maxSelectable, CoilImageEngine(), true, mediaType, false, null, null))
    }

    companion object {
        /** The most files one pick returns to a page that takes several. */
        const val MAX_FILES = 9
    }
}
