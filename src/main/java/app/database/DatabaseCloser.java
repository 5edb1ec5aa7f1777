/*
 * Closes a database through closeConnection; a null db throws NullPointerException.
 */
package app.database;

public abstract class DatabaseCloser {
    public static void closeDatabase(SqlDatabase db) {
        db.closeConnection();
    }
}
