/*
 * Thrown by Source.openStream when a content Uri cannot be opened.
 */
package app.source;

public final class UriNotFoundException extends SourceException {
    public UriNotFoundException(String message) {
        super(message);
    }
}
