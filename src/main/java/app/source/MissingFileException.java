/*
 * Thrown by Source.resolveFile when the resolved file does not exist.
 */
package app.source;

public final class MissingFileException extends SourceException {
    public MissingFileException(String message) {
        super(message);
    }
}
