/*
 * Interface for objects that expose an int priority and compare with one another; the ordering
 * itself is left to implementers.
 */
package app.toolbar;

public interface Prioritized extends Comparable<Prioritized> {
    int priority();
}
