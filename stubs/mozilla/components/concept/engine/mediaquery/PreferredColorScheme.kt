// Stand-in for Mozilla Android Components concept-engine: mozilla.components.concept.engine.mediaquery.PreferredColorScheme
package mozilla.components.concept.engine.mediaquery

/** The colour scheme pages are asked to use (the prefers-color-scheme media query). */
sealed class PreferredColorScheme {
    object Light : PreferredColorScheme()
    object Dark : PreferredColorScheme()
    object System : PreferredColorScheme()
}
