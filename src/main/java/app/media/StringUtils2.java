package app.media;

/**
 * The hashCode steps of the app's data classes, shared by them: each adds one field's hash to the
 * running result and multiplies by the factor (31).
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static int hashString(int result, int factor, String value) {
        return (result + value.hashCode()) * factor;
    }

    public static int hashBoolean(int result, int factor, boolean value) {
        return (result + Boolean.hashCode(value)) * factor;
    }
    /** hashString for a field that may be null: a null value adds 0. */
    public static int hashCombine(int result, int factor, String value) {
        return (result + (value == null ? 0 : value.hashCode())) * factor;
    }

    /** The last toString step of a data class: appends the last field and the closing text. */
    public static String wrap(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** Appends value and suffix to the builder and returns its text (the end of a data class's toString). */
    public static String appendAndToString(StringBuilder sb, String value, String suffix) {
        return wrap(sb, value, suffix);
    }

    /** The boolean step as the data classes' hashCode outlines name it: see hashBoolean. */
    public static int combineHash(int result, int factor, boolean value) {
        return hashBoolean(result, factor, value);
    }

    /** The three strings joined in order, as a + b + c. */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
