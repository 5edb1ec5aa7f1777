package q4;

import com.blogspot.zenravia.ui.reminders.RemindersFragment;

/** Hilt injector of RemindersFragment: the fragment component that RemindersFragmentBase casts to. */
public interface RemindersFragmentComponent {
    void injectRemindersFragment(RemindersFragment fragment);
}
