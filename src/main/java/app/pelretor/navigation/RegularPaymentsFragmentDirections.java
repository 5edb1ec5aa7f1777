/*
 * Builds navigation actions for the regular payments screen: a back action taken from
 * GlobalDirections, and a global action that carries one non-null RegularPayment. The carrying
 * action keeps the payment in a map under the key "regularPayment". It copies the payment into a
 * Bundle under the same key when getArguments is called. Its equality and hash use the payment
 * together with the action id.
 */
package app.pelretor.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.RegularPayment;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

import directions.GlobalDirections;

public abstract class RegularPaymentsFragmentDirections {
  public static NavDirections actionBack() {
    return GlobalDirections.defaultAction();
  }

  public static ActionGlobalRegularPaymentFragment actionGlobalRegularPaymentFragment(
      RegularPayment regularPayment) {
    return new ActionGlobalRegularPaymentFragment(regularPayment);
  }

  public static class ActionGlobalRegularPaymentFragment implements NavDirections {
    /**
     * Raw map keyed by argument name; the constructor always stores the key, so the containsKey
     * checks below find it on every instance made here.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalRegularPaymentFragment(RegularPayment regularPayment) {
      // Rejecting null here means a created action always carries a payment.
      if (regularPayment == null) {
        throw new IllegalArgumentException("Argument \"regularPayment\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("regularPayment", regularPayment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("regularPayment")) {
        RegularPayment regularPayment = (RegularPayment) arguments.get("regularPayment");
        // Parcelable is preferred; Serializable is the fallback for non-null values
        if (Parcelable.class.isAssignableFrom(RegularPayment.class) || regularPayment == null) {
          // For a null payment, cast returns null, so a null Parcelable entry is stored under the
          // key.
          __outArguments.putParcelable("regularPayment", (Parcelable) Parcelable.class.cast(regularPayment));
        } else if (Serializable.class.isAssignableFrom(RegularPayment.class)) {
          __outArguments.putSerializable("regularPayment", (Serializable) Serializable.class.cast(regularPayment));
        } else {
          // This is thrown when getArguments() builds the Bundle, not when the action is created.
          throw new UnsupportedOperationException(RegularPayment.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_RegularPaymentFragment;
    }

    @SuppressWarnings("unchecked")
    public RegularPayment getRegularPayment() {
      return (RegularPayment) arguments.get("regularPayment");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalRegularPaymentFragment that = (ActionGlobalRegularPaymentFragment) object;
      // Two actions differ if only one of them holds the argument key, before their values are
      // compared.
      if (arguments.containsKey("regularPayment") != that.arguments.containsKey("regularPayment")) {
        return false;
      }
      if (getRegularPayment() != null ? !getRegularPayment().equals(that.getRegularPayment()) : that.getRegularPayment() != null) {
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
      // Standard 31-multiplier hash: with a payment hash of 5 and an action id of 7, the result is
      // 31*1+5 = 36, then 31*36+7 = 1123.
      result = 31 * result + (getRegularPayment() != null ? getRegularPayment().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The text form shows the action id and the payment's own toString output.
      return "ActionGlobalRegularPaymentFragment(actionId=" + getActionId() + "){"
          + "regularPayment=" + getRegularPayment()
          + "}";
    }
  }
}
