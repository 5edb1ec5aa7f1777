/*
 * Navigation actions out of the service screen. One is the global action that opens it for a
 * Service, delegated to ServiceNavDirections. The other leads to the color dialog and keeps one
 * optional int color argument in a map, turning it into a Bundle on demand.
 */
package com.blogspot.zenravia.ui.addresses.service;

import android.os.Bundle;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Service;

import java.util.HashMap;

import androidx.navigation.NavDirections;

import app.di.ServiceNavDirections;

public abstract class ServiceFragmentDirections {
    public static ActionServiceToChooseColorDialog builder() {
        return new ActionServiceToChooseColorDialog();
    }
    public static ServiceNavDirections.ActionGlobalServiceFragment actionGlobalService(
            Service service
    ) {
        return ServiceNavDirections.actionToServiceFragment(service);
    }
    public static class ActionServiceToChooseColorDialog implements NavDirections {
        private final HashMap arguments = new HashMap();
        private ActionServiceToChooseColorDialog() {}
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("color")) {
                int color = (Integer) arguments.get("color");
                __result.putInt("color", color);
            } else {
                __result.putInt("color", 0);
            }
            return __result;
        }
        @Override
        public int getActionId() {
            return R.id.action_service_to_chooseColorDialog;
        }
        public ActionServiceToChooseColorDialog setColor(int color) {
            this.arguments.put("color", color);
            return this;
        }
        public int getColor() {
            if (!arguments.containsKey("color")) {
                return 0;
            }
            return (Integer) arguments.get("color");
        }
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionServiceToChooseColorDialog that = (ActionServiceToChooseColorDialog) object;
            if (arguments.containsKey("color") != that.arguments.containsKey("color")) {
                return false;
            }
            if (getColor() != that.getColor()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }
        @Override
        public int hashCode() {
            // For color 5 and action id A the result is 31 * (31 * 1 + 5) + A = 1116 + A. A set
            // and an unset 0 hash alike, which equals allows.
            int result = 1;
            result = 31 * result + getColor();
            result = 31 * result + getActionId();
            return result;
        }
        @Override
        public String toString() {
            return "ActionServiceToChooseColorDialog(actionId=" + getActionId() + "){"
                    + "color=" + getColor()
                    + "}";
        }
    }
}
