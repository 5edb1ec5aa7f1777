/*
 * Holds the same class-name string as SettingsFragmentName, also reassignable.
 */
package app.settings;

public abstract class SettingsFragmentTag {
    public static String className = "com.blogspot.zenravia.ui.settings.b";
}
