package com.talvono.browser.oversea.downloads

import app.settings2.ScreenUtils

/** The screen's width in pixels, as the start dialog sizes itself by it. */
internal fun ScreenUtils.screenWidth(): Int = getScreenWidth()

/** The screen's height in pixels. */
internal fun ScreenUtils.screenHeight(): Int = getScreenHeight()
