package com.talvono.browser.oversea.components

/**
 * Where an intent that a processor handled goes: a custom tab of another app, a tab of the
 * browser, or home.
 */
enum class IntentProcessorType {
    EXTERNAL_APP, NEW_TAB, OTHER
}
