package app.navargs;

import com.blogspot.zenravia.ui.utility.UtilityFragment;

/**
 * Callback that is handed a UtilityFragment to bind to.
 */
public interface UtilityFragmentCallback {
	
	public void bind(UtilityFragment f);
	
}
