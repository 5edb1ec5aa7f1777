/*
 * Hands a notification message to AppFirebaseMessagingService and checks that it posts exactly one
 * notification carrying the message body.
 */
package com.blogspot.zenravia.service

import android.app.NotificationManager
import android.content.Context
import androidx.core.os.bundleOf
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A push message delivered to the messaging service (FCM's part played here) posts its notification. */
@RunWith(AndroidJUnit4::class)
class AppFirebaseMessagingServiceTest {
    @Test
    fun notificationMessagePostsItsNotification() {
        val service = Robolectric.setupService(AppFirebaseMessagingService::class.java)
        // The bundle carries the keys from which RemoteMessage builds its notification part. Only
        // the body's arrival in the content text is checked.
        service.onMessageReceived(RemoteMessage(bundleOf("from" to "fcm", "gcm.n.e" to "1",
            "gcm.n.title" to "Bills", "gcm.n.body" to "Time to pay")))
        val posted = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications.single()
        assertEquals("Time to pay", shadowOf(posted).contentText)
    }
}
