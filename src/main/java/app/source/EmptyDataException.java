/*
 * Thrown by Source.openStream when a byte-array source is null or empty.
 */
package app.source;

public final class EmptyDataException extends SourceException {
    public EmptyDataException(String message) {
        super(message);
    }
}
