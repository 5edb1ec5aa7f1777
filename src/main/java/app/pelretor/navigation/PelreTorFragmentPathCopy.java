package app.pelretor.navigation;

public abstract class PelreTorFragmentPathCopy {
    /**
     * Same string as PelreTorFragmentPath.className; changing either field leaves the other
     * unchanged.
     */
    public static String className = "com.blogspot.zenravia.ui.regular_payments.c";
}
