/*
 * Wraps one SQLiteDatabase handle, passed in once at construction, and forwards insert, query, raw
 * query, update and delete calls to it, so every subclass works through that single connection.
 * The methods are final, so subclasses can add table-specific operations but cannot change how
 * these calls reach the database.
 */
package accounting.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

abstract public class BaseDao {
    
    /**
     * Set only by the constructor; getDatabase hands out this same handle, so work done through it
     * and through the helpers below shares one connection.
     */
    private @NonNull SQLiteDatabase database;

    public BaseDao(@NonNull SQLiteDatabase db) {
        super();
        this.database = db;
    }

    //region PUBLIC METHODS

    final public int deleteRows(
        @NonNull String tableName,
        @NonNull String whereClause,
        @Nullable String[] whereArgs
    ){
        // Returns the number of rows removed, which is 0 when nothing matches.
        return database.delete(tableName, whereClause, whereArgs);
    }

    //endregion

    //region GETTERS & SETTERS

    final public @NonNull SQLiteDatabase getDatabase() {
        return database;
    }

    //endregion

    //region PUBLIC METHODS

    final public long insertRow(@NonNull String tableName, @NonNull ContentValues values) {
        // The null column hack is null, so an empty ContentValues cannot be inserted; the returned
        // row id is -1 when the insert fails.
        return database.insert(tableName, null, values);
    }

    final public @NonNull Cursor queryRows(
        @NonNull String tableName,
        @Nullable String[] columns,
        @Nullable String selection,
        @Nullable String[] selectionArgs,
        @Nullable String sortOrder
    ) {
        // Grouping and HAVING are always null here, so aggregate queries have to go through
        // rawQueryRows.
        return database.query(tableName, columns, selection, selectionArgs, null, null, sortOrder);
    }

    final public @NonNull Cursor rawQueryRows(
            @NonNull String sql,
            @Nullable String[] selectionArgs) {
        // The caller owns the returned Cursor and must close it.
        return database.rawQuery(sql, selectionArgs);
    }

    final public int updateRows(
        @NonNull String tableName,
        @NonNull ContentValues values,
        @NonNull String selection,
        @Nullable String[] selectionArgs
    ) {
        // Returns how many rows matched the selection and were changed.
        return database.update(tableName, values, selection, selectionArgs);
    }

    //endregion
}
