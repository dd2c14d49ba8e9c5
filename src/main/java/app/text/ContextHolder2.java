package app.text;

/**
 * The last toString step of the app's data classes: appends the last field and the closing text.
 */
public final class ContextHolder2 {
    private ContextHolder2() {
    }

    public static String finishWithBoolean(StringBuilder sb, boolean value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
