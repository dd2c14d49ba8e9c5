package permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * The permissions a download into the public Download folder needs.
 */
object PermissionHelper {
    /**
     * The needed permissions not granted yet. From Android 10 on, writing to the Download folder
     * needs none, so the list is empty there.
     */
    fun deniedPermissions(context: Context): List<String> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return emptyList()
        return listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE).filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
    }
}
