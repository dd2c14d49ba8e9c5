// Stand-in for HMS ML Kit's MLFrame (com.huawei.hms is not served): one image handed to an analyzer.
package com.huawei.hms.mlsdk.common

import android.graphics.Bitmap

class MLFrame private constructor(@JvmField val previewBitmap: Bitmap) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap): MLFrame = MLFrame(bitmap)
    }
}
