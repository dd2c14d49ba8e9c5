/*
 * Expands an array of any component type into its elements and passes each one, in index order, to
 * the single element builder against the same build context. A null array is logged as a warning
 * and skipped.
 */
package network.core;

import com.huawei.hms.framework.common.Logger;

import java.lang.reflect.Array;

public final class ArrayParameterBuilder extends ParameterBuilder<Object> {
    public final ParameterBuilder elementBuilder;

    public ArrayParameterBuilder(ParameterBuilder elementBuilder) {
        this.elementBuilder = elementBuilder;
    }

    @Override
    public final void build(BuildContext buildContext, Object values) {
        if (values == null) {
            Logger.w("ParameterBuilder", "ParameterBuilder.array.build failed, values == null");
            return;
        }

        // The reflective Array accessors let one path serve int[], String[] and other arrays;
        // primitive elements reach the element builder boxed.
        int size = Array.getLength(values);
        for (int i = 0; i < size; i++) {
            elementBuilder.build(buildContext, Array.get(values, i));
        }
    }
}
