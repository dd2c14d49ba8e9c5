/*
 * Holds a single public static text default, which any code may reassign.
 */
package app.common;

public final class AppConstants {
    public static String DEFAULT_TEXT = "";
}
