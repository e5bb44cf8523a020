/*
 * Thrown by Source when a raw resource id cannot be found.
 */
package app.source;

public final class ResourceNotFoundException extends SourceException {
    public ResourceNotFoundException(String message) {
        super(message);
    }
}
