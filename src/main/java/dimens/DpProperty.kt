package dimens

/** This many density-independent pixels, in pixels on the device's screen. */
val Int.dp: Int
    get() = DimensionUtils.dp(this)
