/*
 * Exposes a fully qualified class name string as a public, non-final static field.
 */
package app.pelretor.navigation;

public abstract class RegularPaymentsFragmentPath {
    public static String className = "com.blogspot.zenravia.ui.regular_payments.c";
}
