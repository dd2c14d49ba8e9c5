/*
 * Immutable description of one tag: its name, number and up to two formats.
 */
package app.camera;

public final class ExifEntry {

    public final String name;

    public final int number;

    public final int primaryFormat;

    public final int secondaryFormat;

    public ExifEntry(String name, int number, int primaryFormat) {
        this.name = name;
        this.number = number;
        this.primaryFormat = primaryFormat;
        // The three-argument form marks the missing second format with −1; the four-argument form
        // takes the name last.
        this.secondaryFormat = -1;
    }

    public ExifEntry(int number, int primaryFormat, int secondaryFormat, String name) {
        this.name = name;
        this.number = number;
        this.primaryFormat = primaryFormat;
        this.secondaryFormat = secondaryFormat;
    }
}
