/*
 * Turns the addresses stored in a navigation Bundle into a typed Address array, held for the
 * dialog's single getter.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.blogspot.zenravia.model.data.Address;

import java.util.Arrays;

/** Safe Args arguments of ChooseAddressDialog: the addresses to choose from. */
public final class ChooseAddressDialogArgs implements NavArgs {
    private final Address[] addresses;

    private ChooseAddressDialogArgs(Address[] addresses) {
        this.addresses = addresses;
    }

    public static ChooseAddressDialogArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(ChooseAddressDialogArgs.class.getClassLoader());
        Parcelable[] parcelables = bundle.getParcelableArray("addresses");
        // Copies into a new Address[] because the Bundle returns Parcelable[]; an empty stored
        // array gives the dialog an empty list of choices.
        return new ChooseAddressDialogArgs(Arrays.copyOf(parcelables, parcelables.length, Address[].class));
    }

    public Address[] getAddresses() {
        return addresses;
    }
}
