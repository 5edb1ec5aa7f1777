/*
 * Public, non-final static class-name string, so any code may reassign it.
 */
package app.settings;

public abstract class SettingsFragmentName {
    public static String className = "com.blogspot.zenravia.ui.settings.b";
}
