/*
 * Builds the global navigation action to the service screen with one required Service argument.
 * The constructor stores the argument in a map, and getArguments() turns it into a Bundle entry
 * under the key "service". equals, hashCode and toString are based on that argument plus the
 * action id.
 */
package app.di;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Service;

import java.io.Serializable;
import java.util.HashMap;

public abstract class ServiceNavDirections {
  public static ActionGlobalServiceFragment actionToServiceFragment(Service service) {
    return new ActionGlobalServiceFragment(service);
  }

  public static class ActionGlobalServiceFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalServiceFragment(Service service) {
      // Null is rejected here, so every instance holds a non-null service.
      if (service == null) {
        throw new IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("service", service);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("service")) {
        Service service = (Service) arguments.get("service");
        // Chooses the Bundle method by the declared type: a Parcelable Service goes through
        // putParcelable, a Serializable one through putSerializable, and any other type throws
        // only when getArguments() is called, not at construction.
        if (Parcelable.class.isAssignableFrom(Service.class) || service == null) {
          __result.putParcelable("service", Parcelable.class.cast(service));
        } else if (Serializable.class.isAssignableFrom(Service.class)) {
          __result.putSerializable("service", Serializable.class.cast(service));
        } else {
          throw new UnsupportedOperationException(Service.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_ServiceFragment;
    }

    @SuppressWarnings("unchecked")
    public Service getService() {
      return (Service) arguments.get("service");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalServiceFragment that = (ActionGlobalServiceFragment) object;
      if (arguments.containsKey("service") != that.arguments.containsKey("service")) {
        return false;
      }
      if (getService() != null ? !getService().equals(that.getService()) : that.getService() != null) {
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
      // Example: with a service hash h and an action id a, the result is 31*(31*1 + h) + a, which
      // is 961 + 31h + a.
      result = 31 * result + (getService() != null ? getService().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalServiceFragment(actionId=" + getActionId() + "){" +
          "service=" + getService() +
          "}";
    }
  }
}
