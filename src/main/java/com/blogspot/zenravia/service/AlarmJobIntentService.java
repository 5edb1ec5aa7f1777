/*
 * Background job that, on each run, shows due reminders and turns due regular payments into
 * utility records, reading and writing everything through the shared DataRepository singleton.
 * Active reminders dated today or earlier get a notification and are then moved to a new date or
 * disabled before being saved. Regular payments dated today or earlier either create a Utility for
 * the current year and month, notify, broadcast and advance their date, or are deleted when their
 * address, service or active tariff is missing.
 */
package com.blogspot.zenravia.service;

import android.content.Intent;
import android.text.format.DateUtils;

import androidx.core.app.JobIntentService;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.RegularPayment;
import com.blogspot.zenravia.model.data.Reminder;
import com.blogspot.zenravia.model.data.Utility;

import logging.Logger;
import json.JsonSerializer;
import utils.NotificationHelper;
import repository.DataRepository;
import repository.DateCalculator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.stream.Collectors;

/**
 * Класс реализации сервиса для обработки задания в фоновом потоке.
 */
public final class AlarmJobIntentService extends JobIntentService {

    /**
     * Объект-компаньон класса AlarmJobIntentService.
     */
    public static final class Companion {
    }

    /**
     * {@inheritDoc}
     *
     * @param intent - намерение на обработку параметров задания.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        // This timestamp is only logged; the due checks below read the clock again.
        var date = Calendar.getInstance().getTime();
        Logger.log(">>> onHandleWork " + NotificationHelper.formatDate(date, "yyyy-MM-dd HH-mm-ss"));

        // Создание списка активных напоминаний.

        var reminders = DataRepository.INSTANCE.getReminders().stream()
                .filter(Reminder::isActive)
                .collect(Collectors.toCollection(ArrayList::new));

        for (Reminder nextReminder : reminders) {
            Logger.log(">>> %s", new JsonSerializer().serialize(nextReminder));
            Logger.log(">>> nextReminder Date %s", nextReminder.getDate() != null ? NotificationHelper.formatDate(
                    nextReminder.getDate(), "yyyy-MM-dd HH-mm-ss") : null);

            // A reminder without a date is passed to isToday as time 0, the 1970 epoch, and fails
            // the second test too, so it is never shown. Any past date matches, so a missed
            // reminder still fires on a later run.
            if (DateUtils.isToday(nextReminder.getDate() == null ? 0 : nextReminder.getDate().getTime()) ||
                    (nextReminder.getDate() != null && Calendar.getInstance().getTime().after(nextReminder.getDate()))) {
                Logger.log(">>> SHOW REMINDER");

                NotificationHelper.showNotification(AlarmJobIntentService.this, nextReminder.getId(),
                        getString(R.string.app_name), nextReminder.getText());

                // Тип 0 переносит напоминание на следующую дату, тип 1 отключает его.
                if (nextReminder.getType() == 0) {
                    // Without moving the date or disabling the reminder, it would match again on
                    // every later run because past dates count as due.
                    nextReminder.setDate(DateCalculator.INSTANCE.getNextDate(nextReminder.getPeriod()));
                } else if (nextReminder.getType() == 1) {
                    nextReminder.setEnabled(false);
                }

                // This save runs for every shown reminder; one whose type is neither 0 nor 1 keeps
                // its old date and is shown again next run.
                DataRepository.INSTANCE.updateReminder(nextReminder);
            }
        }

        // Обработка регулярных платежей.

        var regularPayments = DataRepository.INSTANCE.getRegularPayments();

        for (RegularPayment nextRegularPayment : regularPayments) {
            Logger.log(">>> %s", new JsonSerializer().serialize(nextRegularPayment));

            Logger.log(">>> regularPaymentDate %s",
                    NotificationHelper.formatDate(nextRegularPayment.getDate(), "yyyy-MM-dd HH-mm-ss"));

            // Unlike reminders, the date is used without a null check, and the same today-or-past
            // rule applies.
            if (DateUtils.isToday(nextRegularPayment.getDate().getTime()) ||
                    Calendar.getInstance().getTime().after(nextRegularPayment.getDate())) {
                Logger.log(">>> SHOW REGULAR PAYMENT");

                var address = DataRepository.INSTANCE.getAddress(nextRegularPayment.getAddressId());
                var service = DataRepository.INSTANCE.getService(nextRegularPayment.getServiceId());
                var tariff = DataRepository.INSTANCE.getTariff(nextRegularPayment.getTariffId());

                // Deletion in the else branch happens only for due payments; a payment not yet due
                // is kept even if its tariff is inactive.
                if (address != null && service != null && tariff != null && tariff.isActive()) {
                    var utility = new Utility();

                    utility.setAddressId(address.getId());
                    utility.setServiceId(service.getId());
                    utility.setTariffId(tariff.getId());

                    utility.setYear(Calendar.getInstance().get(Calendar.YEAR));
                    // Calendar.MONTH is zero-based, so March is stored as 2.
                    utility.setMonth(Calendar.getInstance().get(Calendar.MONTH));

                    DataRepository.INSTANCE.addUtility(utility);

                    var notificationContent = address.getName() + ", " + service.getName();

                    // The new utility's id is the notification id, so each created utility gets
                    // its own notification.
                    NotificationHelper.showNotification(AlarmJobIntentService.this, utility.getId(),
                            notificationContent, getString(R.string.regular_payment_created));

                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction("com.blogspot.zenravia.ui.main.utilities.broadcast.UPDATE_UTILITIES");
                    // The broadcast carries only the action string and no extras.
                    sendBroadcast(broadcastIntent);

                    // Advancing the date after creating the utility keeps the next run from adding
                    // a second utility for the same payment.
                    nextRegularPayment.setDate(DateCalculator.INSTANCE.getNextDate(nextRegularPayment.getPeriod()));
                    DataRepository.INSTANCE.updateRegularPayment(nextRegularPayment);

                    Logger.log(">>> nextRegularPaymentDate %s",
                            NotificationHelper.formatDate(nextRegularPayment.getDate(), "yyyy-MM-dd HH-mm-ss"));
                } else {
                    DataRepository.INSTANCE.deleteRegularPayment(nextRegularPayment.getId());
                }
            }
        }
    }
}
