/*
 * Declares protobuf extensions that add annotation lists, plus two single values, to Kotlin
 * metadata messages, and hands them to a registry. The static initializer builds each extension
 * once from the containing message's default instance, a field number, a wire type and a value
 * class. registerAllExtensions then passes all twelve to the given registry; calling it triggers
 * class initialization first, so every field is set by then.
 */
package app.metadata.version;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Annotation;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Class;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Constructor;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$EnumEntry;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Function;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Package;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeParameter;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$ValueParameter;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat$FieldType;
import kotlin.reflect.jvm.internal.impl.protobuf.d_2;

public final class AnnotationProtoExtensions {

    /**
     * A single INT32 value on a Package message, field 151, defaulting to 0, despite the name.
     */
    public static final GeneratedMessageLite.d_2<ProtoBuf$Package, Integer> packageAnnotation;

    public static final GeneratedMessageLite.d_2<ProtoBuf$Class, List<ProtoBuf$Annotation>> classAnnotation;

    public static final GeneratedMessageLite.d_2<ProtoBuf$Constructor, List<ProtoBuf$Annotation>> constructorAnnotation;

    public static final GeneratedMessageLite.d_2<ProtoBuf$Function, List<ProtoBuf$Annotation>> functionAnnotation;

    public static final GeneratedMessageLite.d_2<ProtoBuf$Property, List<ProtoBuf$Annotation>> propertyAnnotation;

    public static final GeneratedMessageLite.d_2<ProtoBuf$Property, List<ProtoBuf$Annotation>> propertyGetterAnnotation;

    public static final GeneratedMessageLite.d_2<ProtoBuf$Property, List<ProtoBuf$Annotation>> propertySetterAnnotation;

    public static final GeneratedMessageLite.d_2<ProtoBuf$Property, ProtoBuf$Annotation.Argument.Value> compileTimeValue;

    public static final GeneratedMessageLite.d_2<ProtoBuf$EnumEntry, List<ProtoBuf$Annotation>> enumEntryAnnotation;

    public static final GeneratedMessageLite.d_2<ProtoBuf$ValueParameter, List<ProtoBuf$Annotation>> parameterAnnotation;

    public static final GeneratedMessageLite.d_2<ProtoBuf$Type, List<ProtoBuf$Annotation>> typeAnnotation;

    public static final GeneratedMessageLite.d_2<ProtoBuf$TypeParameter, List<ProtoBuf$Annotation>> typeParameterAnnotation;

    static {
        // The second argument is the default value and null stands for no message default, since
        // INT32 is not a message type.
        GeneratedMessageLite.d_2<ProtoBuf$Package, Integer> packageExtension = GeneratedMessageLite.h(ProtoBuf$Package.k, 0, null, 151, WireFormat$FieldType.INT32, Integer.class);
        packageAnnotation = packageExtension;

        // These two locals are shared by every list extension below, so each one stores
        // ProtoBuf$Annotation messages.
        ProtoBuf$Class classInstance = ProtoBuf$Class.J;
        ProtoBuf$Annotation annotationInstance = ProtoBuf$Annotation.g;
        WireFormat$FieldType messageType = WireFormat$FieldType.MESSAGE;
        // Field 150 is reused across message types; an extension is keyed by its containing type
        // together with its number, so the numbers need not differ between types.
        classAnnotation = GeneratedMessageLite.g(classInstance, annotationInstance, 150, messageType, ProtoBuf$Annotation.class);

        constructorAnnotation = GeneratedMessageLite.g(ProtoBuf$Constructor.i, annotationInstance, 150, messageType, ProtoBuf$Annotation.class);

        functionAnnotation = GeneratedMessageLite.g(ProtoBuf$Function.u, annotationInstance, 150, messageType, ProtoBuf$Annotation.class);

        // Property carries four extensions, so they use four distinct numbers: 150 for
        // annotations, 151 for the compile-time value, 152 for the getter and 153 for the setter.
        ProtoBuf$Property propertyInstance = ProtoBuf$Property.u;
        GeneratedMessageLite.d_2<ProtoBuf$Property, List<ProtoBuf$Annotation>> propertyExtension = GeneratedMessageLite.g(propertyInstance, annotationInstance, 150, messageType, ProtoBuf$Annotation.class);
        propertyAnnotation = propertyExtension;

        // The same call as above with field 152, which keeps getter annotations apart from the
        // property's own.
        GeneratedMessageLite.d_2<ProtoBuf$Property, List<ProtoBuf$Annotation>> getterExtension = GeneratedMessageLite.g(propertyInstance, annotationInstance, 152, messageType, ProtoBuf$Annotation.class);
        propertyGetterAnnotation = getterExtension;

        GeneratedMessageLite.d_2<ProtoBuf$Property, List<ProtoBuf$Annotation>> setterExtension = GeneratedMessageLite.g(propertyInstance, annotationInstance, 153, messageType, ProtoBuf$Annotation.class);
        propertySetterAnnotation = setterExtension;

        // The Value default instance is passed twice, as the default value and as the message
        // prototype used to parse field 151.
        ProtoBuf$Annotation.Argument.Value value = ProtoBuf$Annotation.Argument.Value.p;
        GeneratedMessageLite.d_2<ProtoBuf$Property, ProtoBuf$Annotation.Argument.Value> valueExtension = GeneratedMessageLite.h(propertyInstance, value, value, 151, messageType, ProtoBuf$Annotation.Argument.Value.class);
        compileTimeValue = valueExtension;

        // The remaining annotation extensions follow the class pattern, all on field 150.
        GeneratedMessageLite.d_2<ProtoBuf$EnumEntry, List<ProtoBuf$Annotation>> enumEntryExtension = GeneratedMessageLite.g(ProtoBuf$EnumEntry.g, annotationInstance, 150, messageType, ProtoBuf$Annotation.class);
        enumEntryAnnotation = enumEntryExtension;

        GeneratedMessageLite.d_2<ProtoBuf$ValueParameter, List<ProtoBuf$Annotation>> parameterExtension = GeneratedMessageLite.g(ProtoBuf$ValueParameter.l, annotationInstance, 150, messageType, ProtoBuf$Annotation.class);
        parameterAnnotation = parameterExtension;

        GeneratedMessageLite.d_2<ProtoBuf$Type, List<ProtoBuf$Annotation>> typeExtension = GeneratedMessageLite.g(ProtoBuf$Type.t, annotationInstance, 150, messageType, ProtoBuf$Annotation.class);
        typeAnnotation = typeExtension;

        GeneratedMessageLite.d_2<ProtoBuf$TypeParameter, List<ProtoBuf$Annotation>> typeParameterExtension = GeneratedMessageLite.g(ProtoBuf$TypeParameter.m, annotationInstance, 150, messageType, ProtoBuf$Annotation.class);
        typeParameterAnnotation = typeParameterExtension;
    }

    /**
     * Every extension declared above is passed, in declaration order; a new extension field must
     * be added here as well, or the registry never receives it.
     */
    public static void registerAllExtensions(d_2 registry) {
        registry.a(packageAnnotation);
        registry.a(classAnnotation);
        registry.a(constructorAnnotation);
        registry.a(functionAnnotation);
        registry.a(propertyAnnotation);
        registry.a(propertyGetterAnnotation);
        registry.a(propertySetterAnnotation);
        registry.a(compileTimeValue);
        registry.a(enumEntryAnnotation);
        registry.a(parameterAnnotation);
        registry.a(typeAnnotation);
        registry.a(typeParameterAnnotation);
    }
}
