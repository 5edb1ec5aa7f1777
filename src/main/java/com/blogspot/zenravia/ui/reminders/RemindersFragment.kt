package com.blogspot.zenravia.ui.reminders

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.menu.BuyProViewModel
import app.reminders.RemindersFragmentDirections
import app.billing.tariff.NumberFormatter.createLayoutManager
import app.billing.tariff.NumberFormatter.setThrottledClickListener
import app.viewbinding.viewBinding
import com.blogspot.zenravia.R
import com.blogspot.zenravia.databinding.FragmentRemindersBinding
import com.blogspot.zenravia.model.data.Reminder
import com.blogspot.zenravia.ui.reminders.reminder.ReminderFragment

/**
 * Screen listing reminders with a sort menu; tapping a reminder or the add button opens the
 * reminder editor.
 */
class RemindersFragment : FileBrowser(R.layout.fragment_reminders) {
    companion object {
        fun remindersAction(): NavDirections {
            return RemindersFragmentDirections.actionGlobalReminders()
        }
    }

    private val binding by viewBinding(FragmentRemindersBinding::bind)

    override val viewModel by viewModels<ReminderViewModel>()

    private fun renderState(state: ReminderViewModel.UiState) {
        val adapter = binding.rvList.adapter as ReminderItemsAdapter
        adapter.setReminders(state.items)
        binding.emptyView.isVisible = state.showEmpty
    }

    private fun setupViews() {
        setupToolbar(getString(R.string.reminders), R.menu.reminders, R.drawable.ic_back)
        // The toolbar may be null, in which case no menu listener is attached.
        toolbar?.setOnMenuItemClickListener { item ->
            item.onMenuItemClick()
        }
        val adapter = ReminderItemsAdapter(object : ReminderItemsAdapter.ReminderListener {
            override fun onReminderClick(reminder: Reminder) {
                viewModel.showReminder(reminder)
            }

            override fun onReminderChanged(reminder: Reminder) {
                viewModel.saveReminder(reminder)
            }
        })
        binding.rvList.apply {
            // Reminder changes do not resize the list itself, so the list's size is left
            // unchanged.
            setHasFixedSize(true)
            layoutManager = createLayoutManager(requireContext())
            this.adapter = adapter
        }
        binding.fab.setThrottledClickListener { v ->
            onAddClick(v)
        }
    }

    /**
     * Returns false for any other item so it can be handled elsewhere.
     */
    private fun MenuItem.onMenuItemClick(): Boolean {
        when (itemId) {
            R.id.sort_by_proximity -> {
                viewModel.setSortOrder(ReminderViewModel.SORT_ASCENDENT)
                return true
            }
            R.id.sort_by_date -> {
                viewModel.setSortOrder(ReminderViewModel.SORT_ADDING)
                return true
            }
            R.id.sort_by_name -> {
                viewModel.setSortOrder(ReminderViewModel.SORT_NAME)
                return true
            }
        }
        return false
    }

    private fun onAddClick(v: View) {
        viewModel.addReminder()
    }

    /**
     * The list is loaded here through logScreen, not in onViewCreated.
     */
    override fun R0() {
        super.R0()
        viewModel.logScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before observing, because renderState casts rvList.adapter and would fail if it
        // were not yet set.
        setupViews()
        viewModel.uiState.observe(viewLifecycleOwner) { state -> renderState(state) }
    }

    /**
     * Events other than ShowReminderFragment are ignored here.
     */
    override fun onUiEvent(event: BuyProViewModel.UiEvent) {
        if (event is ReminderViewModel.ShowReminderFragment) {
            val action = ReminderFragment.actionReminder(event.reminder)
            findNavController().navigate(action)
        }
    }
}
