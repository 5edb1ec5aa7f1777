/*
 * Lists reminders as rows showing the name, the reminder date with a day count, and an enable
 * switch. setReminders copies a list into the adapter and redraws all rows. Flipping a switch
 * saves the reminder through ReminderDao.ReminderRepository and then calls
 * DateUtils.updateReminders with the app context. Tapping a row passes the reminder at the
 * holder's d() index to the ReminderListener, if one is set.
 */
package com.blogspot.zenravia.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blogspot.zenravia.App;
import com.blogspot.zenravia.R;
import com.blogspot.zenravia.db.ReminderDao;
import com.blogspot.zenravia.utils.DateUtils;
import com.blogspot.zenravia.model.data.Reminder;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Deprecated
public class RemindersAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter. setReminders refills it in place, so the reference never changes.
     */
    private List<Reminder> reminders = new ArrayList<>();
    private ReminderListener listener;

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    public RemindersAdapter.ViewHolder inflateViewHolder(
            final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reminder, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(RemindersAdapter.ViewHolder holder, int position) {
        final Reminder reminder = reminders.get(position);

        holder.vName.setText(reminder.getName());

        // DateUtils.toDate converts the stored date. The day count between now and that date sets
        // both the number and the plural form of the day word.
        Date reminderDate = DateUtils.toDate(reminder.getDate());
        int dayCount = DateUtils.daysBetween(new Date(), reminderDate);
        // The before_remind format receives three arguments in this order: the full-style
        // localized date, the day count, and the plural word chosen for that count.
        holder.vBeforeRemind.setText(String.format(App.getContext().getString(R.string.before_remind)
                , DateFormat.getDateInstance(DateFormat.FULL).format(reminderDate)
                , dayCount
                , App.getContext().getResources().getQuantityString(R.plurals.day, dayCount)));

        // Detach the previous listener so that a recycled switch does not change another reminder
        holder.vEnable.setOnCheckedChangeListener(null);
        holder.vEnable.setChecked(reminder.isEnabled());
        holder.vEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This is the same Reminder object held in the adapter's list, so the new state is
                // also shown when the row is bound again.
                reminder.setEnabled(isChecked);
                ReminderDao.ReminderRepository.update(reminder);
                DateUtils.updateReminders(App.getContext());
            }
        });
    }

    public void setListener(ReminderListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the elements, so later changes to the caller's list reach the adapter only through
     * another setReminders call.
     */
    public void setReminders(List<Reminder> reminders) {
        this.reminders.clear();
        this.reminders.addAll(reminders);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public interface ReminderListener {
        void onReminderChanged(Reminder reminder);
    }

    /**
     * Binds its four views with ButterKnife and sends taps on the main layout to
     * onReminderChanged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView (R.id.rl_main)
        RelativeLayout vMainLayout;
        @BindView (R.id.tv_name)
        TextView vName;
        @BindView (R.id.tv_before_remind)
        TextView vBeforeRemind;
        @BindView (R.id.s_enable)
        SwitchCompat vEnable;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            vMainLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Row taps are ignored until setListener has been called.
            if (listener != null) {
                listener.onReminderChanged(reminders.get(d()));
            }
        }

    }
}
