/*
 * Provides one shared binder that SqlQuery implementations can use to push an argument array into
 * a SqlBinder. bindAll walks the array once and gives positions from 1 upward. bindArgument picks
 * a bind method by runtime type, widening the integer kinds to long, Float to double and Boolean
 * to 1 or 0. An unsupported type throws IllegalArgumentException, and binds already made for
 * earlier arguments are not undone.
 */
package app.database;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * An abstract base class for implementing the {@link SqlQuery} interface.
 * It holds a shared binder that binds an array of arguments to a {@link SqlBinder}.
 */
abstract public class BindableQuery implements SqlQuery {

    /**
     * One instance serves all subclasses; ArgBinder has no fields, so calls through it do not
     * affect each other.
     */
    final public static ArgBinder binder = new ArgBinder(null);

    public static final class ArgBinder {
        private ArgBinder() {
        }

        public ArgBinder(DefaultConstructorMarker marker) {
            this();
        }

        // Функція, яка визначає, який метод викликати залежно від типу аргументу
        private void bindArgument(SqlBinder statement, int index, Object arg) {
            if (arg == null) {
                statement.bindNull(index); // передаємо null
            } else if (arg instanceof byte[]) {
                statement.bindBlob(index, (byte[]) arg);
            } else if (arg instanceof Float) {
                // A Float is widened to double, e.g. 1.5f binds as 1.5, while a value such as 0.1f
                // carries its float rounding into the double.
                statement.bindDouble(index, (float) arg);
            } else if (arg instanceof Double) {
                statement.bindDouble(index, (double) arg);
            } else if (arg instanceof Long) {
                statement.bindLong(index, (long) arg);
            } else if (arg instanceof Integer) {
                statement.bindLong(index, (int) arg);
            } else if (arg instanceof Short) {
                statement.bindLong(index, (short) arg);
            } else if (arg instanceof Byte) {
                statement.bindLong(index, (byte) arg);
            } else if (arg instanceof String) {
                statement.bindString(index, (String) arg);
            } else if (arg instanceof Boolean) {
                // true binds 1 and false binds 0.
                statement.bindLong(index, ((Boolean) arg) ? 1 : 0);
            } else {
                // Reached for any other type, e.g. a Character or a List.
                throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index + " " +
                        "Supported types: " +
                        "Null, " +
                        "ByteArray, " +
                        "Float, " +
                        "Double, " +
                        "Long, " +
                        "Int, " +
                        "Short, " +
                        "Byte, " +
                        "String");
            }
        }

        // Binds the arguments in order, starting at index 1
        public void bindAll(SqlBinder statement, Object[] args) {
            Intrinsics.checkNotNullParameter(statement, "statement");
            // A null array binds nothing and returns normally; a null element inside it binds SQL
            // NULL at its position.
            if (args != null) {
                int index = 1;
                for (Object arg : args) {
                    // index advances for every element, nulls included, so args[n] always lands at
                    // position n + 1.
                    bindArgument(statement, index++, arg);
                }
            }
        }
    }
}
