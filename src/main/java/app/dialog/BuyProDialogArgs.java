/*
 * Rebuilds the buy-pro dialog's arguments from a navigation Bundle: fromBundle checks that both
 * keys exist, copies the parcelable array into a typed array and keeps both values in final fields
 * that the two getters return.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.blogspot.zenravia.model.data.BuyProItem;

/** Arguments of the buy-pro dialog (Safe Args form): the offers and where the offer was made. */
public class BuyProDialogArgs implements NavArgs {
    private final BuyProItem[] items;
    private final String location;

    private BuyProDialogArgs(BuyProItem[] items, String location) {
        this.items = items;
        this.location = location;
    }

    public static BuyProDialogArgs fromBundle(Bundle bundle) {
        // The class loader is set first so the Bundle can unparcel the BuyProItem objects.
        bundle.setClassLoader(BuyProDialogArgs.class.getClassLoader());
        if (!bundle.containsKey("items") || !bundle.containsKey("location")) {
            throw new IllegalArgumentException("Required argument \"items\" or \"location\" is missing.");
        }
        Parcelable[] parcelables = bundle.getParcelableArray("items");
        BuyProItem[] items = new BuyProItem[parcelables.length];
        // A Parcelable[] cannot be cast to BuyProItem[], so each element is copied over; an
        // element of another type throws ArrayStoreException.
        System.arraycopy(parcelables, 0, items, 0, parcelables.length);
        return new BuyProDialogArgs(items, bundle.getString("location"));
    }

    public BuyProItem[] getItems() {
        return items;
    }

    public String getLocation() {
        return location;
    }
}
