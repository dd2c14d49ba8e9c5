/*
 * Derives two auto-flash flags from device quirks, and the constructor's variant argument chooses
 * which quirk lookups feed them.
 */
package app.bridge;

import H.O_2;

import androidx.camera.camera2.internal.compat.quirk.AutoFlashUnderExposedQuirk;
import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;

public final class AutoFlashQuirks {
    public boolean crashWithAutoFlashAeMode;
    public final boolean imageCaptureFailWithAutoFlash;

    public AutoFlashQuirks(O_2 quirks, int variant) {
        switch (variant) {
            // Variant 1 never sets the AE-mode crash flag, and it sets the capture-fail flag when
            // the under-exposed quirk is found.
            case 1:
                this.crashWithAutoFlashAeMode = false;
                this.imageCaptureFailWithAutoFlash = quirks.b(AutoFlashUnderExposedQuirk.class) != null;
                return;
            // Any other variant reads the capture-fail flag from the passed quirks but takes the
            // crash flag from A.c_2.a rather than from the argument.
            default:
                this.imageCaptureFailWithAutoFlash = quirks.a(ImageCaptureFailWithAutoFlashQuirk.class);
                this.crashWithAutoFlashAeMode = A.c_2.a.b(CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class) != null;
                return;
        }
    }
}
