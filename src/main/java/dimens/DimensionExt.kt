package dimens

/** This many density-independent pixels in pixels on the device's screen. */
fun Int.dp(): Int = DimensionUtils.dp(this)
