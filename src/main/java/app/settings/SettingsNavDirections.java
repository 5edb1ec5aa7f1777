/*
 * Builds navigation directions for the settings screen: an argument-free action to the language
 * dialog, a default action taken from GlobalDirections, and a global action to the buy-pro dialog
 * that carries items and a location. ActionGlobalBuyProDialog keeps its two arguments in a map
 * filled at construction. getArguments copies them into a new Bundle on each call, and navigation
 * uses that Bundle with the action id.
 */
package app.settings;

import android.os.Bundle;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.BuyProItem;

import directions.GlobalDirections;

import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public abstract class SettingsNavDirections {

    public static NavDirections actionToChooseLanguageDialog(){
        return new ActionOnlyNavDirections(R.id.action_settings_to_chooseLanguageDialog);
    }

    public static ActionGlobalBuyProDialog actionGlobalBuyProDialog(BuyProItem[] items, String location) {
        return new ActionGlobalBuyProDialog(items, location);
    }
    public static NavDirections actionDefault(){
        return GlobalDirections.defaultAction();
    }

    public static class ActionGlobalBuyProDialog implements NavDirections {
        /**
         * Keys are "items" and "location"; both are always present after construction because the
         * constructor throws on either null.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Private, so instances come only from actionGlobalBuyProDialog; a null argument throws
         * IllegalArgumentException and no object is returned.
         */
        private ActionGlobalBuyProDialog(BuyProItem[] items, String location) {
            if (items == null) {
                throw new IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value.");
            }
            arguments.put("items", items);
            if (location == null) {
                throw new IllegalArgumentException("Argument \"location\" is marked as non-null but was passed a null value.");
            }
            arguments.put("location", location);
        }

        @Override
        public Bundle getArguments() {
            // A fresh Bundle per call, so changing one returned Bundle does not alter the next.
            Bundle __result = new Bundle();
            // Both branches run for every instance, since the constructor stores both keys.
            if (arguments.containsKey("items")) {
                BuyProItem[] items = (BuyProItem[]) arguments.get("items");
                // The receiving destination must read this under "items" as a parcelable array.
                __result.putParcelableArray("items", items);
            }
            if (arguments.containsKey("location")) {
                __result.putString("location", (String) arguments.get("location"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_global_BuyProDialog;
        }

        public BuyProItem[] getItems() {
            return (BuyProItem[]) arguments.get("items");
        }

        public String getLocation() {
            return (String) arguments.get("location");
        }

        @Override
        public boolean equals(Object object) {
            // Checks identity and exact class, then key presence and value for items and location,
            // then action id; the first difference returns false.
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalBuyProDialog that = (ActionGlobalBuyProDialog) object;
            if (arguments.containsKey("items") != that.arguments.containsKey("items")) {
                return false;
            }
            if (getItems() != null ? !getItems().equals(that.getItems()) : that.getItems() != null) {
                return false;
            }
            if (arguments.containsKey("location") != that.arguments.containsKey("location")) {
                return false;
            }
            if (getLocation() != null ? !getLocation().equals(that.getLocation()) : that.getLocation() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Mixes with multiplier 31: ((31 + itemsHash) * 31 + locationHash) * 31 + actionId,
            // where a null location counts as 0.
            int result = 1;
            // Arrays.hashCode hashes element by element, so two arrays holding equal elements give
            // the same value.
            result = 31 * result + Arrays.hashCode(getItems());
            result = 31 * result + (getLocation() != null ? getLocation().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionGlobalBuyProDialog(actionId=" + getActionId() + "){"
                    + "items=" + getItems()
                    + ", location=" + getLocation()
                    + "}";
        }
    }
}
