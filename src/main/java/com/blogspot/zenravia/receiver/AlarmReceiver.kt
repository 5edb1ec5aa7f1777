/*
 * On each alarm broadcast, injects itself through the application component, queues one run of the
 * reminder check in WorkManager and has the reminders manager set the next alarm.
 */
package com.blogspot.zenravia.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.data.RemindersManager
import com.blogspot.zenravia.worker.CheckRemindersWorker
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import receivers.AlarmReceiverInjector

/** Fired by the daily reminder alarm: runs CheckRemindersWorker and sets the next day's alarm. */
class AlarmReceiver : BroadcastReceiver() {

    /**
     * Set only by the injection call in onReceive; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var remindersManager: RemindersManager

    override fun onReceive(context: Context, intent: Intent) {
        (BroadcastReceiverComponentManager.generatedComponent(context) as AlarmReceiverInjector).injectAlarmReceiver(this)
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(CheckRemindersWorker::class.java))
        remindersManager.reschedule()
    }
}
