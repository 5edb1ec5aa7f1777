package app.navargs;

import com.blogspot.zenravia.ui.utility.UtilityFragment;

/**
 * The fragment component's injector of UtilityFragment (HiltBaseFragment casts the component to it).
 */
public interface UtilityFragmentCallback {
	
	public void injectUtilityFragment(UtilityFragment f);
	
}
