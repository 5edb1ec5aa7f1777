/*
 * Navigation arguments for a month and year dialog. They are read from a Bundle into a private map
 * and exposed as ints. fromBundle is the only way to build an instance, and it throws
 * IllegalArgumentException unless both the month and year keys are present. So getMonth and
 * getYear, which unbox the map values, always find an entry.
 */
package app.navargs;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChooseMonthYearDialogArgs implements NavArgs {
	

    private final HashMap values;

    private ChooseMonthYearDialogArgs() {
        this.values = new HashMap();
    }


    @SuppressWarnings("unused")
    public static ChooseMonthYearDialogArgs fromBundle(Bundle bundle) {
        ChooseMonthYearDialogArgs __result = new ChooseMonthYearDialogArgs();
        // The class loader is set before any value is read, so that parcelled values in the bundle
        // are loaded with this app's classes.
        bundle.setClassLoader(ChooseMonthYearDialogArgs.class.getClassLoader());
        if (bundle.containsKey("month")) {
            int month;
            month = bundle.getInt("month");
            __result.values.put("month", month);
        } else {
            throw new IllegalArgumentException("Required argument \"month\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("year")) {
            int year;
            year = bundle.getInt("year");
            __result.values.put("year", year);
        } else {
            throw new IllegalArgumentException("Required argument \"year\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    
    public int getMonth() {
        return (int) values.get("month");
    }

    
    public int getYear() {
        return (int) values.get("year");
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
        ChooseMonthYearDialogArgs that = (ChooseMonthYearDialogArgs) object;
        if (values.containsKey("month") != that.values.containsKey("month")) {
            return false;
        }
        // The key-presence checks come first. Because fromBundle always stores both keys, the int
        // comparisons that follow never unbox a missing value.
        if (getMonth() != that.getMonth()) {
            return false;
        }
        if (values.containsKey("year") != that.values.containsKey("year")) {
            return false;
        }
        if (getYear() != that.getYear()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Standard 31-based mixing. For month 2 and year 7: (31·1+2)·31+7 = 33·31+7 = 1030.
        result = 31 * result + getMonth();
        result = 31 * result + getYear();
        return result;
    }

    @Override
    public String toString() {
        return "ChooseMonthYearDialogArgs{"
            + "month=" + getMonth()
            + ", year=" + getYear()
            + "}";
    }
}
