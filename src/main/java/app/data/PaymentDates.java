package app.data;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.Date;

public abstract class PaymentDates {
    // Next date after today on the given weekday that lies in the first week of a month.
    private static final Date nextWeekday(int i) {
        // Starts from tomorrow, so today is never returned. Tomorrow itself is returned only if it
        // falls on weekday i within the first seven days.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, 1);

        while (date.get(Calendar.DAY_OF_WEEK) != i || date.get(Calendar.DAY_OF_MONTH) > 7) {
            date.add(Calendar.DAY_OF_MONTH, 1);
            // Day 8 or later counts as outside the first week. The search then restarts from the
            // 1st of next month; for example, a match on the 15th jumps to the 1st.
            if (date.get(Calendar.DAY_OF_WEEK) == i && date.get(Calendar.DAY_OF_MONTH) - 7 > 0) {
                date.set(Calendar.DAY_OF_MONTH, 1);
                date.add(Calendar.MONTH, 1);
            }
        }

        Date date1 = date.getTime();
        Intrinsics.checkNotNullExpressionValue(date1, "getTime(...)");
        return date1;
    }

    // Last occurrence of the given weekday in a month, not before now.
    private static final Date lastWeekdayOfMonth(int i) {
        Calendar now = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        // The search runs backward from the month's last day. A hit is kept only if it is after
        // now and within the last seven days, e.g. days 24–30 of a 30-day month.
        date.set(Calendar.DAY_OF_MONTH, date.getActualMaximum(Calendar.DAY_OF_MONTH));

        while (date.get(Calendar.DAY_OF_WEEK) != i) {
            date.add(Calendar.DAY_OF_MONTH, -1);
            if (date.after(now) && (date.get(Calendar.DAY_OF_WEEK) != i || date.getActualMaximum(Calendar.DAY_OF_MONTH) - date.get(Calendar.DAY_OF_MONTH) < 7)) {
                continue;
            }
            // Reaching now or earlier moves the search to the last day of next month.
            date.add(Calendar.MONTH, 1);
            date.set(Calendar.DAY_OF_MONTH, date.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        Date date1 = date.getTime();
        Intrinsics.checkNotNullExpressionValue(date1, "getTime(...)");
        return date1;
    }

    // 1..28: that day of the month; 29..31: that day, limited to the month's length;
    // 32..38: weekday (i - 31) in a month's first week; 39..45: last weekday (i - 38) of a month;
    // 46: first day of next month; 47: last day of the month.
    public static final Date getPaymentDate(int i) {
        // In every branch the time of day stays that of the current moment.
        Calendar date = Calendar.getInstance();
        // Values of 28 or less, including zero and negatives, take this branch. Today's own day
        // counts as passed, so when i equals today's day the result is in next month.
        if (i <= 28) {
            if (i > date.get(Calendar.DAY_OF_MONTH)) {
                date.set(Calendar.DAY_OF_MONTH, i);
            } else {
                date.set(Calendar.DAY_OF_MONTH, i);
                date.add(Calendar.MONTH, 1);
            }
        } else if (i <= 31) {
            if (Math.min(i, date.getActualMaximum(Calendar.DAY_OF_MONTH)) > date.get(Calendar.DAY_OF_MONTH)) {
                date.set(Calendar.DAY_OF_MONTH, Math.min(i, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
            } else {
                // Example: today is 31 Jan and i = 31. Adding a month clamps to 28 Feb (29 in a
                // leap year), and the check below keeps the day at 28.
                date.add(Calendar.MONTH, 1);
            }

            if (i > date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                date.set(Calendar.DAY_OF_MONTH, date.getActualMaximum(Calendar.DAY_OF_MONTH));
            } else {
                date.set(Calendar.DAY_OF_MONTH, i);
            }
        } else if (i <= 38) {
            date.setTime(nextWeekday(i - 31));
        } else if (i <= 45) {
            date.setTime(lastWeekdayOfMonth(i - 38));
        } else if (i == 46) {
            date.add(Calendar.MONTH, 1);
            if (date.get(Calendar.DAY_OF_MONTH) != 1) {
                date.set(Calendar.DAY_OF_MONTH, 1);
            }
        } else if (i == 47) {
            // On the last day itself, next month's end is used; for example, 31 Jan gives 28 Feb.
            if (date.get(Calendar.DAY_OF_MONTH) == date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                date.add(Calendar.MONTH, 1);
            }

            date.set(Calendar.DAY_OF_MONTH, date.getActualMaximum(Calendar.DAY_OF_MONTH));
        }

        // Values above 47 match no branch, so the current moment is returned.
        Date date1 = date.getTime();
        Intrinsics.checkNotNullExpressionValue(date1, "getTime(...)");
        return date1;
    }
}
