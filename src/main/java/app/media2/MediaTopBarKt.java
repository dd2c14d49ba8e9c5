/*
 * Composes a top bar row and the drop-down menu it opens. MediaTopBar lays out an icon button, a
 * spacer and a nested title row holding the title text and a drop-down arrow. It then calls
 * MediaDropdownMenu, passing the value of a remembered boolean state as the expanded flag. The
 * same state object is handed to both the title's click action and the menu's dismiss action.
 * MediaDropdownMenu emits one menu item per entry of the view state's items, and each item has a
 * remembered click action built from the dismiss callback, the view state and that item. Both
 * functions build change bits to decide whether to skip their body. When a recompose scope is
 * returned, each stores a wrapper that repeats its call with the same arguments.
 */
package app.media2;

import app.actions.ActionLambda;
import actions.ContextAction;
import composition.CompositionLocal;
import composition.CompositionLocalMap;
import composition.MutableState;
import composition.PersistentCompositionLocalMap;
import composition.RecomposeScope;
import composition.RuntimeHelpers;
import composition.SnapshotState;
import composition.StaticCompositionLocal;
import composition.Updater;
import app.util.Unit;
import app.browser.fragments.LazyProviderDispatcher;
import functions.Function0;
import functions.Function2;
import functions.Function3;
import graphics.Color;
import graphics.Shape;
import graphics.SolidColor;
import app.settings.provider.ActivityUtils;
import icons.ArrowDropDownIcon;
import intrinsics.Intrinsics;
import lambdas.ComposableLambdas;
import layouts.ColumnScope;
import layouts.PaddingValues;
import measure.MeasurePolicy;
import painting.Painter;
import ranges.RangeUtils;
import resources.ColorResources;
import resources.PainterResources;
import semantics.Role;
import style.TextAlign;
import units.TextUnits;
import vector.ImageVector;
import vector.PathNode;
import vector.VectorPaths;
import viewstate.MediaDropdownItem;
import viewstate.MediaTopBarViewState;

import android.content.Context;
import android.view.View;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.WeakHashMap;

import kotlin.collections.EmptyList;

public final class MediaTopBarKt {
    public static final void MediaDropdownMenu(final MediaTopBarViewState mediaTopBarViewState, final boolean expanded, final Function0<Unit> onDismissRequest, androidx.compose.runtime.b_2 composer, final int changed) {
        androidx.compose.runtime.c_2 composerImpl = composer.v(-1283697572);
        int dirty;
        // The flag word has one slot per parameter: 0x6 for the view state, 0x30 for expanded and
        // 0x180 for onDismissRequest. A slot the caller left at zero is filled from a composer
        // check, taking the larger value (4, 32, 256) when the check is true and the smaller value
        // (2, 16, 128) otherwise.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.I(mediaTopBarViewState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.c(expanded) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.m(onDismissRequest) ? 256 : 128;
        }
        // 0x93 keeps bit 1 and the low bit of each slot. The body is skipped only when every slot
        // holds its smaller value and B() holds. Example: all checks false gives 2|16|128 = 146,
        // and 146 & 0x93 = 146. If the expanded check is true, the word is 2|32|128 = 162, and 162
        // & 0x93 = 130, so the menu body runs.
        if ((dirty & 0x93) == 146 && composerImpl.B()) {
            composerImpl.e();
        } else {
            androidx.compose.ui.b_2 menuModifier = androidx.compose.foundation.layout.i_2.d(androidx.compose.foundation.layout.i_2.i(androidx.compose.foundation.a_2.a(androidx.compose.ui.b_2.a_2.a,
                    ColorResources.colorResource(2131100559, composerImpl), androidx.compose.ui.graphics.e_2.a), 200), 400);
            // The value from dpOffset(10, -10) is passed as the fourth argument of the menu call.
            long offset = ActivityUtils.dpOffset(10, -10);
            // The menu content is a remembered lambda that receives a ColumnScope. It reads
            // mediaTopBarViewState and onDismissRequest from the enclosing call each time it runs.
            ComposableLambdaImpl menuContent = ComposableLambdas.rememberComposableLambda(1908565313, new Function3() {
                @Override
                public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
                    ColumnScope columnScope = (ColumnScope) scopeArg;
                    androidx.compose.runtime.b_2 itemComposer = (androidx.compose.runtime.b_2) composerArg;
                    int intValue = ((Number) changedArg).intValue();
                    Intrinsics.checkNotNullParameter(columnScope, "$this$DropdownMenu");
                    // When the lambda's flags have bit 1 clear and bit 16 set, and B() holds, the
                    // item loop is skipped.
                    if ((intValue & 17) == 16 && itemComposer.B()) {
                        itemComposer.e();
                    } else {
                        MediaTopBarViewState viewState = mediaTopBarViewState;
                        // One menu item is emitted per entry of items, in list order. An empty
                        // list emits no items but still produces the menu.
                        for (MediaDropdownItem mediaDropdownItem : viewState.items) {
                            FillElement fillWidth = androidx.compose.foundation.layout.i_2.a;
                            float horizontal = 8;
                            float vertical = 2;
                            PaddingValues padding = new PaddingValues(horizontal, vertical, horizontal, vertical);
                            // Each item's text comes from a MediaPreviewContent built from that
                            // item and the whole view state.
                            ComposableLambdaImpl itemText = ComposableLambdas.rememberComposableLambda(-1943435697, new MediaPreviewContent(mediaDropdownItem, viewState), itemComposer);
                            itemComposer.J(269990747);
                            Function0<Unit> dismiss = onDismissRequest;
                            boolean invalid = itemComposer.I(dismiss) | itemComposer.I(viewState) | itemComposer.I(mediaDropdownItem);
                            Object remembered = itemComposer.g();
                            // A new DispatchedAction is built when any of the three inputs changed
                            // or the slot still holds the empty marker. Otherwise the stored
                            // action is reused, so the same object reaches the item across passes.
                            if (invalid || remembered == androidx.compose.runtime.b_2.a_2.a) {
                                remembered = new DispatchedAction(dismiss, viewState, mediaDropdownItem, 0);
                                itemComposer.z(remembered);
                            }
                            Function0 onItemClick = (Function0) remembered;
                            itemComposer.y();
                            // Every item receives the same fillWidth element and the padding built
                            // from 8 and 2, alternating horizontal and vertical.
                            androidx.compose.material3.a_2.b(itemText, onItemClick, fillWidth, null, null, false, null, padding, null, itemComposer,
                                    12583302);
                        }
                    }
                    return Unit.INSTANCE;
                }
            }, composerImpl);
            // Shifting by 3 moves expanded's slot from 0x30 to 0x6 and onDismissRequest's slot
            // from 0x180 to 0x30, which matches their first and second positions in the menu call.
            // 0xc00 is added as a constant. Example: dirty 162 shifts to 20, giving 4 | 16 | 0xc00
            // = 3092.
            int shifted = dirty >> 3;
            androidx.compose.material3.a_2.a(expanded, onDismissRequest, menuModifier, offset, null, null, null, 0L, 0.0F, 0.0F, menuContent, composerImpl,
                    shifted & 0xe | 0xc00 | shifted & 0x70, 48);
        }
        RecomposeScope scope = composerImpl.V();
        if (scope != null) {
            // The wrapper keeps the caller's changed value, not dirty, together with the three
            // arguments.
            scope.block = new MediaItemClickWrapper(mediaTopBarViewState, expanded, onDismissRequest, changed);
        }
    }

    public static final void MediaTopBar(final MediaTopBarViewState mediaTopBarViewState, androidx.compose.runtime.b_2 composer, final int changed) {
        // The reported argument name is topBarViewState, which is the text a null failure shows.
        Intrinsics.checkNotNullParameter(mediaTopBarViewState, "topBarViewState");
        androidx.compose.runtime.c_2 composerImpl = composer.v(-2087169616);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.I(mediaTopBarViewState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Only the view state's slot is checked. With the composer check false the word is 2, 2 &
        // 3 = 2, and the bar is skipped if B() holds. A caller that passes bit 1 forces the body
        // to run.
        if ((dirty & 3) == 2 && composerImpl.B()) {
            composerImpl.e();
        } else {
            androidx.compose.ui.b_2.a_2 modifierCompanion = androidx.compose.ui.b_2.a_2.a;
            long barColor = ColorResources.colorResource(2131100573, composerImpl);
            Shape rectangle = androidx.compose.ui.graphics.e_2.a;
            androidx.compose.ui.b_2 background = androidx.compose.foundation.a_2.a(modifierCompanion, barColor, rectangle);
            WeakHashMap<View, androidx.compose.foundation.layout.j_2> insetsHolders = androidx.compose.foundation.layout.j_2.u;
            androidx.compose.ui.b_2 rowModifier = androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.i_2.c(WindowInsetsPaddingKt.b(background,
                    androidx.compose.foundation.layout.j_2.a_2.c(composerImpl).m).q(androidx.compose.foundation.layout.i_2.a), 56),
                    ColorResources.colorResource(2131100576, composerImpl), rectangle);
            androidx.compose.foundation.layout.a_2.g arrangement = androidx.compose.foundation.layout.a_2.a;
            androidx.compose.foundation.layout.h_2 rowPolicy = androidx.compose.foundation.layout.g_2.a(composerImpl);
            // The setters for the row's node are kept in locals, and the nested title row below
            // reuses them with its own key hash, local map and modifier.
            int keyHash = composerImpl.P;
            PersistentCompositionLocalMap localMap = composerImpl.P();
            androidx.compose.ui.b_2 materialized = ComposedModifierKt.c(composerImpl, rowModifier);
            ComposeUiNode.k0.getClass();
            Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.b;
            composerImpl.A();
            if (composerImpl.O) {
                composerImpl.r(constructor);
            } else {
                composerImpl.s();
            }
            Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = ComposeUiNode.Companion.e;
            Updater.set(composerImpl, setMeasurePolicy, rowPolicy);
            Function2<ComposeUiNode, CompositionLocalMap, Unit> setLocalMap = ComposeUiNode.Companion.d;
            Updater.set(composerImpl, setLocalMap, localMap);
            Function2 setKeyHash = ComposeUiNode.Companion.f;
            // As in the title row later, the key hash is written only when O is set or when the
            // stored value differs from the current key.
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.g(), Integer.valueOf(keyHash))) {
                composerImpl.z(Integer.valueOf(keyHash));
                composerImpl.o(Integer.valueOf(keyHash), setKeyHash);
            }
            Function2<ComposeUiNode, androidx.compose.ui.b_2, Unit> setModifier = ComposeUiNode.Companion.c;
            Updater.set(composerImpl, setModifier, materialized);
            // Remembered expanded state of the drop-down menu.
            composerImpl.J(-80673495);
            // The state is created only when the slot is empty, starting at FALSE with structural
            // equality. Later passes find it in the slot and get the same state object back.
            Object remembered = composerImpl.g();
            androidx.compose.runtime.b_2.a_2.a emptyMarker = androidx.compose.runtime.b_2.a_2.a;
            if (remembered == emptyMarker) {
                remembered = androidx.compose.runtime.o_2.d(Boolean.FALSE, RuntimeHelpers.STRUCTURAL_EQUALITY);
                composerImpl.z(remembered);
            }
            MutableState expandedState = (SnapshotState) remembered;
            composerImpl.T(false);
            Object[] formatArgs = new Object[1];
            // title is a function. It is invoked here for the click label and again below for the
            // displayed text, so it runs twice on each pass through this branch.
            final Function0<String> title = mediaTopBarViewState.title;
            formatArgs[0] = title.invoke();
            CompositionLocal localConfiguration = AndroidCompositionLocals_androidKt.a;
            composerImpl.x(localConfiguration);
            StaticCompositionLocal localContext = AndroidCompositionLocals_androidKt.b;
            // The click label is the resource string formatted with the current title as its
            // single argument.
            String clickLabel = ((Context) composerImpl.x(localContext)).getResources().getString(2131951756, Arrays.copyOf(formatArgs, 1));
            Context context = (Context) composerImpl.x(localContext);
            composerImpl.x(localConfiguration);
            // It is final so that the icon lambda below can capture it and pass it as the icon's
            // description.
            final String iconDescription = ((Context) composerImpl.x(localContext)).getResources().getString(2131951716);
            FillElement fillHeight = androidx.compose.foundation.layout.i_2.b;
            androidx.compose.ui.b_2 buttonModifier = androidx.compose.foundation.layout.i_2.h(fillHeight, 52);
            composerImpl.J(-80658327);
            boolean contextChanged = composerImpl.m(context);
            Object clickRemembered = composerImpl.g();
            // The icon action is rebuilt only when context changes or the slot is empty. Passes
            // with the same context therefore hand the button the same ContextAction.
            if (contextChanged || clickRemembered == emptyMarker) {
                clickRemembered = new ContextAction(9, context);
                composerImpl.z(clickRemembered);
            }
            Function0 onIconClick = (Function0) clickRemembered;
            composerImpl.T(false);
            // The icon lambda skips drawing when its flags have bit 1 clear and bit 2 set and B()
            // holds. Otherwise it draws the painter resource with iconDescription and a tint
            // looked up from a color resource.
            androidx.compose.material3.c_2.a(onIconClick, buttonModifier, false, null, null, ComposableLambdas.rememberComposableLambda(-677850865, new Function2() {
                @Override
                public final Object invoke(Object composerArg, Object changedArg) {
                    androidx.compose.runtime.b_2 iconComposer = (androidx.compose.runtime.b_2) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && iconComposer.B()) {
                        iconComposer.e();
                    } else {
                        androidx.compose.ui.b_2 iconModifier = androidx.compose.foundation.layout.i_2.f(androidx.compose.ui.b_2.a_2.a,
                                24);
                        Painter painter = PainterResources.painterResource(2131231130, iconComposer);
                        long tint = ColorResources.colorResource(2131100577, iconComposer);
                        androidx.compose.material3.d_2.a(painter, iconDescription, iconModifier, tint, iconComposer, 384);
                    }
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, 196656);
            // This spacer separates the icon button from the title row.
            ActivityUtils.spacer(composerImpl, androidx.compose.foundation.layout.i_2.h(modifierCompanion, 20));
            androidx.compose.ui.b_2 titlePadding = PaddingKt.f(fillHeight, 0.0F, 30, 0.0F, 11);
            Role role = new Role(0);
            composerImpl.J(-80635802);
            Object toggleRemembered = composerImpl.g();
            // The action is created once with no input check, because expandedState is the same
            // object on every pass.
            if (toggleRemembered == emptyMarker) {
                toggleRemembered = new LazyProviderDispatcher(12, expandedState);
                composerImpl.z(toggleRemembered);
            }
            Function0 onTitleClick = (Function0) toggleRemembered;
            composerImpl.T(false);
            // textField receives the padded modifier, the click label, the role and the title
            // click action, and its result becomes the modifier of the nested title row.
            androidx.compose.ui.b_2 titleRowModifier = HistoryFragmentState.textField(titlePadding, clickLabel, role, onTitleClick, composerImpl, 0);
            androidx.compose.foundation.layout.h_2 titleRowPolicy = androidx.compose.foundation.layout.g_2.a(composerImpl);
            int titleKeyHash = composerImpl.P;
            PersistentCompositionLocalMap titleLocalMap = composerImpl.P();
            androidx.compose.ui.b_2 titleMaterialized = ComposedModifierKt.c(composerImpl, titleRowModifier);
            // A second node is nested in the bar row and set up with the same constructor and
            // setters as the outer node.
            composerImpl.A();
            if (composerImpl.O) {
                composerImpl.r(constructor);
            } else {
                composerImpl.s();
            }
            Updater.set(composerImpl, setMeasurePolicy, titleRowPolicy);
            Updater.set(composerImpl, setLocalMap, titleLocalMap);
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.g(), Integer.valueOf(titleKeyHash))) {
                composerImpl.z(Integer.valueOf(titleKeyHash));
                composerImpl.o(Integer.valueOf(titleKeyHash), setKeyHash);
            }
            Updater.set(composerImpl, setModifier, titleMaterialized);
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero".toString());
            }
            // coerceAtMost leaves 1.0 unchanged. The weight element is the title text's only
            // modifier.
            LayoutWeightElement weightElement = new LayoutWeightElement(RangeUtils.coerceAtMost(1.0F, Float.MAX_VALUE), false);
            String titleText = title.invoke();
            long fontSize = TextUnits.sp(18);
            TextKt.b(titleText, weightElement, ColorResources.colorResource(2131100578, composerImpl), fontSize, null, null, null, 0L, null, new TextAlign(5), 0L, 2, false,
                    1, 0, null, null, composerImpl, 3072, 3120, 120304);
            androidx.compose.ui.b_2 arrowModifier = androidx.compose.foundation.layout.i_2.f(modifierCompanion, 32);
            // Builds the drop-down arrow vector once and caches it.
            ImageVector arrowIcon = ArrowDropDownIcon.cached;
            if (arrowIcon == null) {
                ImageVector.Builder builder = new ImageVector.Builder("Filled.ArrowDropDown", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                EmptyList emptyPath = VectorPaths.EMPTY;
                SolidColor fill = new SolidColor(Color.BLACK);
                ArrayList pathNodes = new ArrayList<>(32);
                // Path in the 24 by 24 viewport: start at (7,10), go 5 right and 5 down to
                // (12,15), then 5 right and 5 up to (17,10), and close. The result is a filled
                // triangle pointing down.
                pathNodes.add(new PathNode.MoveTo(7.0F, 10.0F));
                pathNodes.add(new PathNode.RelativeLineTo(5.0F, 5.0F));
                pathNodes.add(new PathNode.RelativeLineTo(5.0F, -5.0F));
                pathNodes.add(PathNode.Close.INSTANCE);
                ImageVector.Builder.addPath(builder, pathNodes, fill);
                // The vector is stored in the static field, so later calls from any bar skip the
                // build.
                arrowIcon = ArrowDropDownIcon.cached = builder.build();
            }
            // The arrow has no content description and uses the same color resource id as the
            // button icon.
            androidx.compose.material3.d_2.b(arrowIcon, null, arrowModifier, ColorResources.colorResource(2131100577, composerImpl), composerImpl, 432);
            composerImpl.T(true);
            // The current expanded value is read after the title row is closed and is passed to
            // the menu as a plain boolean.
            boolean expandedValue = ((Boolean) expandedState.getValue()).booleanValue();
            composerImpl.J(-80604225);
            Object dismissRemembered = composerImpl.g();
            // Like the title action, this action is created once around the same expandedState.
            if (dismissRemembered == emptyMarker) {
                dismissRemembered = new ActionLambda(17, expandedState);
                composerImpl.z(dismissRemembered);
            }
            Function0 onDismiss = (Function0) dismissRemembered;
            composerImpl.T(false);
            // The view state's slot is copied from dirty and the onDismissRequest slot is set to
            // 0x180, so the menu takes both as given and checks only expanded itself. Example:
            // dirty 4 gives 4 | 0x180 = 388. In the menu, 388 & 6 and 388 & 0x180 are nonzero,
            // while 388 & 0x30 is 0.
            MediaDropdownMenu(mediaTopBarViewState, expandedValue, onDismiss, composerImpl, dirty & 0xe | 0x180);
            composerImpl.T(true);
        }
        RecomposeScope scope = composerImpl.V();
        if (scope != null) {
            // The wrapper stores the caller's changed value together with the view state.
            scope.block = new MediaGridItemWrapper(mediaTopBarViewState, changed);
        }
    }
}
