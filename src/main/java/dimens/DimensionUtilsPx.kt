package dimens

/** [value] dp in pixels, as [DimensionUtils.dp]. */
fun DimensionUtils.dpToPx(value: Int): Int = dp(value)
