/*
 * Builds the graph-wide action that opens the utility editor from any destination; the private
 * constructors leave actionGlobalUtilityFragment as the only way to get one.
 */
package generated;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Utility;

/**
 * The graph-wide action to the utility editor, with its required "utility" argument.
 */
public final class NavGraphDirections {

    private NavGraphDirections() {
    }

    @NonNull
    public static ActionGlobalUtilityFragment actionGlobalUtilityFragment(@NonNull Utility utility) {
        return new ActionGlobalUtilityFragment(utility);
    }

    public static final class ActionGlobalUtilityFragment implements NavDirections {
        private final Utility utility;

        private ActionGlobalUtilityFragment(@NonNull Utility utility) {
            this.utility = utility;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A new Bundle on each call, holding the Utility as a Parcelable under "utility", so a
            // change one destination makes to its bundle does not reach another.
            Bundle result = new Bundle();
            result.putParcelable("utility", utility);
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_global_UtilityFragment;
        }
    }
}
