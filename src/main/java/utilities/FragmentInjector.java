/*
 * The Hilt component implements this; HiltFragment casts to it and injects itself once.
 */
package utilities;

public interface FragmentInjector {
	public void inject(UtilitiesFragment fragment);
}
