/*
 * Builds the action from the regular payment editor to the address picker, putting the addresses
 * as a Parcelable array under "addresses" and reusing ReminderFragmentDirections.Action to hold
 * the id and the bundle.
 */
package regularpayment;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Address;

import directions.ReminderFragmentDirections;

/** Safe Args directions of the regular payment editor: the address picker. */
public abstract class RegularPaymentFragmentDirections {

    public static NavDirections actionRegularPaymentToChooseAddress(Address[] addresses) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArray("addresses", addresses);
        return new ReminderFragmentDirections.Action(R.id.action_regularPayment_to_chooseAddress, arguments);
    }
}
