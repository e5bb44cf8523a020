/*
 * Checked base exception for every failure Source reports when reading its data.
 */
package app.source;

public abstract class SourceException extends Exception {

    public SourceException(String message) {
        super(message);
    }
}
