package directions;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.blogspot.zenravia.R;

/** Global actions of the navigation graph. */
public abstract class GlobalDirections {
    /** Back to the start destination, the main screen. */
    public static NavDirections defaultAction() {
        return new ActionOnlyNavDirections(R.id.home);
    }
}
