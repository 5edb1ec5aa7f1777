/*
 * Renders ReminderItem rows and reports two user actions to the ReminderListener: a row tap and a
 * change of the row's enable switch. setReminders copies a new list in and redraws every row. Each
 * bind builds a description from the reminder type's title and, when the reminder has a date,
 * appends the next-date text and an optional repeat period. Both handlers find the row by its
 * adapter position at event time, and the switch handler writes the new state into that Reminder
 * before notifying the listener.
 */
package com.blogspot.zenravia.ui.reminders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Reminder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import app.reminders.ReminderItem;

import app.billing.tariff.NumberFormatter;

/**
 * Adapter over a raw list of ReminderItem. Each row has a clickable background and a switch that
 * writes the enabled state back into its Reminder.
 */
public final class RemindersAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own copy of the rows, refilled by setReminders; the handlers index into it by
     * position, and the switch handler mutates Reminder objects reached through it.
     */
    private final List reminders = new ArrayList<>();

    private final ReminderListener listener;

    public RemindersAdapter(ReminderListener listener) {
        super();
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    /**
     * Static accessor the view holder's handlers use to read the current list at event time.
     */
    public static final List getReminders(RemindersAdapter adapter) {
        return adapter.reminders;
    }

    public final ReminderListener getListener() {
        return listener;
    }

    public void bindItem(ReminderViewHolder holder, int index) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Throws IndexOutOfBoundsException when index is outside 0 to getItemCount() - 1.
        holder.bind((ReminderItem) reminders.get(index));
    }

    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reminder, parent, false);
        Intrinsics.checkNotNull(view);
        return new ReminderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        // The cast holds because onCreateViewHolder creates only ReminderViewHolder.
        this.bindItem((ReminderViewHolder) holder, index);
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    public final void setReminders(List reminders) {
        Intrinsics.checkNotNullParameter(reminders, "reminders");
        this.reminders.clear();
        this.reminders.addAll(reminders);
        // Redraws every row, which rebinds each holder and resets its switch listener.
        notifyDataSetChanged();
    }

    public interface ReminderListener {
        void onReminderChanged(Reminder reminder);

        void onReminderClick(Reminder reminder);
    }

    public final class ReminderViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout background;
        private final TextView nameView;

        private final TextView descriptionView;
        private final SwitchCompat enableSwitch;

        public ReminderViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            background = itemView.findViewById(R.id.item_reminder_ll_background);
            nameView = itemView.findViewById(R.id.item_reminder_tv_name);
            descriptionView = itemView.findViewById(R.id.item_reminder_tv_description);
            enableSwitch = itemView.findViewById(R.id.item_reminder_s_enable);
        }

        private static final Unit handleClick(RemindersAdapter $this, ReminderViewHolder holder, View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // NO_POSITION means the holder has no valid position in this adapter; the tap is
            // ignored rather than reading index -1.
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return Unit.INSTANCE;
            }
            $this.getListener().onReminderClick(((ReminderItem) RemindersAdapter.getReminders($this).get(position)).getReminder());
            return Unit.INSTANCE;
        }

        private static final void handleEnabledChanged(RemindersAdapter $this, ReminderViewHolder holder, CompoundButton buttonView, boolean isChecked) {
            int position = holder.getBindingAdapterPosition();
            // Same position guard as the tap handler, so a change on a detached row neither edits
            // a reminder nor notifies the listener.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Reminder reminder = ((ReminderItem) RemindersAdapter.getReminders($this).get(position)).getReminder();
            // Changes the Reminder shared with the caller's list before the listener runs, so the
            // listener receives the already-updated object.
            reminder.setEnabled(isChecked);
            $this.getListener().onReminderChanged(reminder);
        }

        public final void bind(ReminderItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            LinearLayout background = this.background;
            Intrinsics.checkNotNullExpressionValue(background, "vBackground");
            // Set again on every bind so a recycled holder reports the row at its current
            // position.
            NumberFormatter.setThrottledClickListener(background, it -> handleClick(RemindersAdapter.this, this, (View) it));
            nameView.setText(item.getReminder().getName());
            // The reminder type value is turned into a title using the reminder_types string
            // array; with no date this title is the whole description.
            String reminderType = NumberFormatter.getTitleForValue(item.getReminder().getReminderType(), NumberFormatter.getResources(this).getStringArray(R.array.reminder_types));
            Date date = item.getReminder().getDate();
            if (date != null) {
                String str = reminderType;
                String daysText = NumberFormatter.formatDate(date, 0, NumberFormatter.getLocale(NumberFormatter.getContext(this)));
                // The day count takes the day plural, so 2 gives "2 " followed by the plural
                // chosen for 2; zero or a negative count leaves the part empty.
                int days = item.getDays();
                String days2 = "";
                if (days > 0) {
                    days2 = item.getDays() + " " + NumberFormatter.getContext(this).getResources().getQuantityString(R.plurals.day, item.getDays());
                }
                String description = days2;
                String str2 = description;
                // The hours part is added after a space only when hours is positive; with 0 days
                // and 4 hours the text is " 4 " followed by reminders_hours.
                if (item.getHours() > 0) {
                    str2 = description + " " + item.getHours() + " " + NumberFormatter.getContext(this).getResources().getString(R.string.reminders_hours);
                }
                String hoursText = str2;
                // The duration text fills the first argument of reminders_next_date and the
                // formatted date the second, the reverse of the regular payments row.
                String nextDate = NumberFormatter.getContext(this).getString(R.string.reminders_next_date, hoursText, daysText);
                // The description becomes the type title, ". ", then the next-date sentence.
                str += ". " + nextDate;
                // A repeat of 0 or less adds nothing; a positive value adds the repeat clause.
                if (item.getReminder().getRepeat() > 0) {
                    String days3 = NumberFormatter.getContext(this).getResources().getQuantityString(R.plurals.day, item.getReminder().getRepeat());
                    Intrinsics.checkNotNullExpressionValue(days3, "getQuantityString(...)");
                    StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                    String reminderRepeat = NumberFormatter.getContext(this).getString(R.string.reminder_repeat);
                    Intrinsics.checkNotNullExpressionValue(reminderRepeat, "getString(...)");
                    // Locale.ROOT lowers the case the same way on every device locale.
                    String repeatLower = reminderRepeat.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(repeatLower, "toLowerCase(...)");
                    String reminderEvery = NumberFormatter.getContext(this).getString(R.string.reminder_every);
                    Intrinsics.checkNotNullExpressionValue(reminderEvery, "getString(...)");
                    String everyLower = reminderEvery.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(everyLower, "toLowerCase(...)");
                    // For repeat 7 this yields ", " + lowered reminder_repeat + " " + lowered
                    // reminder_every + " 7 " + the day plural for 7.
                    String repeatText = String.format(", %s %s %d %s", Arrays.copyOf(new Object[]{repeatLower, everyLower, item.getReminder().getRepeat(), days3}, 4));
                    Intrinsics.checkNotNullExpressionValue(repeatText, "format(...)");
                    str += repeatText;
                }
                reminderType = str;
            }
            descriptionView.setText(reminderType);
            // The listener is cleared before setChecked, so restoring the bound state on a
            // recycled row does not fire onReminderChanged for that row.
            enableSwitch.setOnCheckedChangeListener(null);
            enableSwitch.setChecked(item.getReminder().isEnabled());
            SwitchCompat switchCompat = enableSwitch;
            // Attached only after the switch shows the bound value, so only later user changes
            // reach handleEnabledChanged.
            switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> handleEnabledChanged(RemindersAdapter.this, this, buttonView, isChecked));
        }
    }
}
