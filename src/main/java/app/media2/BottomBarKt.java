/*
 * Emits a two-label bottom bar through the Compose runtime: a box that holds one text aligned to
 * the start and one aligned to the end. Each text is clickable only when the view state enables
 * it. The first text calls the view state's firstClick and the second calls the onClickSure
 * argument. Before emitting anything, the function merges the caller's change bits with composer
 * checks to decide whether the whole body can be skipped. Afterwards it stores a BottomBarContent
 * in the recompose scope so that the same call can run again.
 */
package app.media2;

import alignment.Alignment;
import composition.PersistentCompositionLocalMap;
import composition.RecomposeScope;
import composition.Updater;
import app.util.Unit;
import font.FontWeight;
import functions.Function0;
import functions.Function2;
import graphics.ShadowDefaults;
import graphics.Shape;
import intrinsics.Intrinsics;
import measure.MeasurePolicy;
import resources.ColorResources;
import style.TextAlign;
import units.TextUnits;
import viewstate.BottomBarViewState;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt$navigationBarsPadding$$inlined$windowInsetsPadding$1;
import androidx.compose.material3.TextKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.draw.ShadowGraphicsLayerElement;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.InspectableValueKt;

public final class BottomBarKt {
    public static final void BottomBar(final BottomBarViewState bottomBarViewState, final Function0<Unit> onClickSure, androidx.compose.runtime.b_2 composer, final int changed) {
        // Both arguments are checked before the composer is touched, so a null view state or
        // callback throws before anything is emitted.
        Intrinsics.checkNotNullParameter(bottomBarViewState, "bottomBarViewState");
        Intrinsics.checkNotNullParameter(onClickSure, "onClickSure");
        androidx.compose.runtime.c_2 composerImpl = composer.v(555043464);
        // Each parameter owns two bits. When the caller left a slot at zero, a composer check
        // chooses 4 or 2 for the view state and 32 or 16 for the callback, and masking with 19
        // also keeps bit 1. Example: changed 0 with both checks false gives 2|16 = 18, and 18 & 19
        // = 18, so if B() also holds, e() runs and the body is skipped. With the first check true
        // the bits are 20, 20 & 19 = 16, and the body runs.
        if (((((changed & 6) == 0 ? changed | (composerImpl.I(bottomBarViewState) ? 4 : 2) : changed) | ((changed & 48) == 0 ? (composerImpl.m(onClickSure) ? 32 : 16) | changed : changed)) & 19) == 18 && composerImpl.B()) {
            composerImpl.e();
        } else {
            androidx.compose.ui.b_2.a_2 modifierCompanion = androidx.compose.ui.b_2.a_2.a;
            float elevation = 4;
            Shape rectangle = androidx.compose.ui.graphics.e_2.a;
            float noElevation = 0;
            boolean clip;
            // Comparing 4 with 0 gives a positive result, so clip is set to true. The condition in
            // the modifier chain below then picks ShadowGraphicsLayerElement, with the rectangle
            // shape and shadowColor passed for both colors.
            if (Float.compare(elevation, noElevation) > 0) {
                clip = true;
            } else {
                clip = false;
            }
            long shadowColor = ShadowDefaults.COLOR;
            // Shadowed, navigation-bar padded bar of fixed height.
            androidx.compose.ui.b_2 barModifier = androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.i_2.c(ComposedModifierKt.a(androidx.compose.foundation.a_2.a(Float.compare(elevation,
                    noElevation) <= 0 && !clip ? modifierCompanion : new ShadowGraphicsLayerElement(elevation, rectangle, clip, shadowColor, shadowColor), ColorResources.colorResource(2131100564, composerImpl),
                    rectangle), InspectableValueKt.a,
                    new WindowInsetsPadding_androidKt$navigationBarsPadding$$inlined$windowInsetsPadding$1())
                    .q(androidx.compose.foundation.layout.i_2.a), 56), ColorResources.colorResource(2131100551, composerImpl), rectangle);
            MeasurePolicy boxPolicy = BoxKt.e(Alignment.Companion.TOP_START, false);
            int keyHash = composerImpl.P;
            PersistentCompositionLocalMap localMap = composerImpl.P();
            androidx.compose.ui.b_2 materialized = ComposedModifierKt.c(composerImpl, barModifier);
            ComposeUiNode.k0.getClass();
            Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.b;
            composerImpl.A();
            if (composerImpl.O) {
                composerImpl.r(constructor);
            } else {
                composerImpl.s();
            }
            Updater.set(composerImpl, ComposeUiNode.Companion.e, boxPolicy);
            Updater.set(composerImpl, ComposeUiNode.Companion.d, localMap);
            Function2 setKeyHash = ComposeUiNode.Companion.f;
            // The key hash is recorded only when O is set or when the value read back from g()
            // differs from keyHash, so an unchanged key causes no extra write.
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.g(), Integer.valueOf(keyHash))) {
                composerImpl.z(Integer.valueOf(keyHash));
                composerImpl.o(Integer.valueOf(keyHash), setKeyHash);
            }
            Updater.set(composerImpl, ComposeUiNode.Companion.c, materialized);
            androidx.compose.foundation.layout.c_2 boxScope = androidx.compose.foundation.layout.c_2.a;
            androidx.compose.ui.b_2 startAligned = boxScope.a(modifierCompanion, Alignment.Companion.CENTER_START);
            boolean firstEnabled = bottomBarViewState.isFirstEnabled;
            // With isFirstEnabled false the bare companion is used instead, so no click handler is
            // attached and firstClick cannot be reached from this text.
            androidx.compose.ui.b_2 firstClickable = startAligned.q(firstEnabled ? ClickableKt.c(modifierCompanion, bottomBarViewState.firstClick) : modifierCompanion);
            FillElement fillHeight = androidx.compose.foundation.layout.i_2.b;
            androidx.compose.ui.b_2 firstFilled = firstClickable.q(fillHeight);
            // The same 24 goes to PaddingKt.e for both texts, so the two labels sit at matching
            // distances from their edges of the box.
            float horizontalPadding = 24;
            androidx.compose.ui.b_2 firstModifier = androidx.compose.foundation.layout.i_2.j(PaddingKt.e(firstFilled, horizontalPadding, 0.0F, 2));
            long firstFontSize = TextUnits.sp(17);
            FontWeight weight = FontWeight.EMPHASIS;
            long firstColor;
            // Both branches look up a color resource between J and T(false), each with its own
            // key. Which id is used depends only on isFirstEnabled.
            if (firstEnabled) {
                composerImpl.J(-1355407021);
                firstColor = ColorResources.colorResource(2131100571, composerImpl);
                composerImpl.T(false);
            } else {
                composerImpl.J(-1355315416);
                firstColor = ColorResources.colorResource(2131100572, composerImpl);
                composerImpl.T(false);
            }
            TextAlign firstAlign = new TextAlign(3);
            // The first text shows title and the second shows secondTitle. Both use 17 sp,
            // FontWeight.EMPHASIS and TextAlign(3), and both receive the same trailing flag
            // values.
            TextKt.b(bottomBarViewState.title, firstModifier, firstColor, firstFontSize, null, weight, null, 0L, null, firstAlign, 0L, 0, false, 0, 0, null, null, composerImpl, 199680, 0,
                    130512);
            androidx.compose.ui.b_2 endAligned = boxScope.a(modifierCompanion, Alignment.Companion.CENTER_END);
            boolean secondEnabled = bottomBarViewState.isSecondEnabled;
            // The end-aligned text calls onClickSure rather than a handler from the view state,
            // and it does so only when isSecondEnabled is true.
            androidx.compose.ui.b_2 secondModifier = androidx.compose.foundation.layout.i_2.j(PaddingKt.e(endAligned.q(secondEnabled
                    ? ClickableKt.c(modifierCompanion, onClickSure) : modifierCompanion).q(fillHeight), horizontalPadding, 0.0F, 2));
            long secondFontSize = TextUnits.sp(17);
            // Unlike the first text, the color id here is chosen inline by isSecondEnabled, with
            // no J/T(false) pair around the lookup.
            long secondColor = ColorResources.colorResource(secondEnabled ? 2131100574 : 2131100575, composerImpl);
            TextAlign secondAlign = new TextAlign(3);
            TextKt.b(bottomBarViewState.secondTitle, secondModifier, secondColor, secondFontSize, null, weight, null, 0L, null, secondAlign, 0L, 0, false, 0, 0, null, null, composerImpl, 199680, 0,
                    130512);
            composerImpl.T(true);
        }
        RecomposeScope scope = composerImpl.V();
        if (scope != null) {
            // The block keeps the caller's original changed value, not the bits merged for the
            // skip test. BottomBarContent adds bit 1 when it calls back.
            scope.block = new BottomBarContent(bottomBarViewState, onClickSure, changed);
        }
    }
}
