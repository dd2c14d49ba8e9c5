package deviceinfo

/**
 * The device's ABI list ("arm64-v8a,armeabi-v7a"), cached once BrowserRequest.getDevice has built
 * it; blank until then.
 */
object AbiHolder {
    @Volatile
    var abi: String = ""
}
