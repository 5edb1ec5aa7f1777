/*
 * Typed parameter binding, one method per value kind, each at a position; bindAll supplies
 * positions starting at 1.
 */
package app.database;

import java.io.Closeable;

public interface SqlBinder extends Closeable {
    void bindDouble(int index, double value);
    void bindLong(int index, long value);
    void bindBlob(int index,byte[] value);
    void bindNull(int index);
    void bindString(int index, String value);
}
