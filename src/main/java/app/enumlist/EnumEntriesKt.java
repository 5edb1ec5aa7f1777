package app.enumlist;

/**
 * Creates lists that are backed by the array of an enum class's entries.
 */
public abstract class EnumEntriesKt {
	
	/**
	 * Wraps the given array without copying it, so the list reflects that array.
	 */
	public static final EnumEntries enumEntries(Enum[] entries) {
		return new EnumEntriesList(entries);
	}
}
