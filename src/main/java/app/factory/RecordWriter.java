/*
 * Closeable sink for typed values: byte arrays, strings, doubles, ints and longs, most paired with
 * an extra int.
 */
package app.factory;

import java.io.Closeable;

public interface RecordWriter extends Closeable {
    void writeBytes(byte[] value, int field);
    void writeString(int type, String value);
    void writeDouble(double value, int field);
    void writeInt(int value);
    void writeLong(int input, long value);
}
