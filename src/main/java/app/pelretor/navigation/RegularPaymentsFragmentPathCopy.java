/*
 * Holds one public, mutable static string naming a fully qualified class.
 */
package app.pelretor.navigation;

public abstract class RegularPaymentsFragmentPathCopy {
    public static String className = "com.blogspot.zenravia.ui.regular_payments.c";
}
