/*
 * Holds a list of TypeValue items whose KotlinType is not stored but produced per module by the
 * computeType function given at construction.
 */
package app.types

import descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.e_2
import kotlin.reflect.jvm.internal.impl.builtins.g_2
import types.KotlinType

open class ListTypeValue(
    value: List<TypeValue<*>>,
    val computeType: (ModuleDescriptor) -> KotlinType
) : TypeValue<List<TypeValue<*>>>(value) {

    /**
     * Final, so every subclass returns exactly what computeType gives for the module.
     */
    final override fun getType(module: ModuleDescriptor): KotlinType {
        val type = computeType(module)
        if (!e_2.y(type) && !e_2.F(type)
            && !e_2.B(type, g_2.a_2.V.i())
            && !e_2.B(type, g_2.a_2.W.i())
            && !e_2.B(type, g_2.a_2.X.i())
        ) {
            e_2.B(type, g_2.a_2.Y.i())
        }
        return type
    }

}
