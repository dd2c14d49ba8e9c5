// Stand-in for HMS Scan Kit's ScanUtil (com.huawei.hms:scan is not served): decodes a still image
// through ZXing core.
package com.huawei.hms.hmsscankit

import android.content.Context
import android.graphics.Bitmap
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzer
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.mlsdk.common.MLFrame

object ScanUtil {
    /** The codes found in the bitmap; an empty array when none is found. */
    @JvmStatic
    fun decodeWithBitmap(context: Context?, bitmap: Bitmap, options: HmsScanAnalyzerOptions?): Array<HmsScan> {
        val results = HmsScanAnalyzer(options).analyseFrame(MLFrame.fromBitmap(bitmap))
        return Array(results.size()) { results.valueAt(it) }
    }
}
