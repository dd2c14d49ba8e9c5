/*
 * Records three surface-related quirk flags from two quirk sets, and calls a on each given
 * DeferrableSurface when any flag is set.
 */
package app.bridge;

import E.M_2;

import H.O_2;

import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.core.impl.DeferrableSurface;

import java.util.ArrayList;

public final class SurfaceQuirks {
    public final boolean secondarySessionFail;
    public final boolean textureViewClosed;
    public final boolean previewOrientationIncorrect;

    public SurfaceQuirks(O_2 quirks, O_2 otherQuirks) {
        // The TextureView flag comes from the second quirk set, and the other two flags come from
        // the first.
        this.textureViewClosed = otherQuirks.a(TextureViewIsClosedQuirk.class);
        this.previewOrientationIncorrect = quirks.a(PreviewOrientationIncorrectQuirk.class);
        this.secondarySessionFail = quirks.a(ConfigureSurfaceToSecondarySessionFailQuirk.class);
    }

    /**
     * Returns early when no flag is set or the list is null; otherwise it calls a on each surface
     * in list order, then calls M_2.c with the tag string.
     */
    public final void forceCloseDeferrableSurfaces(ArrayList surfaces) {
        if (!this.textureViewClosed && !this.previewOrientationIncorrect && !this.secondarySessionFail) return;
        if (surfaces == null) return;
        for (DeferrableSurface surface : (ArrayList<DeferrableSurface>) surfaces) {
            surface.a();
        }
        M_2.c(3, "ForceCloseDeferrableSurface");
    }
}
