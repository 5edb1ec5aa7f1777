/*
 * Shows one notification: show makes sure the single "reminders" channel exists, then builds the
 * notification and posts it on that channel.
 */
package h2

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.blogspot.zenravia.R

/** Posts the app's notifications (reminders, regular payments, push messages) on one channel. */
object NotificationUtils {
    private const val CHANNEL_ID = "reminders"

    @JvmStatic
    fun show(context: Context, id: Int, title: String?, text: String?) {
        val manager = NotificationManagerCompat.from(context)
        // Runs on every call. Creating a channel whose id already exists does not duplicate it, so
        // this only makes sure the channel is there before notify.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string._app_name))
                .build()
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_reminders)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .build()
        // Posting with an id that is already showing replaces that notification, so callers need
        // distinct ids to keep several visible.
        manager.notify(id, notification)
    }
}
