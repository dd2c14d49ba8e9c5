/*
 * Keeps the CaptureSessionOnClosedNotCalledQuirk instance looked up from the given quirks, and the
 * field may be null when the quirk is absent.
 */
package app.bridge;

import H.O_2;

import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;

public final class CaptureSessionQuirks {
    public final CaptureSessionOnClosedNotCalledQuirk captureSessionOnClosedNotCalled;

    public CaptureSessionQuirks(O_2 quirks) {
        this.captureSessionOnClosedNotCalled = (CaptureSessionOnClosedNotCalledQuirk) quirks.b(CaptureSessionOnClosedNotCalledQuirk.class);
    }
}
