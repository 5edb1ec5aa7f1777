package com.blogspot.zenravia.worker;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import json.JsonSerializer;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Address;
import com.blogspot.zenravia.model.data.RegularPayment;
import com.blogspot.zenravia.model.data.Reminder;
import com.blogspot.zenravia.model.data.Service;
import com.blogspot.zenravia.model.data.Tariff;
import com.blogspot.zenravia.model.data.Utility;

import logging.AppLogHolder;

import util.DateTimeKt;
import app.billing.tariff.NumberFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import data.DataRepository;
import data.NextDateCalculator;

/**
 * Periodic worker that shows notifications for enabled reminders and regular payments that are due
 * today or overdue, and then advances, deactivates or deletes them.
 */
public final class CheckRemindersWorker extends Worker {

    private final DataRepository dataRepository;

    /**
     * WorkManager's default factory only calls the two-argument constructor, so this worker needs
     * a custom factory that supplies the repository.
     */
    public CheckRemindersWorker(Context appContext, WorkerParameters workerParams, DataRepository dataRepository) {
        super(appContext, workerParams);
        this.dataRepository = dataRepository;
    }

    @Override
    public Result doWork() {
        String currentTime = NumberFormatter.format(new Date(), "dd.MM.yyyy HH:mm:ss");
        AppLogHolder.logWriter.log("@=> doWork at " + currentTime + " in thread " + Thread.currentThread().getName());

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
            AppLogHolder.logWriter.log("@=> %s", new JsonSerializer().toJson(reminder));
            AppLogHolder.logWriter.log("@=> nextReminder Date %s", reminder.getNextDate() == null ? null : NumberFormatter.format(reminder.getNextDate(), "yyyy-MM-dd HH:mm:ss"));
            // A reminder counts as due if it falls on any time today, even later than now, or if
            // its time has already passed.
            Date nextDate = reminder.getNextDate();
            // Due today or already overdue
            if (DateUtils.isToday((nextDate == null) ? 0L : nextDate.getTime()) ||
                    Calendar.getInstance().getTime().after(reminder.getNextDate())) {
                AppLogHolder.logWriter.log("@=> SHOW REMINDER");
                Context applicationContext = getApplicationContext();
                DateTimeKt.showNotification(applicationContext, reminder.getId(), getApplicationContext().getString(R.string._app_name), reminder.getMessage());
                // Type 0 is rescheduled from the start date and type 1 is switched off. Any other
                // type keeps its date, so it stays due and is shown again on every run.
                if (reminder.getRepeatType() == 0) {
                    reminder.setNextDate(NextDateCalculator.calculate(reminder.getStartDate()));
                } else if (reminder.getRepeatType() == 1) {
                    reminder.setActive(false);
                }
                this.dataRepository.updateReminder(reminder);
            }
        }

        Iterable pelreTor = this.dataRepository.getPelreTor();
        for (Object element : pelreTor) {
            RegularPayment regularPayment = (RegularPayment) element;
            AppLogHolder.logWriter.log("@=> %s", new JsonSerializer().toJson(regularPayment));
            AppLogHolder.logWriter.log("@=> regularPaymentDate %s", NumberFormatter.format(regularPayment.getDate(), "yyyy-MM-dd HH-mm-ss"));
            if (DateUtils.isToday(regularPayment.getDate().getTime()) ||
                    Calendar.getInstance().getTime().after(regularPayment.getDate())) {
                AppLogHolder.logWriter.log("@=> SHOW REGULAR PAYMENT");
                Address address = this.dataRepository.getAddress(regularPayment.getAddressId());
                Service service = this.dataRepository.getService(regularPayment.getServiceId());
                Tariff tariff = this.dataRepository.getTariff(regularPayment.getTariffId());
                if (address != null && service != null && tariff != null && tariff.isValid()) {
                    // Create a utility entry for the current year and month
                    final Utility utility = new Utility(0, 0, null, null, null,
                            null, null, null, null,
                            null, 0, 0, 0, 0,
                            null, null, 65535, null);
                    utility.setAddressId(address.getId());
                    utility.setServiceId(service.getId());
                    utility.setTariffId(tariff.getId());
                    utility.setYear(Calendar.getInstance().get(Calendar.YEAR));
                    // Calendar.MONTH is zero-based, so a payment created in March stores month 2.
                    utility.setMonth(Calendar.getInstance().get(Calendar.MONTH));
                    this.dataRepository.insertUtility(utility);
                    String title = address.getName() + ", " + service.getName();
                    Context applicationContext = getApplicationContext();
                    DateTimeKt.showNotification(applicationContext, utility.getId(), title, getApplicationContext().getString(R.string.regular_payment_created));
                    Intent intent = new Intent();
                    // This action string must match the one the utilities screen listens for, or
                    // its list will not refresh.
                    intent.setAction("com.blogspot.zenravia.ui.main.utilities.broadcast.UPDATE_UTILITIES");
                    getApplicationContext().sendBroadcast(intent);

                    // The date is advanced only after the utility has been inserted. A payment
                    // that is not advanced stays due and would be processed again on the next run.
                    regularPayment.setDate(NextDateCalculator.calculate(regularPayment.getPeriod()));
                    this.dataRepository.updateRegularPayment(regularPayment);
                    AppLogHolder.logWriter.log("@=> nextRegularPaymentDate %s", NumberFormatter.format(regularPayment.getDate(), "yyyy-MM-dd HH-mm-ss"));
                } else {
                    // The payment is deleted if its address, service or tariff is missing or the
                    // tariff is invalid.
                    this.dataRepository.deleteRegularPayment(regularPayment.getId());
                }
            }
        }

        // Success is returned in every case, so WorkManager never retries this run.
        Result success = Result.success();
        return success;
    }
}
