package searchui

/**
 * What the app-search screen does when its bottom bar's back button is tapped.
 */
fun interface AppSearchInteractor {
    fun onBackPressed()
}
