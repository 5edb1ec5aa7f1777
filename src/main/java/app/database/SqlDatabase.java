package app.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Closeable;
import java.util.List;

/**
 * As a Closeable it fits try-with-resources; DatabaseCloser uses closeConnection instead.
 */
public interface SqlDatabase extends Closeable {


    void beginTransactionNonExclusive();
    String getPath();

    void execSql(String query, Object[] args);
    boolean isWriteAheadLoggingEnabled();
    boolean inTransaction();
    boolean isOpen();
    void closeConnection();
    void beginTransaction();
    void setTransactionSuccessful();
    void endTransaction();
    List getAttachedDbs();
    void execPragma(String s);

    /**
     * Compiled statements are SqlBinders, so ArgBinder.bindAll can fill their placeholders.
     */
    SqlStatement compileStatement(String query);

    // SELECT queries
    Cursor query(SqlQuery query);

    // UPDATE
    int update(String table, int conflictAlgorithm, ContentValues contentValues, String selection, Object[] args);       // Returns the number of affected rows

}
