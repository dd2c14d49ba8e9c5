package com.talvono.browser.oversea.appsearch

import android.content.Context
import android.widget.ImageView
import bindings.InputEnhanceBinding

/** Opens the installed app [packageName] (see components.download.openAppByPackageName). */
internal suspend fun Context.openAppByPackageName(packageName: String) =
    com.talvono.browser.oversea.components.download.openAppByPackageName(this, packageName)

/** The bar's leading icon (search or private browsing). */
internal val InputEnhanceBinding.iconView: ImageView
    get() = imageView
