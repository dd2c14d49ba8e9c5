// Stand-in for HMS Scan Kit's HmsScanAnalyzer (com.huawei.hms:scan is not served): decodes frames
// through ZXing core.
package com.huawei.hms.ml.scan

import android.util.SparseArray
import com.huawei.hms.mlsdk.common.MLFrame

class HmsScanAnalyzer(private val options: HmsScanAnalyzerOptions?) {
    private var destroyed = false

    /** The codes found in the frame, keyed from 0; empty when none is found. */
    fun analyseFrame(frame: MLFrame): SparseArray<HmsScan> {
        check(!destroyed) { "analyzer destroyed" }
        val results = SparseArray<HmsScan>()
        ScanDecoder.decode(frame.previewBitmap, options)?.let { results.put(0, it) }
        return results
    }

    /** Scan Kit's own spelling. After this the analyzer takes no more frames. */
    fun destory() {
        destroyed = true
    }
}
