/*
 * Two-argument callback that runs an action only when the key passed as its second argument is in
 * a watched list.
 */
package app.settings2;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import java.util.ArrayList;

public final class PreferenceChangeListener implements kotlin.jvm.functions.Function2 {

    public final ArrayList keys;

    public final Function0 action;

    public PreferenceChangeListener(ArrayList arrayList, Function0 changeAction) {
        this.keys = arrayList;
        this.action = changeAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is ignored; a key not in the list does nothing.
        String key = (String) obj2;
        if (this.keys.contains(key)) {
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
