/*
 * Holds three fixed int constants, each assigned once in the static initializer.
 */
package app.resources;

public abstract class DimenIds {
    public static final int dimenOne;
    public static final int dimenTwo;
    public static final int dimenThree;

    static {
        dimenOne = 2131165346;
        dimenTwo = 2131165347;
        dimenThree = 2131165348;
    }
}
