/*
 * isEnabled takes no input and always returns true.
 */
package app.navargs;

public abstract class FeatureFlags {
	
	public static boolean isEnabled() {
		return true;
	}
}
