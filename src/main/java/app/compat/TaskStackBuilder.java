/*
 * Collects intents for a back stack and launches them together. addParentStack appends the
 * ancestor chain of an activity, startActivities then starts the whole list, and iterator walks
 * the same live list.
 */
package app.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStackBuilder implements Iterable<Intent> {
    public final Context context;
    public final ArrayList<Intent> intents = new ArrayList<>();

    public TaskStackBuilder(Context context) {
        this.context = context;
    }

    public final void addParentStack(ComponentName componentName) {
        Context context = this.context;
        ArrayList<Intent> stack = this.intents;
        // Every parent is inserted at the size taken before the loop, so ancestors found later
        // land before nearer ones: with [X] and a chain C to P to R, the list becomes [X, R, P].
        int size = stack.size();
        try {
            // Each parent goes in front of the intents that were already added
            for (Intent intent = ActivityParents.getParentIntent(context, componentName); intent != null; intent = ActivityParents.getParentIntent(context, intent.getComponent())) {
                stack.add(size, intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(e);
        }
    }

    public final void startActivities() {
        ArrayList<Intent> stack = this.intents;
        if (stack.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
        }
        // Flags are added only to a copy of the first intent, so the stored intent stays unchanged
        // for later calls.
        Intent[] intentArray = (Intent[]) stack.toArray(new Intent[0]);
        Intent intent = new Intent(intentArray[0]);
        intentArray[0] = intent.addFlags(268484608);
        this.context.startActivities(intentArray, null);
    }

    @Override
    @Deprecated
    public final Iterator<Intent> iterator() {
        return this.intents.iterator();
    }
}
