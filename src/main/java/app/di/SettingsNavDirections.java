/*
 * Builds the global navigation action to the settings screen, carrying only the action id.
 */
package app.di;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.blogspot.zenravia.R;

public abstract class SettingsNavDirections {
  public static NavDirections actionToSettings() {
    return new ActionOnlyNavDirections(R.id.action_global_SettingsFragment);
  }
}
