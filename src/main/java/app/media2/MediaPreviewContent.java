/*
 * Composes a preview header from a MediaState and a MediaItem. An outer layout node holds an inner
 * box, centered by a BoxKt measure policy, that shows a thumbnail of a resource from
 * state.resources if there is one. After the box come the state's title in a weighted slot and the
 * resource count wrapped in parentheses. Both nodes are emitted by the same sequence: read the
 * composite key hash and local scope, materialize modifiers, check composer.G(), call
 * composer.A(), call composer.r or composer.s, then apply four updaters in a fixed order.
 */
package app.media2;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.a_2$g;
import androidx.compose.material3.TextKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;

import app.align.Alignments;
import app.core.ModifierHelper;
import app.format.Strings;
import app.functions.BiFunction;
import app.functions.Function0;
import app.intrinsics.Intrinsics;
import app.layout.MeasurePolicy;
import app.media.MediaItem;
import app.media.MediaState;
import app.ranges.RangeUtils;
import app.res.ResourceColors;
import app.runtime.ComposerErrors;
import app.runtime.CompositionLocalScope;
import app.runtime.CompositionLocals;
import app.runtime.NodeUpdater;
import app.sizing.ThemeUtils;
import app.text.TextColor;
import app.text.TextStyleGroup;
import app.units.DpValues;
import app.util.Unit;
import github.leavesczy.matisse.MediaResource;

public final class MediaPreviewContent implements BiFunction {

    public final MediaState state;
    /**
     * Despite its field name, this is the MediaItem whose thumbnail.Content is called with the
     * chosen resource.
     */
    public final MediaItem controller;

    public MediaPreviewContent(MediaState state, MediaItem controller) {
        this.state = state;
        this.controller = controller;
    }

    @Override
    public Object apply(Object o, Object o1) {
        androidx.compose.runtime.b_2 composer = (androidx.compose.runtime.b_2) o;
        // Read through Number, so any boxed numeric type is accepted.
        int changed = ((Number)o1).intValue();
        // When the low two bits equal 2 and composer.B() is true, only composer.e() runs and
        // nothing below is composed; for example, changed 6 gives 6 & 3 = 2.
        if ((changed & 3) == 2 && composer.B()) {
            composer.e();
        } else {
            androidx.compose.ui.b_2.a_2 modifier = androidx.compose.ui.b_2.a_2.a;
            a_2$g top = androidx.compose.foundation.layout.a_2.a;
            androidx.compose.foundation.layout.h_2 columnMeasurePolicy = androidx.compose.foundation.layout.g_2.a(composer);
            int currentCompositeKeyHash = composer.C();

            CompositionLocalScope localScope = composer.q();
            androidx.compose.ui.b_2 materializedModifiers = ComposedModifierKt.c(composer, modifier);
            Function0<ComposeUiNode> function0 = ComposeUiNode.Companion.b;

            // A null composer.G() stops composition here: composeRuntimeError is called, and if it
            // returns, throw null raises a NullPointerException.
            if (composer.G() == null) {
                ComposerErrors.composeRuntimeError();
                throw null;
            }
            composer.A();
            // composer.p() decides between passing the Function0<ComposeUiNode> factory to
            // composer.r and calling composer.s with no factory.
            if (composer.p()) {
                composer.r(function0);
            } else {
                composer.s();
            }

            // The updaters are applied in this order: measure policy, local scope, key hash, then
            // modifiers. The inner box reuses the same four updater objects and the same factory.
            BiFunction<ComposeUiNode, MeasurePolicy, Unit> updater0 = ComposeUiNode.Companion.e;
            NodeUpdater.set(composer, updater0, columnMeasurePolicy);
            BiFunction<ComposeUiNode, CompositionLocals, Unit> updater1 = ComposeUiNode.Companion.d;
            NodeUpdater.set(composer, updater1, localScope);
            BiFunction updater2 = ComposeUiNode.Companion.f;
            // The key-hash updater runs only when composer.p() is true or composer.g() differs
            // from the current hash, so an unchanged hash triggers no update.
            if (composer.p() || !Intrinsics.areEqual(composer.g(), currentCompositeKeyHash)) {
                composer.z(currentCompositeKeyHash);
                composer.o(currentCompositeKeyHash, updater2);
            }
            BiFunction<ComposeUiNode, androidx.compose.ui.b_2, Unit> updater3 = ComposeUiNode.Companion.c;
            NodeUpdater.set(composer, updater3, materializedModifiers);

            // The inner box's modifier chain starts from the empty modifier, applies i_2.f with
            // 52, then ModifierHelper.applyPadding with 4 dp, then a resource color and a shape
            // object.
            androidx.compose.ui.b_2 modifier1 = ModifierHelper.applyPadding(
                    androidx.compose.foundation.layout.i_2.f(modifier, 52), DpValues.of(4));
            androidx.compose.ui.b_2 modifier2 = androidx.compose.foundation.a_2.a(
                    modifier1,
                    ResourceColors.colorResource(2131100562, composer),
                    androidx.compose.ui.graphics.e_2.a
            );

            // Center alignment from Alignments.Defaults is passed to BoxKt.e together with false
            // to give the inner node its measure policy.
            MeasurePolicy measurePolicy = BoxKt.e(Alignments.Defaults.center, false);
            int currentCompositeKeyHash1 = composer.C();
            CompositionLocalScope localScope1 = composer.q();
            androidx.compose.ui.b_2 materializedModifiers1 = ComposedModifierKt.c(composer, modifier2);
            if (composer.G() == null) {
                ComposerErrors.composeRuntimeError();
                throw null;
            }

            composer.A();
            if (composer.p()) {
                composer.r(function0);
            } else {
                composer.s();
            }

            NodeUpdater.set(composer, updater0, measurePolicy);
            NodeUpdater.set(composer, updater1, localScope1);
            if (composer.p() || !Intrinsics.areEqual(composer.g(), currentCompositeKeyHash1)) {
                composer.z(currentCompositeKeyHash1);
                composer.o(currentCompositeKeyHash1, updater2);
            }
            NodeUpdater.set(composer, updater3, materializedModifiers1);

            // resource may be null, and then no thumbnail content is composed, but composer.J and
            // composer.y still run as a pair.
            MediaResource resource = kotlin.collections.a_2.w0(state.resources);
            composer.J(1715553027);
            if (resource != null) {
                controller.thumbnail.Content(resource, composer, 0);
            }
            composer.y();
            // This composer.F() matches the inner box's composer.A(), so the two text calls that
            // follow sit after the inner box's bracket and inside the outer one.
            composer.F();

            float weight = 1.0f;
            // The check cannot fail for the literal 1.0, but it guards the weight before it
            // reaches LayoutWeightElement.
            if (!(weight > 0.0d)) {
                throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero");
            }
            // The weight is clamped with Float.MAX_VALUE as the upper bound, and false is passed
            // as the element's fill flag.
            androidx.compose.ui.b_2 modifier3 = new LayoutWeightElement(RangeUtils.clamp(weight, Float.MAX_VALUE), false);
            androidx.compose.ui.b_2 modifier4 = PaddingKt.f(modifier3, 10, 0F, 0F, 14);
            // The title comes from state.info.title() at 15 sp and uses the same color resource as
            // the count text.
            String title = state.info.title();
            long titleSize = ThemeUtils.sp(15);
            TextStyleGroup textStyleGroup = TextStyleGroup.DEFAULT;
            TextKt.b(
                    title,
                    modifier4,
                    ResourceColors.colorResource(2131100560, composer),
                    titleSize,
                    new TextColor(0),
                    textStyleGroup,
                    null,
                    0,
                    null,
                    null,
                    0,
                    2,
                    false,
                    2,
                    0,
                    null,
                    null,
                    composer,
                    199680,
                    3120,
                    120768
            );

            float dp = 6;
            androidx.compose.ui.b_2 modifier5 = PaddingKt.f(modifier, dp, dp, 0F, 10);
            // Strings.wrap receives the resource count with "(" and ")", so an empty resource list
            // still yields a count string built from size 0.
            String str = Strings.wrap(state.resources.size(), "(", ")");
            long countSize = ThemeUtils.sp(15);
            TextKt.b(
                    str,
                    modifier5,
                    ResourceColors.colorResource(2131100560, composer),
                    countSize,
                    new TextColor(0),
                    textStyleGroup,
                    null,
                    0,
                    null,
                    null,
                    0,
                    0,
                    false,
                    1,
                    0,
                    null,
                    null,
                    composer,
                    199728,
                    3072,
                    122816
            );
            // This final composer.F() matches the outer node's composer.A().
            composer.F();
        }
        return Unit.INSTANCE;
    }
}
