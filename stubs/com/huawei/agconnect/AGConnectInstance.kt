// Stand-in for AppGallery Connect's AGConnectInstance (com.huawei.agconnect is not served): holds the
// application context once initialized.
package com.huawei.agconnect

import android.content.Context

class AGConnectInstance private constructor(val context: Context) {
    companion object {
        @Volatile
        private var instance: AGConnectInstance? = null

        @JvmStatic
        fun initialize(context: Context) {
            synchronized(this) {
                if (instance == null) {
                    instance = AGConnectInstance(context.applicationContext ?: context)
                }
            }
        }

        @JvmStatic
        fun getInstance(): AGConnectInstance =
            instance ?: throw IllegalStateException("AGConnectInstance is not initialized")
    }
}
