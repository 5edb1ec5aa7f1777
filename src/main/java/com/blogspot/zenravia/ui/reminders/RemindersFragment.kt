/*
 * Shows the reminder list with a toolbar sort menu and an add button, and passes every user action
 * to RemindersViewModel. The view model's state is drawn into the list adapter and the empty view.
 * Its navigation event opens the single-reminder screen. Views must be set up before observing,
 * because rendering reads the adapter that setupViews installs; each resume asks for a reload.
 */
package com.blogspot.zenravia.ui.reminders

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.menu.BuyProViewModel
import app.di.RemindersNavDirections
import app.billing.tariff.NumberFormatter.createLayoutManager
import app.billing.tariff.NumberFormatter.setThrottledClickListener
import app.billing.tariff.NumberFormatter.viewBinding
import app.binding.EmptyListScreenBinding
import com.blogspot.zenravia.R
import com.blogspot.zenravia.model.data.Reminder
import com.blogspot.zenravia.ui.reminders.reminder.ReminderFragment

class RemindersFragment : RemindersFragmentBase(R.layout.fragment_reminders) {
    companion object {
        fun directions(): NavDirections {
            return RemindersNavDirections.actionToReminders()
        }
    }

    private val binding by viewBinding(EmptyListScreenBinding::bind)

    override val viewModel by viewModels<RemindersViewModel>()

    private fun renderState(state: RemindersViewModel.UiState) {
        // The cast holds only because setupViews installs a RemindersAdapter before the state
        // observer is registered.
        val adapter = binding.rvList.adapter as RemindersAdapter
        adapter.setReminders(state.items)
        binding.emptyView.isVisible = state.showEmpty
    }

    private fun setupViews() {
        setupToolbar(getString(R.string.reminders), R.menu.reminders, R.drawable.ic_back)
        toolbar?.setOnMenuItemClickListener { item ->
            item.onMenuItemClick()
        }
        // A click opens the reminder through a view-model event, while changes made in a row are
        // saved straight away.
        val adapter = RemindersAdapter(object : RemindersAdapter.ReminderListener {
            override fun onReminderClick(reminder: Reminder) {
                viewModel.showReminder(reminder)
            }

            override fun onReminderChanged(reminder: Reminder) {
                viewModel.saveReminder(reminder)
            }
        })
        binding.rvList.apply {
            setHasFixedSize(true)
            layoutManager = createLayoutManager(requireContext())
            this.adapter = adapter
        }
        binding.fab.setThrottledClickListener { v ->
            onAddClick(v)
        }
    }

    /**
     * Returns true for the three sort items so the click counts as handled; any other id returns
     * false.
     */
    private fun MenuItem.onMenuItemClick(): Boolean {
        when (itemId) {
            R.id.sort_by_proximity -> {
                viewModel.setSortOrder(RemindersViewModel.SORT_ASCENDENT)
                return true
            }
            R.id.sort_by_date -> {
                viewModel.setSortOrder(RemindersViewModel.SORT_ADDING)
                return true
            }
            R.id.sort_by_name -> {
                viewModel.setSortOrder(RemindersViewModel.SORT_NAME)
                return true
            }
        }
        return false
    }

    private fun onAddClick(v: View) {
        viewModel.addReminder()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is read from storage again each time the screen
        // comes back to the foreground.
        viewModel.logScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // viewLifecycleOwner ties the observer to the view, so it is removed when the view is
        // destroyed.
        viewModel.uiState.observe(viewLifecycleOwner) { state -> renderState(state) }
    }

    override fun onUiEvent(event: BuyProViewModel.UiEvent) {
        // Only the reminder-opening event is handled here; other events are ignored.
        if (event is RemindersViewModel.ShowReminderFragment) {
            val action = ReminderFragment.Companion.toReminderAction(event.reminder)
            findNavController().navigate(action)
        }
    }
}
