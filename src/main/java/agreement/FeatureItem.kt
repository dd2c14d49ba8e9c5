package agreement

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One feature the agreement screen lists: its icon, title and description.
 */
data class FeatureItem(
    @DrawableRes val icon: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
)
