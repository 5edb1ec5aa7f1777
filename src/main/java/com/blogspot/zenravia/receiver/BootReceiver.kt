package com.blogspot.zenravia.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.data.RemindersManager
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import receivers.BootReceiverInjector

/** Alarms are lost on reboot: sets the reminder alarm again once the device has started. */
class BootReceiver : BroadcastReceiver() {

    lateinit var remindersManager: RemindersManager

    override fun onReceive(context: Context, intent: Intent) {
        (BroadcastReceiverComponentManager.generatedComponent(context) as BootReceiverInjector).injectBootReceiver(this)
        remindersManager.reschedule()
    }
}
