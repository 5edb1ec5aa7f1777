/*
 * Navigation arguments carrying an array of Tariff objects, built only from a Bundle by
 * fromBundle. The tariffs key must be present and non-null, or IllegalArgumentException is thrown.
 * The parcelable array is copied into a typed Tariff array, stored in a private map, and returned
 * by getTariffs.
 */
package app.navargs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.blogspot.zenravia.model.data.Tariff;

import java.util.Arrays;
import java.util.HashMap;

public class ChooseTariffDialogArgs implements NavArgs {
	

    private final HashMap values;

    private ChooseTariffDialogArgs() {
        this.values = new HashMap();
    }


    @SuppressWarnings("unused")
    public static ChooseTariffDialogArgs fromBundle(Bundle bundle) {
        ChooseTariffDialogArgs __result = new ChooseTariffDialogArgs();
        bundle.setClassLoader(ChooseTariffDialogArgs.class.getClassLoader());
        if (bundle.containsKey("tariffs")) {
            Tariff[] tariffs;
            Parcelable[] __array = bundle.getParcelableArray("tariffs");
            if(__array != null) {
                tariffs = new Tariff[__array.length];
                // System.arraycopy checks each element's type and throws ArrayStoreException if
                // any element is not a Tariff.
                System.arraycopy(__array, 0, tariffs, 0, __array.length);
            } else {
              tariffs = null;
            }
            // An explicit null under the key is rejected here, apart from the missing-key case
            // handled in the else branch.
            if (tariffs == null) {
                throw new IllegalArgumentException("Argument \"tariffs\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("tariffs", tariffs);
        } else {
            throw new IllegalArgumentException("Required argument \"tariffs\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    
    public Tariff[] getTariffs() {
        return (Tariff [])values.get("tariffs");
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
        ChooseTariffDialogArgs that = (ChooseTariffDialogArgs) object;
        if (values.containsKey("tariffs") != that.values.containsKey("tariffs")) {
            return false;
        }
        // Arrays inherit Object.equals, so this compares the two array references, not their
        // elements.
        if (getTariffs() != null ? !getTariffs().equals(that.getTariffs()) : that.getTariffs() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Arrays.hashCode combines the hash codes of the elements, in order; a null array gives 0.
        result = 31 * result + java.util.Arrays.hashCode(getTariffs());
        return result;
    }

    @Override
    public String toString() {
        // Concatenating the array prints Object's default array text, not the tariffs it holds.
        return "ChooseTariffDialogArgs{"
            + "tariffs=" + getTariffs()
            + "}";
    }
}
