/*
 * Holds one shared AndroidPointerIconType constant built from the value 1008.
 */
package app.util3;

import app.pointer.AndroidPointerIconType;

public final class ErrorCodes {

    public static final AndroidPointerIconType INFORMATION = new AndroidPointerIconType(1008);
}
