package app.search

/** A site offered as a shortcut cell on the search screen. */
data class SearchSite(val url: String, val title: String?)
