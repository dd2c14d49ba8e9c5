/*
 * Runtime-retained Moshi qualifier that sends annotated Date properties to TaboolaDateAdapter's
 * methods.
 */
package com.talvono.browser.oversea.base.utils.moshi

import com.squareup.moshi.JsonQualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TaboolaDate
