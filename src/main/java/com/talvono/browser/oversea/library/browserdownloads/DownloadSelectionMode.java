/*
 * Two singleton states for the downloads screen, Normal and Editing. Each compares equal to any
 * instance of its own class, uses a fixed hash code and prints its own name. As a result,
 * comparing with INSTANCE and checking with instanceof give the same answer.
 */
package com.talvono.browser.oversea.library.browserdownloads;

public abstract class DownloadSelectionMode {

    public static final class Editing extends DownloadSelectionMode {

        public static final Editing INSTANCE = new Editing();

        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof Editing);
        }

        public final int hashCode() {
            return -1337636936;
        }

        public final String toString() {
            return "Editing";
        }
    }

    public static final class Normal extends DownloadSelectionMode {

        public static final Normal INSTANCE = new Normal();

        public final boolean equals(Object obj) {
            return this == obj || (obj instanceof Normal);
        }

        public final int hashCode() {
            return 1194763975;
        }

        public final String toString() {
            return "Normal";
        }
    }
}
