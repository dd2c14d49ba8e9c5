/*
 * Wraps caller content in MaterialThemeKt.a with a single color scheme built at class load. It
 * then registers a ThemedContentWrapper so the same content can be applied again with its original
 * flags.
 */
package app.media2;

import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.runtime.UpdateScope;
import app.theme.ColorScheme;

public final class ThemedContentKt {

    public static final ColorScheme colorScheme = ColorSchemeKt.c();

    public static void ThemedContent(
            ComposableLambdaImpl content,
            androidx.compose.runtime.b_2 composer,
            int changedFlags
    ) {
        androidx.compose.runtime.c_2 startRestartGroup = composer.v(-50867129);
        // If bits 1 and 2 of the flags are clear, startRestartGroup.m(content) chooses whether to
        // OR in 4 or 2; for example, flags 0 with m true give 4, and since 4 & 3 = 0 the body is
        // not skipped.
        int updateChangedFlags = (changedFlags & 6) == 0 ? (startRestartGroup.m(content) ? 4 : 2) | changedFlags : changedFlags;

        if ((updateChangedFlags & 3) != 2 || !startRestartGroup.B()) {
            // Shifting by 9 and masking with 7168 moves bits 1–3 to bits 10–12, then 6 is ORed in;
            // for example, flags 4 become 2048 | 6 = 2054.
            MaterialThemeKt.a(
                    colorScheme,
                    null,
                    null,
                    content,
                    startRestartGroup,
                    updateChangedFlags << 9 & 7168 | 6
            );
        } else {
            startRestartGroup.e();
        }

        UpdateScope scopeUpdateScope = startRestartGroup.V();
        if (scopeUpdateScope != null) {
            // The wrapper receives the original changedFlags, not the adjusted value.
            scopeUpdateScope.block = new ThemedContentWrapper(content, changedFlags);
        }

        return;
    }
}
