// Stand-in for Mozilla Android Components concept-storage: mozilla.components.concept.storage.VisitType.
package mozilla.components.concept.storage

/** How a page was reached (values as stored by places history). */
enum class VisitType(val type: Int) {
    NOT_A_VISIT(-1),
    LINK(1),
    TYPED(2),
    BOOKMARK(3),
    EMBED(4),
    REDIRECT_PERMANENT(5),
    REDIRECT_TEMPORARY(6),
    DOWNLOAD(7),
    FRAMED_LINK(8),
    RELOAD(9),
}
