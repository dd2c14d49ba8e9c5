/*
 * Keeps its first childCount entries of an array sized four as child widgets.
 */
package constraint.widget;

import G1.g_2;
import G1.j_2;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public class ConstraintWidgetGroup extends ConstraintWidget {

    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    public void reset() {}

    /**
     * Adds each child to set.a unless already there, so duplicates are skipped, and only then
     * calls g_2.a per child; every child is in set.a before the first such call.
     */
    public final void addChildrenTo(int orientation, j_2 set, ArrayList arrayList) {
        for (int i = 0; i < this.childCount; i++) {
            ConstraintWidget constraintWidget = this.children[i];
            ArrayList<ConstraintWidget> arrayList2 = set.a;
            if (!arrayList2.contains(constraintWidget)) {
                arrayList2.add(constraintWidget);
            }
        }
        for (int i2 = 0; i2 < this.childCount; i2++) {
            g_2.a(this.children[i2], orientation, arrayList, set);
        }
    }
}
