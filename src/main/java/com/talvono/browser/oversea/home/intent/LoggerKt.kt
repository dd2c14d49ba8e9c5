package com.talvono.browser.oversea.home.intent

import mozilla.components.support.base.log.logger.Logger

/** Logs [message] (and [throwable], if any) at debug level, as the intent processors do. */
internal fun Logger.log(message: String, throwable: Throwable?) = debug(message, throwable)
