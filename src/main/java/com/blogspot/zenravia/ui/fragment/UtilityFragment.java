/*
 * Edits a single Utility record in a form: onCreate takes the record from the fragment arguments,
 * onViewCreated fills the views through populate, and the month, year, service, tariff and
 * paid-date handlers then write each choice straight back into that same object. The chosen Tariff
 * is kept in a field, and its numeric type decides which reading fields are visible, how
 * updateSummary computes the amount on every reading change, what validate checks and which fields
 * save copies into the record. Choices arrive as EventBus events, as activity results routed to
 * the same handlers, or as direct calls from populate. save, which runs only after validate
 * passes, and delete both persist through DataManager, post an event and finish the host activity.
 */
package com.blogspot.zenravia.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.db.ReminderDao;
import com.blogspot.zenravia.manager.Analytics;
import com.blogspot.zenravia.manager.DataManager;
import com.blogspot.zenravia.model.data.Service;
import com.blogspot.zenravia.model.data.Tariff;
import com.blogspot.zenravia.model.data.Utility;
import com.blogspot.zenravia.model.event.MonthSelected;
import com.blogspot.zenravia.model.event.ServiceSelected;
import com.blogspot.zenravia.model.event.TariffSelected;
import com.blogspot.zenravia.model.event.UtilityDeleted;
import com.blogspot.zenravia.model.event.UtilitySaved;
import com.blogspot.zenravia.model.event.YearSelected;
import com.blogspot.zenravia.util.AmountCalculator;
import com.blogspot.zenravia.util.Navigator;
import com.blogspot.zenravia.util.PickerDialogs;
import com.blogspot.zenravia.ui.widget.MaterialButton;
import com.crashlytics.android.a.m;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

@Deprecated
public class UtilityFragment extends BaseFragment {

    @BindView(R.id.text_month)
    MaterialButton vMonth;
    @BindView(R.id.text_year)
    MaterialButton vYear;
    @BindView(R.id.text_service)
    MaterialButton vService;
    @BindView(R.id.text_tariff)
    MaterialButton vTariff;

    /**
     * Two pairs of previous/current meter readings; the second pair (C2) is made visible only for
     * tariff types 9 to 14, while other types use the first pair or none.
     */
    @BindView(R.id.edit_previous_value_1)
    MaterialEditText vPreviousReadingC1;
    @BindView(R.id.edit_current_value_1)
    MaterialEditText vCurrentReadingC1;
    @BindView(R.id.edit_previous_value_2)
    MaterialEditText vPreviousReadingC2;
    @BindView(R.id.edit_current_value_2)
    MaterialEditText vCurrentReadingC2;

    /**
     * updateSummary writes the two AmountCalculator results into vSumDetail and vSumTitle and
     * toggles vCurrency; vSum is instead an amount typed by the user, read and saved only for
     * tariff type 3.
     */
    @BindView(R.id.text_summary_text)
    TextView vSumDetailText;
    @BindView(R.id.text_summary_value)
    TextView vSumDetail;
    @BindView(R.id.text_summary_title)
    TextView vSumTitle;
    @BindView(R.id.view_currency)
    TextView vCurrency;
    @BindView(R.id.edit_sum)
    MaterialEditText vSum;

    /**
     * Tinted with textColorPrimary while the record has a paid date and with the divider colour
     * once onPaidClick clears it.
     */
    @BindView(R.id.paid)
    ImageView vPaid;
    @BindView(R.id.edit_comment)
    MaterialEditText vComment;

    /**
     * The record being edited, changed in place by the handlers and handed to DataManager on save
     * or delete; an id of -1 makes populate treat it as new, and a service id of -1 means no
     * service is chosen yet.
     */
    private Utility utility;
    /**
     * Null until a TariffSelected event with a real id arrives; updateHints and updateSummary
     * accept null and validate reports it, but save reads it directly, so save must only follow a
     * passing validate.
     */
    private Tariff tariff;

    /**
     * The record is stored under its class name, the same key onCreate reads it back with, so the
     * two must stay in step.
     */
    public static UtilityFragment newInstance(Utility utility) {
        UtilityFragment fragment = new UtilityFragment();
        Bundle args = new Bundle();
        args.putSerializable(Utility.class.getName(), utility);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_utility, container, false);
    }

    /**
     * Only RESULT_OK results are handled here: request code 4 must carry a Service extra and 5 a
     * Tariff extra, each keyed by its class name, and they are fed into the same handlers the
     * event bus uses, so both routes update the form identically. OK results with any other code
     * are dropped; non-OK results go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4: {
                    onEvent(new ServiceSelected((Service) data.getSerializableExtra(Service.class.getName())));
                    break;
                }
                case 5: {
                    onEvent(new TariffSelected((Tariff) data.getSerializableExtra(Tariff.class.getName())));
                    break;
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created without arguments, so it must be
        // built through newInstance.
        utility = (Utility) getArguments().getSerializable(Utility.class.getName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // populate writes into the view fields, so it can only run once the view exists, and it
        // relies on utility having been read in onCreate.
        populate();
    }

    /**
     * Removes the record through DataManager, then posts UtilityDeleted with the same object and
     * closes the host activity; the fragment must be attached, since getActivity() is used for the
     * last step.
     */
    public void delete() {
        DataManager.getInstance().deleteUtility(utility);
        EventBus.getDefault().post(new UtilityDeleted(utility));
        getActivity().finish();
    }

    /**
     * Every edit of a reading field recomputes the summary from the stored tariff; before a tariff
     * is chosen updateSummary receives null and leaves the summary unchanged.
     */
    @OnTextChanged(R.id.edit_current_value_2)
    void onCurrentReadingT2TextChanged() {
        updateSummary(tariff);
    }

    @OnTextChanged(R.id.edit_current_value_1)
    void onCurrentReadingTextChanged() {
        updateSummary(tariff);
    }

    /**
     * event.month is used as an index into R.array.months, so it must be within that array's
     * bounds; the same index is stored on the record, and populate reads it back the same way.
     */
    @Subscribe
    public void onEvent(MonthSelected event) {
        vMonth.setText(getResources().getStringArray(R.array.months)[event.month]);
        utility.setMonth(event.month);
    }

    @Subscribe
    public void onEvent(YearSelected event) {
        vYear.setText(String.valueOf(event.year));
        utility.setYear(event.year);
    }

    /**
     * Applies a chosen service: a service with id -1 is ignored completely; otherwise the service
     * is stored, the tariff button is reset to a prompt, and readings are prefilled from the
     * record that ReminderDao.PreviousUtilityFinder returns for this utility, if any.
     */
    @Subscribe
    public void onEvent(ServiceSelected event) {
        Log.e("LOG", "selected service " + event.service);
        if (event.service.getId() != -1) {
            vService.setText(event.service.getName());
            utility.setServiceId(event.service.getId());

            // The label chosen here is what onTariffClick compares against later: only the
            // add_tariff text makes a tariff tap open the tariff editor.
            if (DataManager.getInstance().getTariffs().size() > 0) {
                vTariff.setText(getString(R.string.choose));
            } else {
                vTariff.setText(getString(R.string.add_tariff));
            }

            Utility previousUtility = ReminderDao.PreviousUtilityFinder.find(utility);
            Log.e("LOG", " previousUtility " + previousUtility);
            // Without a previous record the first reading pair is emptied and shown, while the
            // computed summary, the sum field and the currency stay hidden until a tariff is
            // selected.
            if (previousUtility == null) {
                updateHints("");

                vPreviousReadingC1.setText("");
                vCurrentReadingC1.setText("");

                vPreviousReadingC1.setVisibility(View.VISIBLE);
                vCurrentReadingC1.setVisibility(View.VISIBLE);

                vSumDetailText.setVisibility(View.VISIBLE);
                vSumDetail.setVisibility(View.INVISIBLE);
                vSumTitle.setVisibility(View.INVISIBLE);
                vSum.setVisibility(View.INVISIBLE);
                vCurrency.setVisibility(View.INVISIBLE);
            } else {
                // The previous record's current readings become this record's previous readings;
                // both pairs are copied even when the second pair is hidden, e.g. a previous
                // current reading of 1520 appears here as previous reading 1520.
                vPreviousReadingC1.setText(previousUtility.getCurrentReading1().toString());
                vPreviousReadingC2.setText(previousUtility.getCurrentReading2().toString());

                Tariff previousTariff = DataManager.getInstance().getTariff(previousUtility.getTariffId());
                // A previous tariff with mode 1 is selected again automatically by calling the
                // TariffSelected handler directly, which stores it and shows the fields for its
                // type.
                if (previousTariff.getMode() == 1) {
                    onEvent(new TariffSelected(previousTariff));
                }

                // For the listed types, which all show the first current-reading field, focus
                // moves there with the cursor at position 0; post defers this until the view's
                // queue runs, after the text changes above. Other types leave focus where it was.
                switch (previousTariff.getType()) {
                    case 0:
                    case 1:
                    case 2:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14: {
                        vCurrentReadingC1.post(new Runnable() {
                            @Override
                            public void run() {
                                vCurrentReadingC1.requestFocus();
                                vCurrentReadingC1.setSelection(0);
                            }
                        });
                        break;
                    }
                }
            }
        }
    }

    /**
     * An id of -1 opens the screen for creating a new tariff instead of selecting one. Otherwise
     * the field is set before updateTariffViews because updateHints, called from there, reads the
     * field rather than an argument to decide between one and two pairs of hints.
     */
    @Subscribe
    public void onEvent(TariffSelected event) {
        if (event.tariff.getId() == -1) {
            Navigator.navigate(this, new Tariff());
        } else {
            tariff = event.tariff;
            updateTariffViews(event.tariff);
            updateSummary(event.tariff);
        }
    }

    @OnClick(R.id.text_month)
    public void onMonthClick() {
        PickerDialogs.showMonthPicker(getFragmentManager());
    }

    /**
     * The first tap marks the record as paid now. Later taps open a dialog working on a Calendar
     * copy of the stored paid date; the picked-date callback writes the new date back, and the
     * dismiss callback may clear it.
     */
    @OnClick(R.id.paid)
    public void onPaidClick() {
        Analytics.log(Analytics.AnalyticsEvent.PAID);
        if (utility.getPaidDate() == null) {
            utility.setPaidDate(new Date());
            vPaid.setColorFilter(ContextCompat.getColor(getActivity(), R.color.textColorPrimary));
        } else {
            // Declared final so both anonymous callbacks share and mutate the same Calendar, which
            // is how the dismiss handler learns whether a date was picked.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(utility.getPaidDate());
            // A millisecond of 1 marks that no date was picked; dismissing in that state clears the paid date
            calendar.set(Calendar.MILLISECOND, 1);

            com.codetroopers.betterpickers.calendardatepicker.b datePickerDialog = new com.codetroopers.betterpickers.calendardatepicker.b()
                    .a(new com.codetroopers.betterpickers.calendardatepicker.b.b_2() {
                        @Override
                        public void a(com.codetroopers.betterpickers.calendardatepicker.b dialog, int year, int monthOfYear, int dayOfMonth) {
                            // Setting the millisecond to 0 removes the marker, so the dismiss
                            // handler keeps the new date. Only year, month and day are
                            // overwritten, so the hour and minute of the old paid date carry over.
                            calendar.set(Calendar.MILLISECOND, 0);
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, monthOfYear);
                            calendar.set(Calendar.DATE, dayOfMonth);
                            utility.setPaidDate(calendar.getTime());
                        }
                    })
                    .a(new com.codetroopers.betterpickers.b() {
                        @Override
                        public void a(DialogInterface dialogInterface) {
                            if (calendar.get(Calendar.MILLISECOND) != 0) {
                                utility.setPaidDate(null);
                                vPaid.setColorFilter(ContextCompat.getColor(getActivity(), R.color.divider));
                            }
                        }
                    })
                    .b(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
                    .b(getString(R.string.choose))
                    .c(getString(R.string.utility_delete_date));
            datePickerDialog.a(getFragmentManager(), "");
        }
    }

    @OnTextChanged(R.id.edit_previous_value_2)
    void onPreviousReadingT2TextChanged() {
        updateSummary(tariff);
    }

    @OnTextChanged(R.id.edit_previous_value_1)
    void onPreviousReadingTextChanged() {
        updateSummary(tariff);
    }

    /**
     * validate marks every failing field itself, so a failed check needs nothing more here; save
     * relies on the tariff field being non-null, which a passing validate ensures.
     */
    @OnClick(R.id.button_save)
    public void onSaveClick() {
        if (validate()) {
            save();
        }
    }

    /**
     * Clears any red colour left by validate. A new service, prefilled with the record's service
     * name, is opened for editing only when no service is chosen; with a chosen service the tap
     * does nothing more.
     */
    @OnClick(R.id.text_service)
    public void onServiceClick() {
        vService.setTextColor(getResources().getColorStateList(R.color.text_black_selector));
        if (utility.getServiceId() == -1) {
            Service service = new Service();
            service.setName(utility.getServiceName());
            Navigator.navigate(this, service);
        }
    }

    /**
     * Also clears the validate colour; the tariff editor opens only when the label reads the
     * add_tariff text (compared case-insensitively), which is set when DataManager holds no
     * tariffs.
     */
    @OnClick(R.id.text_tariff)
    public void onTariffClick() {
        vTariff.setTextColor(getResources().getColorStateList(R.color.text_black_selector));
        if (getString(R.string.add_tariff).equalsIgnoreCase(vTariff.getText())) {
            Navigator.navigate(this, new Tariff());
        }
    }

    /**
     * The picker starts from the record's current year.
     */
    @OnClick(R.id.text_year)
    public void onYearClick() {
        PickerDialogs.showYearPicker(getFragmentManager(), utility.getYear());
    }

    /**
     * Resets the form to a base layout, with the second reading pair and the whole summary hidden,
     * then either prepares a new record (id -1) or loads an existing one; the final layout for a
     * tariff comes from updateTariffViews through the TariffSelected handler.
     */
    private void populate() {
        vMonth.setText(getResources().getStringArray(R.array.months)[utility.getMonth()]);
        vYear.setText(String.valueOf(utility.getYear()));
        updateHints("");
        vCurrency.setText(DataManager.getInstance().getCountry().getCurrency());

        vPreviousReadingC2.setVisibility(View.GONE);
        vCurrentReadingC2.setVisibility(View.GONE);

        vSumDetail.setVisibility(View.GONE);
        vSumTitle.setVisibility(View.GONE);
        vSum.setVisibility(View.GONE);
        vCurrency.setVisibility(View.GONE);

        // For a new record the tariff and service buttons show prompts; a service id already set
        // on the new record goes through the ServiceSelected handler, which can prefill readings
        // and auto-select a tariff.
        if (utility.getId() == -1) {
            if (DataManager.getInstance().getTariffs().size() > 0) {
                vTariff.setText(getString(R.string.choose));
            } else {
                vTariff.setText(getString(R.string.add_tariff));
            }

            if (utility.getServiceId() != -1) {
                onEvent(new ServiceSelected(DataManager.getInstance().getService(utility.getServiceId())));
            } else {
                if (DataManager.getInstance().getCountry().getServices().size() > 0) {
                    vService.setText(getString(R.string.choose));
                } else {
                    vService.setText(getString(R.string.add_service));
                }
            }
        } else {
            // Existing record: its service and tariff ids must both resolve to stored objects
            // through DataManager, because the results are used directly.
            vService.setText(DataManager.getInstance().getService(utility.getServiceId()).getName());
            Tariff currentTariff = DataManager.getInstance().getTariff(utility.getTariffId());
            // Types 9 to 14 fill the second pair and then fall through, with no break, into the
            // single-pair branch, so they fill the first pair as well; e.g. a type 10 record with
            // readings 100/150 and 40/60 fills all four fields.
            switch (currentTariff.getType()) {
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14: {
                    vPreviousReadingC2.setVisibility(View.VISIBLE);
                    vCurrentReadingC2.setVisibility(View.VISIBLE);

                    vPreviousReadingC2.setText(utility.getPreviousReading2().toString());
                    vCurrentReadingC2.setText(utility.getCurrentReading2().toString());
                }
                case 0:
                case 1:
                case 2:
                case 5:
                case 6: {
                    vPreviousReadingC1.setText(utility.getPreviousReading1().toString());
                    vCurrentReadingC1.setText(utility.getCurrentReading1().toString());

                    // Focus goes to the first current reading with the cursor after its text,
                    // ready for editing.
                    vCurrentReadingC1.post(new Runnable() {
                        @Override
                        public void run() {
                            vCurrentReadingC1.requestFocus();
                            vCurrentReadingC1.setSelection(vCurrentReadingC1.length());
                        }
                    });
                    break;
                }
                // For type 3 the stored current reading 1 holds the typed amount, matching what
                // save writes for that type.
                case 3: {
                    vSum.setText(utility.getCurrentReading1().toString());
                    vSum.setSelection(vSum.length());
                    break;
                }
            }
            vComment.setText(utility.getComment());

            if (utility.getPaidDate() != null) {
                vPaid.setColorFilter(ContextCompat.getColor(getActivity(), R.color.textColorPrimary));
            }

            // The tariff field is still null until this call, so text-change callbacks from the
            // setText calls above cannot produce a summary; this call stores the tariff, applies
            // its layout and computes the summary from the filled fields.
            onEvent(new TariffSelected(currentTariff));
        }
    }

    /**
     * Copies the form into the record according to the tariff type, then persists it, posts
     * UtilitySaved and finishes the host activity.
     */
    private void save() {
        utility.setTariffId(tariff.getId());

        // Types 9 to 14 save the second pair and fall through into the first-pair branch. Each
        // value is parsed from "0" + text: empty text gives "0" (zero) and "12.5" gives "012.5"
        // (12.5), while text with a sign, such as "-5" becoming "0-5", makes the BigDecimal
        // constructor throw NumberFormatException.
        switch (tariff.getType()) {
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14: {
                utility.setPreviousReading2(new BigDecimal("0" + vPreviousReadingC2.getText()));
                utility.setCurrentReading2(new BigDecimal("0" + vCurrentReadingC2.getText()));
            }
            case 0:
            case 1:
            case 2:
            case 5: {
                utility.setPreviousReading1(new BigDecimal("0" + vPreviousReadingC1.getText()));
                utility.setCurrentReading1(new BigDecimal("0" + vCurrentReadingC1.getText()));
                break;
            }
            // Type 3 keeps the typed amount in current reading 1; type 6 saves only the current
            // reading, and types not listed, such as 4, leave the readings untouched.
            case 3: {
                utility.setCurrentReading1(new BigDecimal("0" + vSum.getText()));
                break;
            }
            case 6: {
                utility.setCurrentReading1(new BigDecimal("0" + vCurrentReadingC1.getText()));
                break;
            }
        }
        utility.setComment(vComment.getText().toString().trim());

        DataManager.getInstance().saveUtility(utility);

        EventBus.getDefault().post(new UtilitySaved());

        if (a.a.a.a.c.j()) {
            com.crashlytics.android.a.b.c().a(new m("Utility")
                    .a("valuta", DataManager.getInstance().getCountry().getCurrency())
                    .a("mTariff", String.valueOf(tariff.getType()))
                    .a("name", DataManager.getInstance().getService(utility.getServiceId()).getName())
            );
        }

        getActivity().finish();
    }

    /**
     * Runs every check without stopping at the first failure, so all bad fields are marked at
     * once; a missing service or tariff turns that button's text red, which onServiceClick and
     * onTariffClick reset.
     */
    private boolean validate() {
        boolean isValid = true;

        if (utility.getServiceId() == -1) {
            vService.setTextColor(getResources().getColorStateList(R.color.text_red_selector));
            isValid = false;
        }

        if (tariff == null) {
            vTariff.setTextColor(getResources().getColorStateList(R.color.text_red_selector));
            isValid = false;
        } else {
            BigDecimal previousValueC1;
            BigDecimal currentValueC1;
            BigDecimal previousValueC2;
            BigDecimal currentValueC2;

            switch (tariff.getType()) {
                case 0:
                case 1:
                case 2:
                case 5: {
                    previousValueC1 = new BigDecimal("0" + vPreviousReadingC1.getText().toString());
                    currentValueC1 = new BigDecimal("0" + vCurrentReadingC1.getText().toString());

                    // Because a sign cannot be parsed after the "0" prefix, signum() != 1 here
                    // means the value is zero, which includes an empty field.
                    if (previousValueC1.signum() != 1) {
                        vPreviousReadingC1.setError(getString(R.string.error_required_field));
                        isValid = false;
                    }
                    if (currentValueC1.signum() != 1) {
                        vCurrentReadingC1.setError(getString(R.string.error_required_field));
                        isValid = false;
                    }
                    // A current reading below the previous one fails, e.g. previous 150 and
                    // current 120; equal readings pass. This error replaces a required-field error
                    // set on the same field just above.
                    if (currentValueC1.compareTo(previousValueC1) == -1) {
                        vCurrentReadingC1.setError(getString(R.string.error_required_field_2));
                        isValid = false;
                    }
                    break;
                }
                // Type 3 needs only a positive typed amount and type 6 only a positive current
                // reading; types not listed, such as 4, pass once a tariff is chosen.
                case 3: {
                    BigDecimal sum = new BigDecimal("0" + vSum.getText().toString());
                    if (sum.signum() != 1) {
                        vSum.setError(getString(R.string.error_required_field));
                        isValid = false;
                    }
                    break;
                }
                case 6: {
                    BigDecimal currentValue = new BigDecimal("0" + vCurrentReadingC1.getText().toString());
                    if (currentValue.signum() != 1) {
                        vCurrentReadingC1.setError(getString(R.string.error_required_field));
                        isValid = false;
                    }
                    break;
                }
                // Two-pair types apply the same positive and non-decreasing rules to each pair
                // independently.
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14: {
                    previousValueC1 = new BigDecimal("0" + vPreviousReadingC1.getText().toString());
                    currentValueC1 = new BigDecimal("0" + vCurrentReadingC1.getText().toString());
                    previousValueC2 = new BigDecimal("0" + vPreviousReadingC2.getText().toString());
                    currentValueC2 = new BigDecimal("0" + vCurrentReadingC2.getText().toString());

                    if (previousValueC1.signum() != 1) {
                        vPreviousReadingC1.setError(getString(R.string.error_required_field));
                        isValid = false;
                    }
                    if (currentValueC1.signum() != 1) {
                        vCurrentReadingC1.setError(getString(R.string.error_required_field));
                        isValid = false;
                    }

                    if (previousValueC2.signum() != 1) {
                        vPreviousReadingC2.setError(getString(R.string.error_required_field));
                        isValid = false;
                    }
                    if (currentValueC2.signum() != 1) {
                        vCurrentReadingC2.setError(getString(R.string.error_required_field));
                        isValid = false;
                    }

                    if (currentValueC1.compareTo(previousValueC1) == -1) {
                        vCurrentReadingC1.setError(getString(R.string.error_required_field_2));
                        isValid = false;
                    }
                    if (currentValueC2.compareTo(previousValueC2) == -1) {
                        vCurrentReadingC2.setError(getString(R.string.error_required_field_2));
                        isValid = false;
                    }
                    break;
                }
            }
        }

        return isValid;
    }

    /**
     * unit arrives preformatted: updateTariffViews passes ", " plus the tariff's unit, e.g. ",
     * kWh", and other callers pass an empty string. The two-pair hints are chosen from the tariff
     * field, and for other types the second pair's hints are set to empty strings.
     */
    private void updateHints(String unit) {
        String previousReadingsHint1, currentReadingsHint1;
        String previousReadingsHint2 = "", currentReadingsHint2 = "";

        if (tariff != null && (tariff.getType() == 9 || tariff.getType() == 10 || tariff.getType() == 11 || tariff.getType() == 12 || tariff.getType() == 13 || tariff.getType() == 14)) {
            previousReadingsHint1 = getString(R.string.utility_previous_readings_c1, unit);
            currentReadingsHint1 = getString(R.string.utility_current_readings_c1, unit);

            previousReadingsHint2 = getString(R.string.utility_previous_readings_c2, unit);
            currentReadingsHint2 = getString(R.string.utility_current_readings_c2, unit);
        } else {
            previousReadingsHint1 = getString(R.string.utility_previous_readings, unit);
            currentReadingsHint1 = getString(R.string.utility_current_readings, unit);
        }

        vPreviousReadingC1.setHint(previousReadingsHint1);
        vPreviousReadingC1.setFloatingLabelText(previousReadingsHint1);

        vCurrentReadingC1.setHint(currentReadingsHint1);
        vCurrentReadingC1.setFloatingLabelText(currentReadingsHint1);

        vPreviousReadingC2.setHint(previousReadingsHint2);
        vPreviousReadingC2.setFloatingLabelText(previousReadingsHint2);

        vCurrentReadingC2.setHint(currentReadingsHint2);
        vCurrentReadingC2.setFloatingLabelText(currentReadingsHint2);
    }

    /**
     * Recomputes the summary from the given tariff; a null tariff or a type with no branch, such
     * as 3, leaves the earlier summary text and currency visibility as they were.
     */
    private void updateSummary(Tariff tariff) {
        if (tariff != null) {
            BigDecimal previousVC1;
            BigDecimal currentVC1;
            BigDecimal previousVC2;
            BigDecimal currentVC2;

            switch (tariff.getType()) {
                case 0:
                case 1:
                case 2: {
                    previousVC1 = new BigDecimal("0" + vPreviousReadingC1.getText().toString());
                    currentVC1 = new BigDecimal("0" + vCurrentReadingC1.getText().toString());

                    // The amount is computed only when current is strictly above previous, e.g.
                    // 100 and 150 give calculate(tariff, 100, 150); equal or lower readings clear
                    // both texts and hide the currency.
                    if (currentVC1.compareTo(previousVC1) > 0) {
                        vSumDetail.setText(AmountCalculator.calculate(tariff, previousVC1, currentVC1));
                        vSumTitle.setText(AmountCalculator.calculate(tariff, previousVC1, currentVC1, 2));
                        vCurrency.setVisibility(View.VISIBLE);
                    } else {
                        vSumDetail.setText("");
                        vSumTitle.setText("");
                        vCurrency.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
                // Types 4 and 5 compute with zero readings, so anything typed in the reading
                // fields does not change their summary.
                case 4:
                case 5: {
                    vSumDetail.setText(AmountCalculator.calculate(tariff, BigDecimal.ZERO, BigDecimal.ZERO));
                    vSumTitle.setText(AmountCalculator.calculate(tariff, BigDecimal.ZERO, BigDecimal.ZERO, 2));
                    vCurrency.setVisibility(View.VISIBLE);
                    break;
                }
                // Type 6 uses only the current reading, passed with a zero previous value, and
                // needs it to be above zero.
                case 6: {
                    currentVC1 = new BigDecimal("0" + vCurrentReadingC1.getText().toString());
                    if (currentVC1.signum() > 0) {
                        vSumDetail.setText(AmountCalculator.calculate(tariff, BigDecimal.ZERO, currentVC1));
                        vSumTitle.setText(AmountCalculator.calculate(tariff, BigDecimal.ZERO, currentVC1, 2));
                        vCurrency.setVisibility(View.VISIBLE);
                    } else {
                        vSumDetail.setText("");
                        vSumTitle.setText("");
                        vCurrency.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14: {
                    previousVC1 = new BigDecimal("0" + vPreviousReadingC1.getText().toString());
                    currentVC1 = new BigDecimal("0" + vCurrentReadingC1.getText().toString());
                    previousVC2 = new BigDecimal("0" + vPreviousReadingC2.getText().toString());
                    currentVC2 = new BigDecimal("0" + vCurrentReadingC2.getText().toString());

                    // Both pairs must strictly increase; if either does not, e.g. 40 to 40 on the
                    // second pair, the summary is cleared.
                    if (currentVC1.compareTo(previousVC1) > 0 && currentVC2.compareTo(previousVC2) > 0) {
                        vSumDetail.setText(AmountCalculator.calculate(tariff, previousVC1, currentVC1, previousVC2, currentVC2));
                        vSumTitle.setText(AmountCalculator.calculate(tariff, previousVC1, currentVC1, previousVC2, currentVC2, 2));
                        vCurrency.setVisibility(View.VISIBLE);
                    } else {
                        vSumDetail.setText("");
                        vSumTitle.setText("");
                        vCurrency.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Shows the tariff's name, rebuilds the hints with its unit, clears errors left by an earlier
     * validate and sets the visibility of each reading and summary view by type; types not listed
     * keep the visibility they had, and vCurrency is left to updateSummary.
     */
    private void updateTariffViews(Tariff tariff) {
        vTariff.setText(tariff.getName());
        updateHints(", " + tariff.getUnit());

        vPreviousReadingC1.setError(null);
        vCurrentReadingC1.setError(null);
        vPreviousReadingC2.setError(null);
        vCurrentReadingC2.setError(null);
        vSum.setError(null);

        switch (tariff.getType()) {
            case 0:
            case 1:
            case 2: {
                vPreviousReadingC1.setVisibility(View.VISIBLE);
                vCurrentReadingC1.setVisibility(View.VISIBLE);
                vPreviousReadingC2.setVisibility(View.GONE);
                vCurrentReadingC2.setVisibility(View.GONE);

                vSumDetailText.setVisibility(View.VISIBLE);
                vSumDetail.setVisibility(View.VISIBLE);
                vSumTitle.setVisibility(View.VISIBLE);
                vSum.setVisibility(View.GONE);
                break;
            }
            case 3: {
                vPreviousReadingC1.setVisibility(View.GONE);
                vCurrentReadingC1.setVisibility(View.GONE);
                vPreviousReadingC2.setVisibility(View.GONE);
                vCurrentReadingC2.setVisibility(View.GONE);

                vSumDetailText.setVisibility(View.GONE);
                vSumDetail.setVisibility(View.GONE);
                vSumTitle.setVisibility(View.GONE);
                vSum.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                vPreviousReadingC1.setVisibility(View.GONE);
                vCurrentReadingC1.setVisibility(View.GONE);
                vPreviousReadingC2.setVisibility(View.GONE);
                vCurrentReadingC2.setVisibility(View.GONE);

                // Types 4 and 5 show the summary detail views only when the tariff fee is above
                // zero; the summary title stays visible either way.
                vSumDetailText.setVisibility(tariff.getFee().signum() > 0 ? View.VISIBLE : View.GONE);
                vSumDetail.setVisibility(tariff.getFee().signum() > 0 ? View.VISIBLE : View.GONE);
                vSumTitle.setVisibility(View.VISIBLE);
                vSum.setVisibility(View.GONE);
                break;
            }
            case 5: {
                vPreviousReadingC1.setVisibility(View.VISIBLE);
                vCurrentReadingC1.setVisibility(View.VISIBLE);
                vPreviousReadingC2.setVisibility(View.GONE);
                vCurrentReadingC2.setVisibility(View.GONE);

                vSumDetailText.setVisibility(tariff.getFee().signum() > 0 ? View.VISIBLE : View.GONE);
                vSumDetail.setVisibility(tariff.getFee().signum() > 0 ? View.VISIBLE : View.GONE);
                vSumTitle.setVisibility(View.VISIBLE);
                vSum.setVisibility(View.GONE);
                break;
            }
            // Type 6 uses only a current reading, so its previous field is hidden.
            case 6: {
                vPreviousReadingC1.setVisibility(View.GONE);
                vCurrentReadingC1.setVisibility(View.VISIBLE);
                vPreviousReadingC2.setVisibility(View.GONE);
                vCurrentReadingC2.setVisibility(View.GONE);

                vSumDetailText.setVisibility(View.VISIBLE);
                vSumDetail.setVisibility(View.VISIBLE);
                vSumTitle.setVisibility(View.VISIBLE);
                vSum.setVisibility(View.GONE);
                break;
            }
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14: {
                vPreviousReadingC1.setVisibility(View.VISIBLE);
                vCurrentReadingC1.setVisibility(View.VISIBLE);
                vPreviousReadingC2.setVisibility(View.VISIBLE);
                vCurrentReadingC2.setVisibility(View.VISIBLE);

                vSumDetailText.setVisibility(View.VISIBLE);
                vSumDetail.setVisibility(View.VISIBLE);
                vSumTitle.setVisibility(View.VISIBLE);
                vSum.setVisibility(View.GONE);
                break;
            }
        }
    }
}
