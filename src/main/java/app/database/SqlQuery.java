package app.database;

/**
 * Represents a SQL query that can be executed with arguments.
 *
 */
public interface SqlQuery {

    /**
     * Binds the query's arguments to the given binder.
     *
     * @param binder The binder that receives the arguments.
     */
    void bindTo(SqlBinder binder);

    /**
     * Returns the SQL query string.
     *
     * @return The SQL query string.
     */
    String getSql();

}
