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

    /** The three strings joined in order, as a + b + c. */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
