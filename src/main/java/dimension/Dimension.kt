package dimension

import dimens.DimensionUtils

/** This many dp in pixels. */
fun Int.dpToPx(): Int = DimensionUtils.dpToPx(this)
