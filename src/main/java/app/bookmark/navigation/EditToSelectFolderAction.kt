package app.bookmark.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.talvono.browser.oversea.R

/**
 * Navigation action from editing a bookmark to choosing its folder, carrying whether a new folder
 * may be created and which folder to hide.
 */
data class EditToSelectFolderAction(
    @JvmField val allowCreatingNewFolder: Boolean = false,
    @JvmField val hideFolderGuid: String? = null
) : NavDirections {
    override fun getActionId(): Int = R.id.action_bookmarkEditFragment_to_bookmarkSelectFolderFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putBoolean("allowCreatingNewFolder", allowCreatingNewFolder)
        putString("hideFolderGuid", hideFolderGuid)
    }
}
