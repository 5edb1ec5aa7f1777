/*
 * Handles incoming Firebase messages: logs the sender, then passes any notification payload's
 * title and body to NotificationUtils.show.
 */
package com.blogspot.zenravia.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import h2.NotificationUtils
import logging.AppLogger

class AppFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLogger.log("From: %s", remoteMessage.from)

        val notification = remoteMessage.notification

        // Messages without a notification payload, such as data-only ones, stop after the sender
        // log.
        notification?.let {
            AppLogger.log("Message Notification Body: %s", notification.body)
            NotificationUtils.show(this, 0, notification.title, notification.body)
        }
    }
}
