/*
 * Builds the navigation actions that the utility screen hands to the Navigation component. Each
 * static factory wraps its arguments in a NavDirections object that carries a fixed action id.
 * Arguments go into a private map when the object is built, and getArguments copies them into a
 * Bundle under the same names ("services", "tariffs", "month", "year"). The utility details action
 * is not defined here; it is taken from the shared graph's NavGraphDirections. Equality and
 * hashing combine the action id with the stored arguments, so two actions built from the same
 * values compare equal.
 */
package com.blogspot.zenravia.ui.utility;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Service;
import com.blogspot.zenravia.model.data.Tariff;
import com.blogspot.zenravia.model.data.Utility;

import java.util.Arrays;
import java.util.HashMap;

import generated.NavGraphDirections;

/**
 * Abstract, with only static members, so it is never instantiated and callers use the static
 * factory methods.
 */
public abstract class UtilityFragmentDirections {

    @NonNull
    public static ActionUtilityToChooseService toChooseService(
            @NonNull Service[] services) {
        // The constructor throws IllegalArgumentException for a null array, so the failure
        // surfaces here rather than at navigation time.
        return new ActionUtilityToChooseService(services);
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalUtilityFragment toUtilityDetails(@NonNull Utility utility) {
        // Reuses the action built by NavGraphDirections for the given utility instead of declaring
        // a class in this file.
        return NavGraphDirections.actionGlobalUtilityFragment(utility);
    }

    @NonNull
    public static ActionGlobalChooseTariffDialog toChooseTariffDialog(
            @NonNull Tariff[] tariffs) {
        return new ActionGlobalChooseTariffDialog(tariffs);
    }

    @NonNull
    public static ActionUtilityToChooseMonthYearDialog toChooseMonthYearDialog(int month,
                                                                               int year) {
        // Month and year pass through unchanged, with no range check.
        return new ActionUtilityToChooseMonthYearDialog(month, year);
    }

    @SuppressWarnings("unused")
    public static class ActionUtilityToChooseService implements NavDirections {
        /**
         * Raw map keyed by argument name. The services array is stored as the given reference, not
         * copied, so later edits to the caller's array show up here.
         */
        private final HashMap arguments = new HashMap();

        private ActionUtilityToChooseService(
                @NonNull Service[] services) {
            // The private constructor is the only writer of the map, so this check guarantees that
            // getServices never returns null.
            if (services == null) {
                throw new IllegalArgumentException("Argument \"services\""
                        + " is marked as non-null but was passed a null value.");
            }
            arguments.put("services", services);
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // This is always true here, because the constructor stores the key unconditionally.
            if (arguments.containsKey("services")) {
                Service[] services =
                        (Service[]) arguments.get("services");
                __result.putParcelableArray("services", services);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // NavController resolves this id in the navigation graph to find the destination and
            // any transition.
            return R.id.action_utility_to_chooseService;
        }

        @NonNull
        public Service[] getServices() {
            return (Service[]) arguments.get("services");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionUtilityToChooseService that = (ActionUtilityToChooseService) object;
            if (arguments.containsKey("services") != that.arguments.containsKey("services")) {
                return false;
            }
            // Array equals compares references, so two actions are equal only when they hold the
            // same array instance.
            if (getServices() != null ? !getServices().equals(that.getServices()) : that.getServices() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Arrays.hashCode hashes the elements in order, and the action id is then mixed in
            // with the usual 31 multiplier.
            result = 31 * result + Arrays.hashCode(getServices());
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The array is concatenated with its default Object string, so its elements are not
            // listed.
            return "ActionUtilityToChooseService(actionId=" + getActionId() + "){"
                    + "services=" + getServices()
                    + "}";
        }
    }

    @SuppressWarnings("unused")
    public static class ActionGlobalChooseTariffDialog implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionGlobalChooseTariffDialog(
                @NonNull Tariff[] tariffs) {
            if (tariffs == null) {
                throw new IllegalArgumentException("Argument \"tariffs\""
                        + " is marked as non-null but was passed a null value.");
            }
            arguments.put("tariffs", tariffs);
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("tariffs")) {
                Tariff[] tariffs =
                        (Tariff[]) arguments.get("tariffs");
                __result.putParcelableArray("tariffs", tariffs);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_global_ChooseTariffDialog;
        }

        @NonNull
        public Tariff[] getTariffs() {
            return (Tariff[]) arguments.get("tariffs");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalChooseTariffDialog that = (ActionGlobalChooseTariffDialog) object;
            if (arguments.containsKey("tariffs") !=
                    that.arguments.containsKey("tariffs")) {
                return false;
            }
            if (getTariffs() != null ? !getTariffs().equals(that.getTariffs())
                    : that.getTariffs() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + Arrays.hashCode(getTariffs());
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionGlobalChooseTariffDialog(actionId=" + getActionId() + "){"
                    + "tariffs=" + getTariffs()
                    + "}";
        }
    }

    @SuppressWarnings("unused")
    public static class ActionUtilityToChooseMonthYearDialog implements NavDirections {
        /**
         * Stores boxed Integers; the getters and getArguments unbox them with an (int) cast.
         */
        private final HashMap arguments = new HashMap();

        private ActionUtilityToChooseMonthYearDialog(int month,
                                                    int year) {
            arguments.put("month", month);
            arguments.put("year", year);
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("month")) {
                // Because the key is always present, the cast never unboxes a null.
                int month = (int) arguments.get("month");
                __result.putInt("month", month);
            }
            if (arguments.containsKey("year")) {
                int year = (int) arguments.get("year");
                __result.putInt("year", year);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_utility_to_chooseMonthYearDialog;
        }

        public int getMonth() {
            return (int) arguments.get("month");
        }

        public int getYear() {
            return (int) arguments.get("year");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionUtilityToChooseMonthYearDialog that = (ActionUtilityToChooseMonthYearDialog) object;
            // These key-presence checks always agree, because every instance stores both keys in
            // its constructor.
            if (arguments.containsKey("month") != that.arguments.containsKey("month")) {
                return false;
            }
            if (getMonth() != that.getMonth()) {
                return false;
            }
            if (arguments.containsKey("year") != that.arguments.containsKey("year")) {
                return false;
            }
            if (getYear() != that.getYear()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Worked example: month 3 and year 2024 give 31*1+3 = 34, then 31*34+2024 = 3078, then
            // 31*3078 plus the action id.
            result = 31 * result + getMonth();
            result = 31 * result + getYear();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionUtilityToChooseMonthYearDialog(actionId=" + getActionId() + "){"
                    + "month=" + getMonth()
                    + ", year=" + getYear()
                    + "}";
        }
    }
}
