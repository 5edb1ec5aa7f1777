/*
 * Navigation arguments carrying an array of Service objects, built only from a Bundle by
 * fromBundle. The services key must be present and non-null, or IllegalArgumentException is
 * thrown. The parcelable array is copied into a typed Service array, stored in a private map, and
 * returned by getServices.
 */
package app.navargs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.blogspot.zenravia.model.data.Service;

import java.util.Arrays;
import java.util.HashMap;

public class ChooseServiceDialogArgs implements NavArgs {
	

    private final HashMap values;

    private ChooseServiceDialogArgs() {
        this.values = new HashMap();
    }

    @SuppressWarnings("unused")
    public static ChooseServiceDialogArgs fromBundle(Bundle bundle) {
        ChooseServiceDialogArgs __result = new ChooseServiceDialogArgs();
        bundle.setClassLoader(ChooseServiceDialogArgs.class.getClassLoader());
        if (bundle.containsKey("services")) {
            Service[] services;
            Parcelable[] __array = bundle.getParcelableArray("services");
            if(__array != null) {
                services = new Service[__array.length];
                // System.arraycopy checks each element's type and throws ArrayStoreException if
                // any element is not a Service.
                System.arraycopy(__array, 0, services, 0, __array.length);
            } else {
              services = null;
            }
            // An explicit null under the key is rejected here, apart from the missing-key case
            // handled in the else branch.
            if (services == null) {
                throw new IllegalArgumentException("Argument \"services\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("services", services);
        } else {
            throw new IllegalArgumentException("Required argument \"services\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public Service[] getServices() {
        return (Service [])values.get("services");
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ChooseServiceDialogArgs that = (ChooseServiceDialogArgs) object;
        if (values.containsKey("services") != that.values.containsKey("services")) {
            return false;
        }
        // Arrays inherit Object.equals, so this compares the two array references, not their
        // elements.
        if (getServices() != null ? !getServices().equals(that.getServices()) : that.getServices() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Arrays.hashCode combines the hash codes of the elements, in order; a null array gives 0.
        result = 31 * result + java.util.Arrays.hashCode(getServices());
        return result;
    }

    @Override
    public String toString() {
        // Concatenating the array prints Object's default array text, not the services it holds.
        return "ChooseServiceDialogArgs{"
            + "services=" + getServices()
            + "}";
    }
}
