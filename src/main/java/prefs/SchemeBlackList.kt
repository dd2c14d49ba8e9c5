package prefs

import app.settings2.LazyDefaults

/** The app store's deep-link schemes: links in them open only in the store (LazyDefaults.appStoreSchemes). */
@Suppress("UNCHECKED_CAST")
val schemeBlackList: List<String>
    get() = LazyDefaults.appStoreSchemes.value as List<String>
