package app.actions;

/** String helpers shared by the dispatchers. */
public final class Strings {
    private Strings() {
    }

    /** The two texts joined; a null text reads as "null", as in a string template. */
    public static String concat(String first, String second) {
        return String.valueOf(first) + second;
    }
}
