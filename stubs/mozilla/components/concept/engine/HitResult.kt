// Stand-in for Mozilla Android Components concept-engine: mozilla.components.concept.engine.HitResult.
package mozilla.components.concept.engine

/** What a long press hit on the page. */
sealed class HitResult(open val src: String) {
    data class UNKNOWN(override val src: String) : HitResult(src)
    data class IMAGE(override val src: String, val title: String? = null) : HitResult(src)
    data class IMAGE_SRC(override val src: String, val uri: String) : HitResult(src)
    data class VIDEO(override val src: String, val title: String? = null) : HitResult(src)
    data class AUDIO(override val src: String, val title: String? = null) : HitResult(src)
    data class PHONE(override val src: String) : HitResult(src)
    data class EMAIL(override val src: String) : HitResult(src)
    data class GEO(override val src: String) : HitResult(src)
}
