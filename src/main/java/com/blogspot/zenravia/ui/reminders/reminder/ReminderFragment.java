/*
 * Screen for creating or editing one reminder, driven by ReminderViewModel. User input goes to
 * view model callbacks, and the view model answers in two ways: a UiState LiveData rebinds every
 * field, and UI events handled in onUiEvent open pickers, dialogs or navigation. The view model is
 * scoped to this fragment through the provider classes, and the view binding is only usable while
 * the fragment's view exists. On Android S and later, saving passes through checks for exact
 * alarms and notifications, and a separate dialog returns repeat days through a fragment result.
 */
package com.blogspot.zenravia.ui.reminders.reminder;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentKt;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Reminder;
import com.blogspot.zenravia.ui.dialog.ChooseRepeatDaysDialog;
import com.blogspot.zenravia.ui.utility.UtilityViewModel;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.binding.ReminderEditBinding;
import app.menu.BuyProViewModel;
import directions.ReminderFragmentDirections;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import app.billing.tariff.NumberFormatter;

public final class ReminderFragment extends BaseReminderFragment {

	/**
	 * Property descriptor handed to the binding delegate's getValue; its single entry stands for
	 * binding.
	 */
	static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(
			ReminderFragment.class, "binding",
			"getBinding()Lapp/binding/ReminderEditBinding;", 0))};

	public static final Companion Companion = new Companion();

	private final Lazy viewModel;

	private final ReadOnlyProperty binding;

	public ReminderFragment() {
		super(R.layout.fragment_reminder);
		FragmentProvider fragmentProvider = new FragmentProvider(this);
		// The owner chain ends at this fragment, because FragmentProvider returns it and
		// BackStackEntryProvider casts it, so the view model lives in this fragment's own store.
		// NONE skips locking around the first resolution.
		Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new BackStackEntryProvider(fragmentProvider));
		// The store, extras and factory providers all read the same owner Lazy, and the view model
		// itself is created on the first getViewModel call.
		viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
				Reflection.getOrCreateKotlinClass(ReminderViewModel.class), new ViewModelStoreProvider(owner),
				new CreationExtrasProvider(null, owner), new FactoryProvider(this, owner));
		// The binding is built with ReminderEditBinding.bind on the fragment's view, so it
		// exists only while that view does.
		binding = NumberFormatter.INSTANCE.viewBinding(this, BindFunction.INSTANCE);
	}

	public static final class Companion {
		private Companion() {
		}

		/**
		 * Builds navigation directions that carry the given reminder to this screen.
		 */
		public static NavDirections toReminderAction(Reminder reminder) {
			return ReminderFragmentDirections.actionRemindersToReminder(reminder);
		}
	}

	private ReminderEditBinding getBinding() {
		return (ReminderEditBinding) binding.getValue(this, delegatedProperties[0]);
	}

	/**
	 * Saving only happens when both checks pass. On S and later the exact-alarm permission is
	 * checked first, a missing AlarmManager counts as not granted, and before S the permission
	 * counts as granted. Each dialog's OK opens the matching system settings screen and closes the
	 * dialog; the save is not retried, so the user taps save again after returning.
	 */
	private void ensurePermissionsThenSave() {
		boolean hasExactAlarm;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			AlarmManager manager = ContextCompat.getSystemService(requireContext(), AlarmManager.class);
			hasExactAlarm = manager != null && manager.canScheduleExactAlarms();
		} else {
			hasExactAlarm = true;
		}
		if (!hasExactAlarm) {
			new MaterialAlertDialogBuilder(requireContext())
					.setMessage(R.string.permission_reminders)
					.setNegativeButton(R.string.common_cancel, null)
					.setPositiveButton(R.string.common_ok, (d, which) -> {
						Context context = requireContext();
						NumberFormatter.openExactAlarmSettings(context);
						d.dismiss();
					})
					.create()
					.show();
		} else if (!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
			// Reached only once exact alarms are allowed, so at most one dialog shows per tap.
			new MaterialAlertDialogBuilder(requireContext())
					.setMessage(R.string.permission_notification)
					.setNegativeButton(R.string.common_cancel, null)
					.setPositiveButton(R.string.common_ok, (d, which) -> {
						Context context = requireContext();
						NumberFormatter.openNotificationSettings(context);
						d.dismiss();
					})
					.create()
					.show();
		} else {
			getViewModel().onSaveClicked();
		}
	}

	/**
	 * Each UiState rebinds the whole form and rebuilds the next-reminder line. Observing with the
	 * view lifecycle owner stops the updates once the view is destroyed, which keeps getBinding
	 * usable inside the callback.
	 */
	private void observeState() {
		LiveData uiState = getViewModel().getUiState();
		Function1 onState = value -> {
			ReminderViewModel.UiState state = (ReminderViewModel.UiState) value;
			bindReminder(state.getReminder());
			// Example: with 2 days and 3 hours the text is 2 plus the plural day word, then 3 plus
			// the hours string. With 0 days the text starts with a space before the hours.
			String days;
			if (state.getDays() > 0) {
				days = state.getDays() + " " + getResources().getQuantityString(R.plurals.day, state.getDays());
			} else {
				days = "";
			}
			if (state.getHours() > 0) {
				days = days + " " + state.getHours() + " " + getString(R.string.reminders_hours);
			}
			Date date = state.getReminder().getDate();
			String formattedDate = null;
			if (date != null) {
				formattedDate = NumberFormatter.formatDate(date, 0, NumberFormatter.getLocale(requireContext()));
			}
			getBinding().tvNextRemind.setText(getString(R.string.reminder_next_date, formattedDate, days));
			// The line is hidden when both counts are zero, which also covers the empty days
			// string.
			getBinding().tvNextRemind.setVisibility(
					state.getDays() > 0 || state.getHours() > 0 ? View.VISIBLE : View.GONE);
			return Unit.INSTANCE;
		};
		// FunctionObserver lets the lambda serve as the Observer.
		uiState.observe(getViewLifecycleOwner(), new FunctionObserver(onState));
	}

	/**
	 * Listens for the result of the repeat-days dialog under this request key. A bundle without
	 * RESULT_REPEAT_DAYS yields 0, and that 0 still goes to onRepeatChanged.
	 */
	private void registerRepeatDaysListener() {
		androidx.fragment.app.FragmentKt.setFragmentResultListener(this, "CHOOSE_REPEAT_DAYS_DIALOG",
				(requestKey, bundle) -> {
					int result = bundle.getInt("RESULT_REPEAT_DAYS", 0);
					getViewModel().onRepeatChanged(result);
					return Unit.INSTANCE;
				});
	}

	private void setupViews() {
		// The toolbar gets an empty title here; bindReminder sets the real title when state
		// arrives.
		setupToolbar("", R.menu.save, R.drawable.ic_back);
		Toolbar toolbar = getToolbar();
		if (toolbar != null) {
			// The save menu item and the bSave button take the same path: permission checks on S
			// and later, a direct save otherwise. Returning false leaves other menu items
			// unhandled here.
			toolbar.setOnMenuItemClickListener(item -> {
				if (item.getItemId() == R.id.action_save) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						ensurePermissionsThenSave();
					} else {
						getViewModel().onSaveClicked();
					}
					return true;
				}
				return false;
			});
		}
		getBinding().etName.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				// Any edit clears the name error set by showFormErrors. The view model receives
				// the trimmed text, so leading and trailing spaces never reach it.
				getBinding().tilName.setError(null);
				getViewModel().onNameChanged(StringsKt.trim((CharSequence) String.valueOf(editable)).toString());
			}

			@Override
			public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {
			}
		});
		// These buttons only notify the view model; the pickers themselves are opened from
		// onUiEvent.
		NumberFormatter.setThrottledClickListener(getBinding().bType, view -> {
			getViewModel().onRepeatClicked();
			return Unit.INSTANCE;
		});
		NumberFormatter.setThrottledClickListener(getBinding().bPeriodicity, view -> {
			getViewModel().onHoursClicked();
			return Unit.INSTANCE;
		});
		NumberFormatter.setThrottledClickListener(getBinding().bDate, view -> {
			getViewModel().onDateClicked();
			return Unit.INSTANCE;
		});
		NumberFormatter.setThrottledClickListener(getBinding().bRepeat, view -> {
			getViewModel().onTimeClicked();
			return Unit.INSTANCE;
		});
		NumberFormatter.setThrottledClickListener(getBinding().bSave, view -> {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				ensurePermissionsThenSave();
			} else {
				getViewModel().onSaveClicked();
			}
			return Unit.INSTANCE;
		});
		// Deleting needs confirmation: only the positive button calls deleteReminder, and cancel
		// just closes the dialog.
		NumberFormatter.setThrottledClickListener(getBinding().bDelete, view -> {
			new MaterialAlertDialogBuilder(requireContext())
					.setTitle(R.string.common_delete_question)
					.setMessage(R.string.reminder_delete_message)
					.setPositiveButton(R.string.common_delete, (d, which) -> getViewModel().deleteReminder())
					.setNegativeButton(R.string.common_cancel, null)
					.create()
					.show();
			return Unit.INSTANCE;
		});
	}

	// Array entries have the form "value|title"; the titles are shown and the entry matching the value is checked
	private void showPeriodicityPicker(int currentHours) {
		// A value of -1 leaves no row checked when no entry's value equals currentHours; if values
		// repeat, the last match wins.
		int checked = -1;
		String[] hours = getResources().getStringArray(R.array.periodicity);
		for (int index = 0; index < hours.length; index++) {
			List<String> pair = StringsKt.split(hours[index], new String[]{"|"}, false, 0);
			if (currentHours == Integer.parseInt(pair.get(0))) {
				checked = index;
			}
			// The array is overwritten with the titles, which is why the click handler below
			// reloads the resource to read the value again.
			hours[index] = pair.get(1);
		}
		new MaterialAlertDialogBuilder(requireContext())
				.setTitle(R.string.reminders_periodicity)
				.setSingleChoiceItems(hours, checked, (dialog, which) -> {
					String entry = getResources().getStringArray(R.array.periodicity)[which];
					// Example: tapping a row whose entry starts with 12| sends 12 to
					// onDaysChanged. parseInt throws NumberFormatException if the value part is
					// not a whole number.
					int result = Integer.parseInt(StringsKt.split(entry, new String[]{"|"}, false, 0).get(0));
					getViewModel().onDaysChanged(result);
					dialog.dismiss();
				})
				.create()
				.show();
	}

	/**
	 * Same value|title scheme and parsing as showPeriodicityPicker, but over the reminder_types
	 * array; the chosen value goes to onHoursChanged.
	 */
	private void showReminderTypePicker(int currentType) {
		int checked = -1;
		String[] types = getResources().getStringArray(R.array.reminder_types);
		for (int index = 0; index < types.length; index++) {
			List<String> pair = StringsKt.split(types[index], new String[]{"|"}, false, 0);
			if (currentType == Integer.parseInt(pair.get(0))) {
				checked = index;
			}
			types[index] = pair.get(1);
		}
		new MaterialAlertDialogBuilder(requireContext())
				.setTitle(getString(R.string.tariff_type))
				.setSingleChoiceItems(types, checked, (dialog, which) -> {
					String entry = getResources().getStringArray(R.array.reminder_types)[which];
					int type = Integer.parseInt(StringsKt.split(entry, new String[]{"|"}, false, 0).get(0));
					getViewModel().onHoursChanged(type);
					dialog.dismiss();
				})
				.create()
				.show();
	}

	private void showDatePicker(Date date) {
		MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
		builder.setTitleText(R.string.reminder_date);
		// A null date leaves the picker with no selection. The picker works in UTC epoch
		// milliseconds: the local day goes in as that day in UTC, and the chosen UTC midnight
		// becomes the local midnight of the same day.
		builder.setSelection(date != null ? Long.valueOf(date.getTime() + TimeZone.getDefault().getOffset(date.getTime())) : null);
		MaterialDatePicker<Long> dialog = builder.build();
		// Example in a zone at UTC+3: local midnight of a day is 21:00 UTC on the previous day.
		// Adding 3 hours gives UTC midnight of that day for the picker, and subtracting 3 hours on
		// confirm gives back local midnight. The offset is looked up at each instant, so
		// daylight-saving shifts are taken into account.
		dialog.addOnPositiveButtonClickListener(time -> getViewModel().onDateSelected(new Date(time - TimeZone.getDefault().getOffset(time))));
		dialog.show(getChildFragmentManager(), "DatePicker");
	}

	/**
	 * Shows only the first problem, in the order name, date, periodicity. The red text colours
	 * stay until bindReminder sets them back to blue on the next state.
	 */
	private void showFormErrors(UtilityViewModel.Errors errors) {
		if (errors.getShowNameRequired()) {
			getBinding().tilName.setError(getString(R.string.common_required_field));
		} else if (errors.getShowDateRequired()) {
			getBinding().bDate.setTextColor(ContextCompat.getColor(requireContext(), R.color.red));
		} else if (errors.getShowPeriodicityRequired()) {
			getBinding().bPeriodicity.setTextColor(ContextCompat.getColor(requireContext(), R.color.red));
		}
	}

	/**
	 * A reminderId of -1 selects the new-reminder title and hides the delete button; any other id
	 * shows the edit title and the delete button.
	 */
	private void bindReminder(Reminder reminder) {
		setToolbarTitle(getString(
				reminder.getReminderId() == -1 ? R.string.reminders_new : R.string.common_edit));
		getBinding().etName.setText(reminder.getName());

		getBinding().bType.setText(NumberFormatter.getTitleForValue(reminder.getReminderType(),
				getResources().getStringArray(R.array.reminder_types)));

		// Type zero shows only the periodicity row, and type one shows the date and repeat rows.
		// Any other type leaves these rows as they were.
		if (reminder.isTypeZero()) {
			getBinding().llDate.setVisibility(View.GONE);
			getBinding().llPeriodicity.setVisibility(View.VISIBLE);
			getBinding().bPeriodicity.setTextColor(
					ContextCompat.getColor(requireContext(), R.color.blue));
			// A periodicity of -1 shows the choose prompt instead of a title from the array.
			if (reminder.getPeriodicity() == -1) {
				getBinding().bPeriodicity.setText(getString(R.string.common_choose));
			} else {
				getBinding().bPeriodicity.setText(NumberFormatter.getTitleForValue(reminder.getPeriodicity(),
						getResources().getStringArray(R.array.periodicity)));
			}
			getBinding().llRepeat.setVisibility(View.GONE);
		} else if (reminder.isTypeOne()) {
			getBinding().llDate.setVisibility(View.VISIBLE);
			getBinding().llPeriodicity.setVisibility(View.GONE);
			getBinding().bDate.setTextColor(
					ContextCompat.getColor(requireContext(), R.color.blue));
			Date date = reminder.getDate();
			String formattedDate = null;
			if (date != null) {
				formattedDate = NumberFormatter.formatDate(date, NumberFormatter.getLocale(requireContext()));
			}
			getBinding().bDate.setText(formattedDate);
			getBinding().llRepeat.setVisibility(View.VISIBLE);
			// A repeat of 0 shows the no text. Otherwise, for example, 3 gives the every string,
			// then 3, then the plural day word.
			if (reminder.getRepeat() == 0) {
				getBinding().bRepeat.setText(getString(R.string.common_no));
			} else {
				String period = getResources().getQuantityString(R.plurals.day, reminder.getRepeat());
				getBinding().bRepeat.setText(String.format("%s %d %s",
						getString(R.string.reminder_every), reminder.getRepeat(), period));
			}
		}
		getBinding().etName.requestFocus();
		// Focus goes to the name field with the cursor at its end, and this is redone on every
		// state update.
		getBinding().etName.setSelection(getBinding().etName.length());

		getBinding().bDelete.setVisibility(reminder.getReminderId() != -1 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected ReminderViewModel getViewModel() {
		return (ReminderViewModel) viewModel.getValue();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including a return from the system settings screens that the
		// permission dialogs open.
		getViewModel().trackScreen();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Views and listeners are set up first, then state observation begins, and its first value
		// rebinds the form; all three steps need the view and its binding.
		super.onViewCreated(view, savedInstanceState);
		setupViews();
		observeState();
		registerRepeatDaysListener();
	}

	@Override
	public void onUiEvent(BuyProViewModel.UiEvent event) {
		if (event instanceof BuyProViewModel.DismissEvent) {
			NumberFormatter.navigateBack(FragmentKt.findNavController(this));
		} else if (event instanceof ReminderViewModel.ShowRepeatDialog) {
			showReminderTypePicker(((ReminderViewModel.ShowRepeatDialog) event).getValue());
		} else if (event instanceof ReminderViewModel.ShowHoursDialog) {
			showPeriodicityPicker(((ReminderViewModel.ShowHoursDialog) event).getValue());
		} else if (event instanceof ReminderViewModel.ShowDatePicker) {
			showDatePicker(((ReminderViewModel.ShowDatePicker) event).getDate());
		} else if (event instanceof ReminderViewModel.ShowTimeDialog) {
			FragmentKt.findNavController(this)
					.navigate(ChooseRepeatDaysDialog.Companion.createAction(
							((ReminderViewModel.ShowTimeDialog) event).getValue()));
		} else if (event instanceof UtilityViewModel.ShowErrors) {
			showFormErrors(((UtilityViewModel.ShowErrors) event).getErrors());
		}
	}
}
