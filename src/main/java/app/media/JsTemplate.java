package app.media;

/**
 * The text of the navigation argument classes' toString: a prefix, a number and a closing suffix.
 */
public final class JsTemplate {
    private JsTemplate() {
    }

    /** Appends [value] and [suffix] to [builder] and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
