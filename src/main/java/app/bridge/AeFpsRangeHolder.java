/*
 * Looks up the legacy AE FPS range quirk in the given quirk set and keeps its range, or null when
 * that quirk is absent.
 */
package app.bridge;

import H.O_2;

import android.util.Range;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;

public final class AeFpsRangeHolder {
    public final Range<Integer> fpsRange;

    public AeFpsRangeHolder(O_2 quirks) {
        AeFpsRangeLegacyQuirk aeFpsRangeLegacyQuirk = (AeFpsRangeLegacyQuirk) quirks.b(AeFpsRangeLegacyQuirk.class);
        this.fpsRange = aeFpsRangeLegacyQuirk == null ? null : aeFpsRangeLegacyQuirk.a;
    }
}
