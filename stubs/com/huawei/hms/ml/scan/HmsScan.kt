// Stand-in for HMS Scan Kit's HmsScan (com.huawei.hms:scan is not served): one decoded code.
package com.huawei.hms.ml.scan

import com.google.zxing.BarcodeFormat

class HmsScan(
    @JvmField val originalValue: String,
    @JvmField val scanType: Int
) {
    /** The text to show; Scan Kit gives the decoded text as it is. */
    @JvmField
    val showResult: String = originalValue

    companion object {
        const val QRCODE_SCAN_TYPE = 1
        const val AZTEC_SCAN_TYPE = 2
        const val DATAMATRIX_SCAN_TYPE = 4
        const val PDF417_SCAN_TYPE = 8
        const val CODE39_SCAN_TYPE = 16
        const val CODE93_SCAN_TYPE = 32
        const val CODE128_SCAN_TYPE = 64
        const val EAN13_SCAN_TYPE = 128
        const val EAN8_SCAN_TYPE = 256
        const val ITF14_SCAN_TYPE = 512
        const val UPCCODE_A_SCAN_TYPE = 1024
        const val UPCCODE_E_SCAN_TYPE = 2048
        const val CODABAR_SCAN_TYPE = 4096

        /** Scan Kit's type bits and the ZXing formats they stand for. */
        internal val FORMATS: Map<Int, BarcodeFormat> = linkedMapOf(
            QRCODE_SCAN_TYPE to BarcodeFormat.QR_CODE,
            AZTEC_SCAN_TYPE to BarcodeFormat.AZTEC,
            DATAMATRIX_SCAN_TYPE to BarcodeFormat.DATA_MATRIX,
            PDF417_SCAN_TYPE to BarcodeFormat.PDF_417,
            CODE39_SCAN_TYPE to BarcodeFormat.CODE_39,
            CODE93_SCAN_TYPE to BarcodeFormat.CODE_93,
            CODE128_SCAN_TYPE to BarcodeFormat.CODE_128,
            EAN13_SCAN_TYPE to BarcodeFormat.EAN_13,
            EAN8_SCAN_TYPE to BarcodeFormat.EAN_8,
            ITF14_SCAN_TYPE to BarcodeFormat.ITF,
            UPCCODE_A_SCAN_TYPE to BarcodeFormat.UPC_A,
            UPCCODE_E_SCAN_TYPE to BarcodeFormat.UPC_E,
            CODABAR_SCAN_TYPE to BarcodeFormat.CODABAR
        )

        internal fun typeOf(format: BarcodeFormat): Int =
            FORMATS.entries.firstOrNull { it.value == format }?.key ?: 0
    }
}
