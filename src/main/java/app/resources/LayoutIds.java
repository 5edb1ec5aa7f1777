/*
 * Holds one fixed int constant, assigned once in the static initializer.
 */
package app.resources;

public abstract class LayoutIds {
    public static final int layoutId;

    static {
        layoutId = 2130969684;
    }
}
