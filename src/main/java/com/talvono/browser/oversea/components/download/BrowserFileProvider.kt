package com.talvono.browser.oversea.components.download

import provider.BaseFileProvider

/**
 * Adds nothing to BaseFileProvider. As its own class it can be registered under its own name.
 */
class BrowserFileProvider: BaseFileProvider()
