/*
 * A background WorkManager job that scans reminders and regular payments and acts on any that are
 * due today or already overdue. Each due enabled reminder raises a notification, then has its date
 * moved to the next period or is disabled, and is written back. A due regular payment whose
 * address, service and tariff all resolve, and whose tariff passes isEnabledType4, creates a
 * Utility for the current year and month, raises a notification and broadcasts an update, then
 * advances its own date. A due payment that fails that check is deleted instead.
 */
package com.blogspot.zenravia.worker;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Address;
import com.blogspot.zenravia.model.data.RegularPayment;
import com.blogspot.zenravia.model.data.Reminder;
import com.blogspot.zenravia.model.data.Service;
import com.blogspot.zenravia.model.data.Tariff;
import com.blogspot.zenravia.model.data.Utility;

import app.billing.tariff.NumberFormatter;

import h2.NotificationUtils;

import logging.AppLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import app.data.DataRepository;
import app.data.PaymentDates;

public final class CheckRemindersWorker extends Worker {

    /**
     * Source of the reminders, payments, addresses, services and tariffs, and the store that every
     * change made in doWork is written back to.
     */
    private final DataRepository dataRepository;

    public CheckRemindersWorker(Context appContext, WorkerParameters workerParams, DataRepository dataRepository) {
        super(appContext, workerParams);
        this.dataRepository = dataRepository;
    }

    @Override
    public Result doWork() {
        String currentTime = NumberFormatter.format(new Date(), "dd.MM.yyyy HH:mm:ss");
        AppLogger.log.log("@=> doWork at " + currentTime + " in thread " + Thread.currentThread().getName());

        // Disabled reminders are dropped here, so the due check below only sees enabled ones.
        Iterable reminders = this.dataRepository.getReminders();
        ArrayList enabledReminders = new ArrayList();
        for (Object element : reminders) {
            Reminder candidate = (Reminder) element;
            if (candidate.isEnabled()) {
                enabledReminders.add(element);
            }
        }

        Iterator<Reminder> iterator = enabledReminders.iterator();
        while (iterator.hasNext()) {
            Reminder reminder = iterator.next();
            AppLogger.log.log("@=> %s", new Gson().toJson(reminder));
            AppLogger.log.log("@=> nextReminder Date %s", reminder.getDate() == null ? null : NumberFormatter.format(reminder.getDate(), "yyyy-MM-dd HH:mm:ss"));
            // A null date becomes 0L, which is not today, and the overdue test is guarded by the
            // null check, so a reminder with no date never fires.
            Date nextDate = reminder.getDate();
            // Due today or already overdue
            if (DateUtils.isToday((nextDate == null) ? 0L : nextDate.getTime()) ||
                    (nextDate != null && Calendar.getInstance().getTime().after(nextDate))) {
                AppLogger.log.log("@=> SHOW REMINDER");
                Context applicationContext = getApplicationContext();
                NotificationUtils.show(applicationContext, reminder.getReminderId(), getApplicationContext().getString(R.string._app_name), reminder.getName());
                // Type 0 gets a new date computed from its periodicity, and type 1 is disabled so
                // it cannot fire again. Any other type is saved unchanged and will fire again on
                // the next run.
                if (reminder.getReminderType() == 0) {
                    reminder.setDate(PaymentDates.getPaymentDate(reminder.getPeriodicity()));
                } else if (reminder.getReminderType() == 1) {
                    reminder.setEnabled(false);
                }
                // The reminder is written back after its date or enabled flag changes, so the next
                // run sees the new state.
                this.dataRepository.addReminder(reminder);
            }
        }

        Iterable regularPayments = this.dataRepository.getRegularPayments();
        for (Object element : regularPayments) {
            RegularPayment regularPayment = (RegularPayment) element;
            AppLogger.log.log("@=> %s", new Gson().toJson(regularPayment));
            AppLogger.log.log("@=> regularPaymentDate %s", NumberFormatter.format(regularPayment.getDate(), "yyyy-MM-dd HH-mm-ss"));
            if (DateUtils.isToday(regularPayment.getDate().getTime()) ||
                    Calendar.getInstance().getTime().after(regularPayment.getDate())) {
                AppLogger.log.log("@=> SHOW REGULAR PAYMENT");
                Address address = this.dataRepository.getAddress(regularPayment.getAddressId());
                Service service = this.dataRepository.getService(regularPayment.getServiceId());
                Tariff tariff = this.dataRepository.getTariff(regularPayment.getTariffId());
                // All three lookups must succeed before anything is built. A missing record or a
                // tariff failing isEnabledType4 sends the payment to the delete branch.
                if (address != null && service != null && tariff != null && tariff.isEnabledType4()) {
                    // Create a utility entry for the current year and month
                    final Utility utility = new Utility();
                    utility.setAddressId(address.getId());
                    utility.setServiceId(service.getServiceId());
                    utility.setTariffId(tariff.getId());
                    utility.setYear(Calendar.getInstance().get(Calendar.YEAR));
                    // Calendar.MONTH is zero-based, so a run in March stores month 2 and a run in
                    // January stores 0.
                    utility.setMonth(Calendar.getInstance().get(Calendar.MONTH));
                    this.dataRepository.addUtility(utility);
                    String title = address.getName() + ", " + service.getName();
                    Context applicationContext = getApplicationContext();
                    NotificationUtils.show(applicationContext, utility.getId(), title, getApplicationContext().getString(R.string.regular_payment_created));
                    Intent intent = new Intent();
                    // This action string lets the utilities screen refresh its list after a new
                    // entry is added.
                    intent.setAction("com.blogspot.zenravia.ui.main.utilities.broadcast.UPDATE_UTILITIES");
                    getApplicationContext().sendBroadcast(intent);

                    // Moving the date forward and saving it keeps the next run from creating a
                    // second utility for the same due date.
                    regularPayment.setDate(PaymentDates.getPaymentDate(regularPayment.getPeriodicity()));
                    this.dataRepository.addRegularPayment(regularPayment);
                    AppLogger.log.log("@=> nextRegularPaymentDate %s", NumberFormatter.format(regularPayment.getDate(), "yyyy-MM-dd HH-mm-ss"));
                } else {
                    // The payment is removed rather than retried, so it will not be checked again.
                    this.dataRepository.deleteRegularPayment(regularPayment.getPaymentId());
                }
            }
        }

        // The job reports success however many items were handled, so WorkManager does not retry
        // it.
        Result success = Result.success();
        return success;
    }
}
