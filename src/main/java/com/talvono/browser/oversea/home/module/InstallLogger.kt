package com.talvono.browser.oversea.home.module

import com.talvono.browser.oversea.utils.PackageInstallerUtils
import logging.DownloadLogger

private val installLogger by lazy { DownloadLogger() }

/** The download log the installer writes to, for the install broadcasts' outcomes. */
internal val PackageInstallerUtils.logger: DownloadLogger
    get() = installLogger
