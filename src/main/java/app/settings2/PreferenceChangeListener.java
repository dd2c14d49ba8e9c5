package app.settings2;

import app.actions.ChangeAction;
import kotlin.Unit;

import java.util.ArrayList;

public final class PreferenceChangeListener implements kotlin.jvm.functions.Function2 {

    public final ArrayList keys;

    public final ChangeAction action;

    public PreferenceChangeListener(ArrayList arrayList, ChangeAction changeAction) {
        this.keys = arrayList;
        this.action = changeAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String key = (String) obj2;
        if (this.keys.contains(key)) {
            this.action.perform();
        }
        return Unit.INSTANCE;
    }
}
