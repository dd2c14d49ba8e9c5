/*
 * Maps a kind number and a fixed target to one operation on the argument passed to invoke. Some
 * kinds use target as the owner and arg as input: a navigation pop, permission forwarding, string
 * lookup, a toolbar update and an item lookup. Others ignore target and transform arg itself,
 * either copying a state object or formatting a type projection as text. Kind 11 uses target as
 * the function that updates a map entry. Unknown kinds throw IllegalArgumentException.
 */
package app.callback;

import com.talvono.browser.oversea.R;
import navigation.NavigationHelper;
import github.leavesczy.matisse.internal.MatisseActivity;
import holder.ValueHolder;
import java.util.Collection;
import java.util.Map;
import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.KVariance;
import mozilla.components.browser.toolbar.BrowserToolbar;
import mozilla.components.browser.toolbar.behavior.BrowserToolbarBehavior;
import paging.ItemSource;
import kotlin.reflect.KTypeProjection;
import state.EntryState;
import state.GroupState;
import state.ItemState;
import state.StoreState;
import toolbar.ToolbarController;
import app.browser.callbacks.MultiLambda;
import app.browser.callbacks.SitePermissionsController;
import java.util.ArrayList;
import requests.PermissionItem;
import requests.PermissionPrompt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Library internals split from CallbackDispatcher2 (site-permission request ids, Matisse activity strings, browser-state copies, kotlin-reflect type projections, toolbar behavior, paging item source)
 * and kind 8, whose navigation.NavigationHelper is not in the tree; no caller constructs these kinds. */
public final class CallbackDispatcher2LibraryCases implements Function1 {
    public final int kind;
    public final Object target;

    public CallbackDispatcher2LibraryCases(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public Object invoke(Object arg){
        Object obj = arg;
        switch (kind) {
            // arg must be a Boolean. Unboxing throws NullPointerException on null, and its value
            // is otherwise ignored.
            case 8:
                ((Boolean) obj).booleanValue();
                ((NavigationHelper) target).navController.popBackStack(R.id.global_browserDownload, false);
                return Unit.INSTANCE;
            case 3:
                PermissionPrompt permissionRequest = (PermissionPrompt) obj;
                MultiLambda multiLambda = ((SitePermissionsController) target).onPermissionsRequested;
                // Null ids are skipped, so items with ids "a", null and "b" give ["a", "b"], which
                // is passed with TRUE.
                Iterable permissions = permissionRequest.getPermissions();
                ArrayList arrayList = new ArrayList();
                for (PermissionItem item : (Iterable<PermissionItem>) permissions) {
                    String id = item.getId();
                    if (id != null) {
                        arrayList.add(id);
                    }
                }
                multiLambda.invoke(arrayList, Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                // arg is a string resource id; a null arg fails at unboxing.
                String string = ((MatisseActivity) target).getString(((Integer) obj).intValue());
                return string;
            case 9:
                ItemState itemState = (ItemState) obj;
                return ItemState.copy(itemState, 47);
            case 10:
                GroupState groupState = (GroupState) obj;
                Collection<String> items = (Collection) groupState.items;
                // null is appended and then distinct keeps first occurrences, so [x, y] becomes
                // [x, y, null] while [x, null] stays [x, null].
                return GroupState.copy(groupState, kotlin.collections.CollectionsKt.distinct(kotlin.collections.CollectionsKt.plus(items, (String) null)));
            case 11:
                StoreState current = (StoreState) obj;
                Map map = current.entries;
                // The entry is looked up under the null key; if it is absent, NullPointerException
                // "id" is thrown before target runs.
                EntryState entryState = (EntryState) map.get(null);
                if (entryState == null) {
                    throw new NullPointerException("id");
                }
                Object updated = ((Function1) target).invoke(entryState);
                // MapsKt.plus builds a new map with the updated entry under the null key, leaving
                // current.entries itself unchanged.
                return StoreState.copy(current, null, null, null, null, null, kotlin.collections.MapsKt.plus(map, new Pair<>(null, updated)), null, null, null, 0L, 0L, null, null, null, 65503);
            case 12:
                KTypeProjection projection = (KTypeProjection) obj;
                KVariance variance = projection.getVariance();
                // A null variance is the star projection, which prints as "*".
                if (variance == null) {
                    return "*";
                }
                String valueOf = String.valueOf(projection.getType());
                // The type's text gets a variance prefix; for example, OUT with a type printing as
                // T gives "out T", while INVARIANT gives just "T".
                switch (variance) {
                    case INVARIANT:
                        return valueOf;
                    case IN:
                        return "in ".concat(valueOf);
                    case OUT:
                        return "out ".concat(valueOf);
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            case 15:
                ((Float) obj).floatValue();
                BrowserToolbarBehavior behavior = (BrowserToolbarBehavior) target;
                ValueHolder holder = behavior.h;
                BrowserToolbar toolbar = behavior.f;
                ((ToolbarController) holder.value).update(toolbar);
                return Unit.INSTANCE;
            case 16:
                // arg is the item position, and unboxing fails on null.
                return ((ItemSource) target).getItem(((Integer) obj).intValue());
        }
        // Kinds without a case, such as 5 or 13, end here.
        throw new IllegalArgumentException("kind " + kind);
    }
}
