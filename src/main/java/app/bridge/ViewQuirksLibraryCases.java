package app.bridge;

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;

/** Library internals split from ViewQuirks (the CameraX surface-combination quirk lookup); nothing constructs it. */
public final class ViewQuirksLibraryCases {
    public final Object quirkTarget;

    /**
     * Holds the quirk lookup result, which may be null.
     */
    public ViewQuirksLibraryCases() {
        this.quirkTarget = (ExtraSupportedSurfaceCombinationsQuirk) A.c_2.a.b(ExtraSupportedSurfaceCombinationsQuirk.class);
    }
}
