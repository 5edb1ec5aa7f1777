/*
 * Shows a dialog for picking a month and one of three consecutive years, then returns the pick to
 * the caller as a fragment result. onCreate sets selectedMonth and selectedYear from navigation
 * arguments that NavArgsLazy reads lazily. onCreateDialog inflates the layout, labels the twelve
 * month buttons and the three year buttons, and wires their clicks to selectMonth and
 * updateYearButtons; these move the highlight and update the two fields. Only the positive button
 * publishes the fields, under the key "choose_month_year_dialog" with RESULT_MONTH and
 * RESULT_YEAR. Companion.createAction and directionsFor build the navigation action that opens the
 * dialog with a starting month and year.
 */
package com.blogspot.zenravia.ui.utility;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.blogspot.zenravia.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import androidx.core.content.ContextCompat;

import androidx.fragment.app.FragmentKt;

import java.util.Calendar;

import kotlin.TuplesKt;
import kotlin.Unit;

import androidx.core.os.BundleKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.navargs.ChooseMonthYearDialogArgs;

import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavDirections;

import app.billing.tariff.NumberFormatter;

/**
 * The pending choice lives only in the two int fields. The buttons are looked up again on each
 * onCreateDialog call and reach the click handlers as captured locals, not as fields.
 */
public final class ChooseMonthYearDialog extends DialogFragment {

	/**
	 * Static holder for createAction. It is built through the marker constructor, which only
	 * delegates to the private one.
	 */
	public static final Companion Companion = new Companion(null);

	/**
	 * Parses ChooseMonthYearDialogArgs from the fragment's arguments on the first getValue call,
	 * which happens in onCreate through getViewModel. If the arguments Bundle is null,
	 * ArgumentsProvider throws IllegalStateException at that point.
	 */
	private final NavArgsLazy viewModelLazy = new NavArgsLazy(Reflection.getOrCreateKotlinClass(ChooseMonthYearDialogArgs.class), new ArgumentsProvider(this));

	/**
	 * Zero-based month index, as Calendar.MONTH gives it (0 to 11). It is used directly as an
	 * index into the month button array, so any value outside that range throws in onCreateDialog.
	 * onCreate replaces these calendar defaults before onCreateDialog reads them, because
	 * DialogFragment runs onCreate first.
	 */
	private int selectedMonth = Calendar.getInstance().get(Calendar.MONTH);
	/**
	 * Besides holding the chosen year, this value sets the three year labels, which are built from
	 * it once per onCreateDialog call.
	 */
	private int selectedYear = Calendar.getInstance().get(Calendar.YEAR);

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Inflated without a parent because the view is handed to the dialog builder below, which
		// attaches it.
		View view = this.getLayoutInflater().inflate(R.layout.dialog_choose_month, null);
		// These three buttons are treated as previous, current and next year everywhere in this
		// class.
		Button yearId0Button = (Button) view.findViewById(R.id.choose_month_year_0);
		Button yearId1Button = (Button) view.findViewById(R.id.choose_period_year_1);
		Button yearId2Button = (Button) view.findViewById(R.id.choose_period_year_2);
		// Month buttons are in calendar order, so a button's array position equals the zero-based
		// month index stored in selectedMonth.
		Button[] monthId = new Button[]{(Button) view.findViewById(R.id.choose_period_month_0), (Button) view.findViewById(R.id.choose_period_month_1), (Button) view.findViewById(R.id.choose_period_month_2), (Button) view.findViewById(R.id.choose_period_month_3), (Button) view.findViewById(R.id.choose_period_month_4), (Button) view.findViewById(R.id.choose_period_month_5), (Button) view.findViewById(R.id.choose_period_month_6), (Button) view.findViewById(R.id.choose_period_month_7), (Button) view.findViewById(R.id.choose_period_month_8), (Button) view.findViewById(R.id.choose_period_month_9), (Button) view.findViewById(R.id.choose_period_month_10), (Button) view.findViewById(R.id.choose_period_month_11)};
		// Labels are derived from selectedYear when the dialog is created; for example, 100 gives
		// 99, 100 and 101. Later year clicks change only the selection, not these labels, so the
		// result year is always one of these three.
		yearId0Button.setText(String.valueOf(this.selectedYear - 1));
		yearId1Button.setText(String.valueOf(this.selectedYear));
		yearId2Button.setText(String.valueOf(this.selectedYear + 1));
		// Each label comes from the months string array at the same index, so R.array.months must
		// hold at least twelve entries in month order. The array is fetched again on every one of
		// these lines.
		monthId[0].setText(this.getResources().getStringArray(R.array.months)[0]);
		monthId[1].setText(this.getResources().getStringArray(R.array.months)[1]);
		monthId[2].setText(this.getResources().getStringArray(R.array.months)[2]);
		monthId[3].setText(this.getResources().getStringArray(R.array.months)[3]);
		monthId[4].setText(this.getResources().getStringArray(R.array.months)[4]);
		monthId[5].setText(this.getResources().getStringArray(R.array.months)[5]);
		monthId[6].setText(this.getResources().getStringArray(R.array.months)[6]);
		monthId[7].setText(this.getResources().getStringArray(R.array.months)[7]);
		monthId[8].setText(this.getResources().getStringArray(R.array.months)[8]);
		monthId[9].setText(this.getResources().getStringArray(R.array.months)[9]);
		monthId[10].setText(this.getResources().getStringArray(R.array.months)[10]);
		monthId[11].setText(this.getResources().getStringArray(R.array.months)[11]);

		// Each month button gets its own lambda that passes a fixed index from 0 to 11 to
		// selectMonth. The clicked view is ignored, and the shared monthId array lets selectMonth
		// reach the previously highlighted button.
		NumberFormatter.setThrottledClickListener(monthId[0], clicked -> onCreateDialog$lambda$4$lambda$0(this, monthId, (View) clicked));
		NumberFormatter.setThrottledClickListener(monthId[1], clicked -> onCreateDialog$lambda$5(this, monthId, (View) clicked));
		NumberFormatter.setThrottledClickListener(monthId[2], clicked -> onCreateDialog$lambda$6(this, monthId, (View) clicked));
		NumberFormatter.setThrottledClickListener(monthId[3], clicked -> onCreateDialog$lambda$7(this, monthId, (View) clicked));
		NumberFormatter.setThrottledClickListener(monthId[4], clicked -> onCreateDialog$lambda$8(this, monthId, (View) clicked));
		NumberFormatter.setThrottledClickListener(monthId[5], clicked -> onCreateDialog$lambda$9(this, monthId, (View) clicked));
		NumberFormatter.setThrottledClickListener(monthId[6], clicked -> onCreateDialog$lambda$10(this, monthId, (View) clicked));
		NumberFormatter.setThrottledClickListener(monthId[7], clicked -> onCreateDialog$lambda$11(this, monthId, (View) clicked));
		NumberFormatter.setThrottledClickListener(monthId[8], clicked -> onCreateDialog$lambda$12(this, monthId, (View) clicked));
		NumberFormatter.setThrottledClickListener(monthId[9], clicked -> onCreateDialog$lambda$13(this, monthId, (View) clicked));
		NumberFormatter.setThrottledClickListener(monthId[10], clicked -> onCreateDialog$lambda$14(this, monthId, (View) clicked));
		NumberFormatter.setThrottledClickListener(monthId[11], clicked -> onCreateDialog$lambda$15(this, monthId, (View) clicked));
		// Highlights the starting month so that selectMonth's rule holds from the first click: the
		// button at selectedMonth is the one highlighted month, and it is the one cleared on the
		// next click.
		monthId[this.selectedMonth].setBackgroundTintList(ContextCompat.getColorStateList(this.requireContext(), R.color.blue10));
		monthId[this.selectedMonth].setTextColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
		// Each year lambda receives its own button first, then the other two. The handler reorders
		// them so updateYearButtons always gets previous, current, next.
		NumberFormatter.setThrottledClickListener(yearId0Button, clicked -> onCreateDialog$lambda$20(this, yearId0Button, yearId1Button, yearId2Button, (View) clicked));
		NumberFormatter.setThrottledClickListener(yearId1Button, clicked -> onCreateDialog$lambda$21(this, yearId1Button, yearId0Button, yearId2Button, (View) clicked));
		NumberFormatter.setThrottledClickListener(yearId2Button, clicked -> onCreateDialog$lambda$22(this, yearId2Button, yearId0Button, yearId1Button, (View) clicked));
		// Initial year highlight. Because the labels are built from selectedYear, this marks the
		// middle button.
		this.updateYearButtons(yearId0Button, yearId1Button, yearId2Button);
		// The positive button sends the result through onCreateDialog$lambda$24. The negative
		// button has no listener, so it only closes the dialog and no result is set.
		AlertDialog dialog = new MaterialAlertDialogBuilder(this.requireContext()).setTitle(R.string.utility_select_month).setView(view).setPositiveButton(R.string.common_choose, (dialogInterface, which) -> onCreateDialog$lambda$24(this, dialogInterface, which)).setNegativeButton(R.string.common_cancel, null).create();
		return dialog;
	}

	/**
	 * Repaints all three year buttons by comparing selectedYear with each button's parsed label. A
	 * match gets the blue10 tint and the colorPrimary text; the others get a transparent tint and
	 * text_primary. For example, with labels 99, 100 and 101 and selectedYear 101, only the
	 * next-year button is highlighted. Labels must parse as integers, or parseInt throws
	 * NumberFormatException.
	 */
	private final void updateYearButtons(Button previousYearButton, Button currentYearButton, Button nextYearButton) {
		if (this.selectedYear == Integer.parseInt(previousYearButton.getText().toString())) {
			previousYearButton.setBackgroundTintList(ContextCompat.getColorStateList(this.requireContext(), R.color.blue10));
			previousYearButton.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
		} else {
			previousYearButton.setBackgroundTintList(ContextCompat.getColorStateList(this.requireContext(), android.R.color.transparent));
			previousYearButton.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_primary));
		}

		if (this.selectedYear == Integer.parseInt(currentYearButton.getText().toString())) {
			currentYearButton.setBackgroundTintList(ContextCompat.getColorStateList(this.requireContext(), R.color.blue10));
			currentYearButton.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
		} else {
			currentYearButton.setBackgroundTintList(ContextCompat.getColorStateList(this.requireContext(), android.R.color.transparent));
			currentYearButton.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_primary));
		}

		if (this.selectedYear == Integer.parseInt(nextYearButton.getText().toString())) {
			nextYearButton.setBackgroundTintList(ContextCompat.getColorStateList(this.requireContext(), R.color.blue10));
			nextYearButton.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
		} else {
			nextYearButton.setBackgroundTintList(ContextCompat.getColorStateList(this.requireContext(), android.R.color.transparent));
			nextYearButton.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_primary));
		}

	}

	/**
	 * Moves the month highlight from the button at selectedMonth to the one at index, then records
	 * index. The index must be 0 to 11, and id must be the array built in onCreateDialog.
	 */
	private final void selectMonth(Button[] id, int index) {
		// Clear the old selection first so that re-selecting the same month keeps it highlighted
		id[this.selectedMonth].setBackgroundTintList(ContextCompat.getColorStateList(this.requireContext(), android.R.color.transparent));
		id[this.selectedMonth].setTextColor(ContextCompat.getColor(this.requireContext(), R.color.text_primary));
		id[index].setBackgroundTintList(ContextCompat.getColorStateList(this.requireContext(), R.color.blue10));
		id[index].setTextColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
		// Updated last, because the clearing step above needs the old index.
		this.selectedMonth = index;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments replace the calendar defaults here. This is also the first access to the lazy
		// arguments, so a missing Bundle fails at this point. When the fragment is recreated, the
		// values are reloaded from the arguments, which replaces any choice not yet confirmed.
		this.selectedMonth = this.getViewModel().getMonth();
		this.selectedYear = this.getViewModel().getYear();
	}

	/**
	 * Returns the navigation arguments held by viewModelLazy, parsing them on the first call.
	 */
	private final ChooseMonthYearDialogArgs getViewModel() {
		return (ChooseMonthYearDialogArgs) this.viewModelLazy.getValue();
	}

	/**
	 * Month click handlers: each one selects its fixed month index, ignores the clicked view and
	 * returns Unit.INSTANCE.
	 */
	private static final Unit onCreateDialog$lambda$4$lambda$0(ChooseMonthYearDialog this$0, Button[] $id, View it) {
		this$0.selectMonth($id, 0);
		return Unit.INSTANCE;
	}

	private static final Unit onCreateDialog$lambda$5(ChooseMonthYearDialog this$0, Button[] $id, View it) {
		this$0.selectMonth($id, 1);
		return Unit.INSTANCE;
	}

	private static final Unit onCreateDialog$lambda$6(ChooseMonthYearDialog this$0, Button[] $id, View it) {
		this$0.selectMonth($id, 2);
		return Unit.INSTANCE;
	}

	private static final Unit onCreateDialog$lambda$7(ChooseMonthYearDialog this$0, Button[] $id, View it) {
		this$0.selectMonth($id, 3);
		return Unit.INSTANCE;
	}

	private static final Unit onCreateDialog$lambda$8(ChooseMonthYearDialog this$0, Button[] $id, View it) {
		this$0.selectMonth($id, 4);
		return Unit.INSTANCE;
	}

	private static final Unit onCreateDialog$lambda$9(ChooseMonthYearDialog this$0, Button[] $id, View it) {
		this$0.selectMonth($id, 5);
		return Unit.INSTANCE;
	}

	private static final Unit onCreateDialog$lambda$10(ChooseMonthYearDialog this$0, Button[] $id, View it) {
		this$0.selectMonth($id, 6);
		return Unit.INSTANCE;
	}

	private static final Unit onCreateDialog$lambda$11(ChooseMonthYearDialog this$0, Button[] $id, View it) {
		this$0.selectMonth($id, 7);
		return Unit.INSTANCE;
	}

	private static final Unit onCreateDialog$lambda$12(ChooseMonthYearDialog this$0, Button[] $id, View it) {
		this$0.selectMonth($id, 8);
		return Unit.INSTANCE;
	}

	private static final Unit onCreateDialog$lambda$13(ChooseMonthYearDialog this$0, Button[] $id, View it) {
		this$0.selectMonth($id, 9);
		return Unit.INSTANCE;
	}

	private static final Unit onCreateDialog$lambda$14(ChooseMonthYearDialog this$0, Button[] $id, View it) {
		this$0.selectMonth($id, 10);
		return Unit.INSTANCE;
	}

	/**
	 * The last index, 11, matches the twelfth button and the twelfth months entry.
	 */
	private static final Unit onCreateDialog$lambda$15(ChooseMonthYearDialog this$0, Button[] $id, View it) {
		this$0.selectMonth($id, 11);
		return Unit.INSTANCE;
	}

	/**
	 * Year click handlers read the chosen year back from the clicked button's label instead of
	 * computing it, then repaint all three buttons.
	 */
	private static final Unit onCreateDialog$lambda$20(ChooseMonthYearDialog this$0, Button $yearId0, Button $yearId1, Button $yearId2, View it) {
		this$0.selectedYear = Integer.parseInt($yearId0.getText().toString());
		this$0.updateYearButtons($yearId0, $yearId1, $yearId2);
		return Unit.INSTANCE;
	}

	/**
	 * For the middle button the parameters arrive as clicked, previous, next. They are passed on
	 * in previous, current, next order.
	 */
	private static final Unit onCreateDialog$lambda$21(ChooseMonthYearDialog this$0, Button $yearId1, Button $yearId0, Button $yearId2, View it) {
		this$0.selectedYear = Integer.parseInt($yearId1.getText().toString());
		this$0.updateYearButtons($yearId0, $yearId1, $yearId2);
		return Unit.INSTANCE;
	}

	/**
	 * For the right button the clicked button is the next year, so it goes last in the call below.
	 */
	private static final Unit onCreateDialog$lambda$22(ChooseMonthYearDialog this$0, Button $yearId2, Button $yearId0, Button $yearId1, View it) {
		this$0.selectedYear = Integer.parseInt($yearId2.getText().toString());
		this$0.updateYearButtons($yearId0, $yearId1, $yearId2);
		return Unit.INSTANCE;
	}

	/**
	 * Publishes the pending month and year under the request key choose_month_year_dialog. A
	 * listener for that key reads RESULT_MONTH, which is zero-based, and RESULT_YEAR. This runs
	 * only for the positive button.
	 */
	private static final void onCreateDialog$lambda$24(ChooseMonthYearDialog this$0, DialogInterface dialog, int which) {
		FragmentKt.setFragmentResult(this$0, "choose_month_year_dialog", BundleKt.bundleOf(TuplesKt.to("RESULT_MONTH", this$0.selectedMonth), TuplesKt.to("RESULT_YEAR", this$0.selectedYear)));
	}

	/**
	 * The same action as Companion.createAction, callable from Kotlin as
	 * ChooseMonthYearDialog.directionsFor(month, year).
	 */
	public static NavDirections directionsFor(int month, int year) {
		return Companion.createAction(month, year);
	}

	/**
	 * Companion that holds the factory for the navigation action; directionsFor forwards to it.
	 */
	public static final class Companion {
		public final NavDirections createAction(int month, int year) {
			// The action comes from UtilityFragmentDirections. Its month and year become the
			// arguments that onCreate later reads back.
			UtilityFragmentDirections.ActionUtilityToChooseMonthYearDialog action = UtilityFragmentDirections.toChooseMonthYearDialog(month, year);
			return action;
		}

		private Companion() {
		}

		/**
		 * Used by the static Companion field with a null marker. The marker value is never read.
		 */
		public Companion(DefaultConstructorMarker $constructor_marker) {
			this();
		}
	}
}
