/*
 * Describes data held in one of four forms chosen by type: a byte array, a content Uri, a file
 * path or name, or a raw resource id. getLength and openStream switch on type to measure or open
 * the data, turning platform lookup failures into SourceException subclasses. equals and hashCode
 * compare byte arrays by content and other values through their own equals.
 */
package app.source;

import text.StringBuilderFactory;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

public final class Source {
    public static final String[] PROJECTION = {OpenableColumns.SIZE};
    // 0: byte array, 1: content Uri, 2: file path, otherwise a raw resource id
    public final int type;
    /**
     * Left null by Source(int); the other constructor accepts only Comparable values such as
     * String, Integer or Uri, so a byte array must be assigned here directly.
     */
    public Object value;

    public Source(int type) {
        this.type = type;
    }

    public Source(Comparable object, int type) {
        this.type = type;
        this.value = object;
    }

    /**
     * Does not compare type; two sources match when their values are equal or both null.
     */
    public final boolean sameValue(Object another) {
        if (this == another) {
            return true;
        }
        if (another == null || getClass() != another.getClass()) {
            return false;
        }
        Source source = (Source) another;
        return value != null ? value.equals(source.value) : source.value == null;
    }

    /**
     * A value containing the path separator is used as a path; a bare name such as "clip.mp3" is
     * looked up in the app's private files directory through getFileStreamPath.
     */
    public File resolveFile(Context context) throws MissingFileException {
        File file = (((String) value).contains(File.separator)) ?
                new File((String) value) :
                context.getFileStreamPath((String) value);
        if (!file.exists()) {
            throw new MissingFileException(String.format("File '%s' does not exist", value));
        }
        return file;
    }

    public final long getLength(Context context) throws MissingFileException, ResourceNotFoundException {
        switch (type) {
            case 0:
                return ((byte[]) value).length;
            case 2:
                return resolveFile(context).length();
            case 1:
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query((Uri) value, PROJECTION, null, null, null);
                    // A null cursor, or one with no rows, gives 0 rather than an exception.
                    return cursor != null && cursor.moveToNext() ? cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)) : 0;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            default:
                AssetFileDescriptor descriptor = null;
                try {
                    descriptor = context.getResources().openRawResourceFd((Integer) value);
                    return descriptor.getLength();
                } catch (Resources.NotFoundException ignored) {
                    // Resources.NotFoundException is unchecked; rethrowing it as a checked
                    // SourceException subclass makes callers handle it.
                    throw new ResourceNotFoundException(String.format("Resource id %d not found", value));
                } finally {
                    // A failure while closing is ignored, since the length has already been read.
                    try {
                        if (descriptor != null) {
                            descriptor.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
        }
    }

    public final int computeHash() {
        return value != null ? value.hashCode() : 0;
    }

    /**
     * The return type depends on type: the byte array itself, a File, or an InputStream for a Uri
     * or raw resource, so callers must check which one they received.
     */
    public final Object openStream(Context context) throws EmptyDataException, MissingFileException, UriNotFoundException, ResourceNotFoundException {
        switch (type) {
            case 0:
                // Unlike getLength, which reports 0 for an empty array, this rejects empty data up
                // front.
                if (value == null || ((byte[]) value).length < 1) {
                    throw new EmptyDataException("Byte array is empty.");
                }
                return value;
            case 2: return resolveFile(context);
            case 1:
                try {
                    return context.getContentResolver().openInputStream((Uri) value);
                } catch (FileNotFoundException e) {
                    // openInputStream's FileNotFoundException becomes UriNotFoundException, with
                    // the Uri in the message.
                    throw new UriNotFoundException(StringBuilderFactory.concat("Uri ", ((Uri) value).toString(), " could not be found"));
                }
            default:
                try {
                    return context.getResources().openRawResource((Integer) value);
                } catch (Resources.NotFoundException ignored) {
                    throw new ResourceNotFoundException(String.format("Resource id %d not found", value));
                }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Byte arrays need Arrays.equals because array equals is identity; two type-0 sources each
        // holding new byte[]{1, 2} are equal here.
        switch (type) {
            case 0:
                if (this == o) {
                    return true;
                }
                if (o == null || Source.class != o.getClass()) {
                    return false;
                }
                Source source = (Source) o;
                // A Uri, path or resource source is never equal to a byte array.
                if (source.type != 0) {
                    return false;
                }
                if (value != null) {
                    return Arrays.equals((byte[]) value, (byte[]) source.value);
                }
                return source.value == null;
            default: return sameValue(o);
        }
    }

    @Override
    public int hashCode() {
        switch (type) {
            // Matches equals by hashing arrays by content, so equal sources give equal hash codes.
            case 0: return (value != null) ? Arrays.hashCode((byte[]) value) : 0;
            default: return computeHash();
        }
    }
}
