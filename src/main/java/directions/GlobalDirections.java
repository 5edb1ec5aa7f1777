package directions;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.blogspot.zenravia.R;

/**
 * The navigation graph's global actions.
 */
public abstract class GlobalDirections {
    /**
     * Back to the previous screen.
     */
    public static NavDirections defaultAction() {
        return new ActionOnlyNavDirections(R.id.action_back);
    }
}
