/*
 * Exposes a static tag string; the field is not final.
 */
package utilities;

public abstract class UtilitiesTag {

	public static String TAG = "n4.p";
}
