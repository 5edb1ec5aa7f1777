/*
 * Holds one fully qualified class name in a public, mutable static field.
 */
package app.navargs;

public abstract class UtilityFragmentClassNames {
	
	public static String utilityFragmentClassName = "com.blogspot.zenravia.ui.utility.c";
} // end UtilityFragmentClassNames
