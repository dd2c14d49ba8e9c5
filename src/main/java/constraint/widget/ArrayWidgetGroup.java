/*
 * Keeps a list of child widgets: C() empties it before running the superclass version, and F hands
 * the same cache to this widget and then to each child.
 */
package constraint.widget;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public class ArrayWidgetGroup extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    @Override
    public void C() {
        this.children.clear();
        super.C();
    }

    @Override
    public final void F(D1.b_2 cache) {
        super.F(cache);
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).F(cache);
        }
    }

    public void layoutChildren() {
        ArrayList<ConstraintWidget> children = this.children;
        if (children != null) {
            int size = children.size();
            for (int i = 0; i < size; i++) {
                ConstraintWidget constraintWidget = this.children.get(i);
                // Only nested groups are visited, so the walk reaches every group in the tree and
                // does nothing else.
                if (constraintWidget instanceof ArrayWidgetGroup) {
                    ((ArrayWidgetGroup) constraintWidget).layoutChildren();
                }
            }
        }
    }
}
