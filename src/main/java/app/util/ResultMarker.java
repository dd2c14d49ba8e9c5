/*
 * Member-less generic marker interface carrying only the type parameter R.
 */
package app.util;

public interface ResultMarker<R> {
}
