/*
 * Stores the given Analytics in the fragment's public field, replacing any earlier value.
 */
package app.navargs;

import app.data.Analytics;

import com.blogspot.zenravia.ui.utility.UtilityFragment;

public abstract class UtilityFragmentInjector {
	
	
	public static void injectAnalytics(UtilityFragment f, Analytics callback) {
	
		f.firebaseManager = callback;
	}
}
