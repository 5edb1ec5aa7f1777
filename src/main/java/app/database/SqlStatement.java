/*
 * A compiled statement: bind parameters through SqlBinder, then run it.
 */
package app.database;

public interface SqlStatement extends SqlBinder{

    void execute();

    int executeUpdateDelete();
}
