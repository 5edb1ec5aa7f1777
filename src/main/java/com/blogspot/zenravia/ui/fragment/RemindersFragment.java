/*
 * Shows all reminders in a vertical list. It opens the reminder screen through Navigator, either
 * for a tapped entry or, from the add button, for a new empty Reminder. The list is reloaded from
 * ReminderDao.ReminderRepository on every resume, so the reminders shown are read fresh each time
 * the fragment comes back.
 */
package com.blogspot.zenravia.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.db.ReminderDao;
import com.blogspot.zenravia.adapter.RemindersAdapter;
import com.blogspot.zenravia.model.entity.Reminder;
import com.blogspot.zenravia.util.Navigator;

@Deprecated
public class RemindersFragment extends BaseFragment implements RemindersAdapter.ReminderListener {

    @BindView
    RecyclerView       mRecyclerView;
    @BindView
    CoordinatorLayout  coordinatorLayout;
    private RemindersAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reminders, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Declares that item changes never resize the list, which lets the RecyclerView skip a
        // full relayout when the data changes.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RemindersAdapter();
        // The adapter reports taps back through this fragment as its ReminderListener.
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onReminderChanged(Reminder reminder) {
        Navigator.openReminder(this, reminder);
    }

    @OnClick
    public void newReminderClick() {
        Navigator.openReminder(this, new Reminder());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onViewCreated having created the adapter. Reloading here, rather than once at
        // creation, picks up reminders saved on the screen that Navigator opened.
        adapter.setReminders(ReminderDao.ReminderRepository.getAll());
    }

}
