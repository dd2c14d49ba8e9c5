// Stand-in for HMS Scan Kit's HmsScanAnalyzerOptions (com.huawei.hms:scan is not served):
// which code types to look for, and whether the input is a still photo.
package com.huawei.hms.ml.scan

class HmsScanAnalyzerOptions private constructor(
    @JvmField val mode: Int,
    @JvmField val photoMode: Boolean
) {
    class Creator {
        private var mode = 0
        private var photoMode = false

        /** Ors the given type bits together; 0 (never set) means every type. */
        fun setHmsScanTypes(type: Int, vararg moreTypes: Int): Creator {
            mode = moreTypes.fold(type) { acc, it -> acc or it }
            return this
        }

        fun setPhotoMode(photoMode: Boolean): Creator {
            this.photoMode = photoMode
            return this
        }

        fun create(): HmsScanAnalyzerOptions = HmsScanAnalyzerOptions(mode, photoMode)
    }
}
