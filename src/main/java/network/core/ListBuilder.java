/*
 * Builds a list parameter by passing each element of an Iterable value to the wrapped element
 * builder, in order, with the same context. A null value only logs a warning.
 */
package network.core;

import com.huawei.hms.framework.common.Logger;

public final class ListBuilder extends ParameterBuilder {
    public final ParameterBuilder elementBuilder;

    public ListBuilder(ParameterBuilder elementBuilder) {
        this.elementBuilder = elementBuilder;
    }

    @Override
    public void build(BuildContext buildContext, Object value) {
        Iterable iterable = (Iterable) value;
        if (iterable == null) {
            Logger.w("ParameterBuilder", "ParameterBuilder.iterable.build failed, values == null");
            return;
        }
        for (Object element : iterable) {
            elementBuilder.build(buildContext, element);
        }
    }
}
