package dimension

import dimens.DimensionUtils

/** [value] dp in pixels, in the call form the single download screen uses. */
fun dpToPx(value: Int): Int = DimensionUtils.dpToPx(value)
