package com.talvono.browser.oversea.components.download

import androidx.core.content.FileProvider

/**
 * Adds nothing to FileProvider. As its own class it can be registered under its own name.
 */
class BrowserFileProvider: FileProvider()
