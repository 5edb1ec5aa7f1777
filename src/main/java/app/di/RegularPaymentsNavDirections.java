/*
 * Builds the global navigation action to the regular payments screen, carrying only an action id.
 */
package app.di;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.blogspot.zenravia.R;

public abstract class RegularPaymentsNavDirections {
  public static NavDirections actionToRegularPayments() {
    return new ActionOnlyNavDirections(R.id.action_global_regular_payments);
  }
}
