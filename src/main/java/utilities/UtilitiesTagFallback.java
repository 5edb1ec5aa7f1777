/*
 * Holds the same tag value as UtilitiesTag in its own field.
 */
package utilities;

public abstract class UtilitiesTagFallback {

	public static String TAG = "n4.p";
}
