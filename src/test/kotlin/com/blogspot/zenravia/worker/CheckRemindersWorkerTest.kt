package com.blogspot.zenravia.worker

import accounting.database.DatabaseManager
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.data.DataRepository
import app.data.PreferencesManager
import app.data.RemindersManager
import com.blogspot.zenravia.model.data.RegularPayment
import com.blogspot.zenravia.model.data.Reminder
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.provider.DispatcherProvider
import com.blogspot.zenravia.receiver.AlarmReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date
import java.util.UUID

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class CheckRemindersWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val repository = DataRepository(DatabaseManager(context), context)
    private val yesterday = Date(System.currentTimeMillis() - 86_400_000L)
    private val nextWeek = Date(System.currentTimeMillis() + 7 * 86_400_000L)

    private fun runWorker(): ListenableWorker.Result {
        val parameters = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(),
            0, 0, { it.run() }, Dispatchers.Unconfined, WorkManagerTaskExecutor { it.run() },
            object : WorkerFactory() {
                override fun createWorker(c: Context, name: String, p: WorkerParameters) = null
            },
            { _, _, _ -> throw UnsupportedOperationException() }, { _, _, _ -> throw UnsupportedOperationException() })
        return CheckRemindersWorker(context, parameters, repository).doWork()
    }

    private fun notifications() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun dueRegularPaymentWritesTheBillAndMovesOnWhileOneWithoutItsServiceIsDropped() {
        val tariff = Tariff().apply { name = "Rent"; type = 4; enable = 1; params = mutableMapOf("price_0_t0" to "300") }
        repository.addTariff(tariff)
        val payment = RegularPayment(-1, 1, 2, tariff.id, 5, yesterday)
        repository.addRegularPayment(payment)
        repository.addRegularPayment(RegularPayment(-1, 1, 99, tariff.id, 5, yesterday))

        assertEquals(ListenableWorker.Result.success(), runWorker())

        val now = Calendar.getInstance()
        val bill = repository.getUtilityPayments(1, now[Calendar.MONTH], now[Calendar.YEAR]).single()
        assertEquals(2, bill.serviceId)
        assertEquals(tariff.id, bill.tariffId)
        val left = repository.getPelreTor().single()
        assertEquals(payment.paymentId, left.paymentId)
        assertTrue(left.date.after(Date()))
        assertEquals(1, notifications().size)
    }

    @Test
    fun onlyTheDueReminderNotifiesAndAOneDateReminderIsThenSwitchedOff() {
        repository.addReminder(Reminder(-1, "Pay rent", 1, 1, true, yesterday, 0))
        repository.addReminder(Reminder(-1, "Meter", 1, 1, true, nextWeek, 0))

        runWorker()

        assertEquals(1, notifications().size)
        assertEquals("Pay rent", shadowOf(notifications().single()).contentText)
        assertFalse(repository.reminders.single { it.name == "Pay rent" }.isEnabled)
        assertTrue(repository.reminders.single { it.name == "Meter" }.isEnabled)
    }

    @Test
    fun rescheduleSetsTheAlarmAtTheReminderTimeOnlyWhileSomethingIsLeftToCheck() {
        val preferences = PreferencesManager(context.getSharedPreferences("test", Context.MODE_PRIVATE))
        preferences.putInt("hour", 7)
        val dispatchers = object : DispatcherProvider {
            override fun io() = Dispatchers.Unconfined
            override fun getDefault() = Dispatchers.Unconfined
        }
        val manager = RemindersManager(preferences, repository, dispatchers, context, CoroutineScope(Dispatchers.Unconfined))
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))

        manager.reschedule()
        assertEquals(null, alarms.nextScheduledAlarm)

        repository.addReminder(Reminder(-1, "Meter", 0, 10, true, nextWeek, 0))
        manager.reschedule()
        val alarm = alarms.nextScheduledAlarm!!
        val time = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(7, time[Calendar.HOUR_OF_DAY])
        assertEquals(0, time[Calendar.MINUTE])
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        assertEquals(6, manager.daysUntil(nextWeek))
    }
}
