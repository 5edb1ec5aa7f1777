/*
 * Drives the settings screen of the running app. It covers a language change and the screen
 * restart it causes, and the reminder time moving the alarm. It also covers a backup to a picked
 * document, a restore from one, and backups to Google Drive and Dropbox sent to a local HTTP
 * server whose address is written into preferences. Screens the app starts, such as the document
 * picker or a sign-in, are answered through Robolectric's activity shadow. Results that only show
 * as snackbars are awaited by idling the main looper in a loop.
 */
package com.blogspot.zenravia.ui.settings

import accounting.database.DatabaseManager
import android.app.Activity
import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.data.DataRepository
import com.blogspot.zenravia.AppDriver.answerDialog
import com.blogspot.zenravia.AppDriver.click
import com.blogspot.zenravia.AppDriver.context
import com.blogspot.zenravia.AppDriver.drawer
import com.blogspot.zenravia.AppDriver.start
import com.blogspot.zenravia.AppDriver.texts
import com.blogspot.zenravia.R
import com.blogspot.zenravia.StartApp.idle
import com.blogspot.zenravia.model.data.Reminder
import com.blogspot.zenravia.model.data.Utility
import com.dropbox.core.android.AuthActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.Calendar
import javax.net.ssl.HttpsURLConnection
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowDialog
import standin.BackupStandInServer

/** The settings screen, reached from the drawer of the running app, and its jobs. */
@RunWith(AndroidJUnit4::class)
class SettingsTest {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val repository = DataRepository(DatabaseManager(context), context)

    private fun openSettings(): Activity = start().also { it.drawer("Settings") }

    /** Taps the row; the screen it starts (document picker, sign-in) answers with the data. */
    private fun tapAndAnswer(activity: Activity, id: Int, answer: Intent) {
        activity.click(id)
        // Takes the activity the tap started for a result and returns RESULT_OK with the answer,
        // as the picker or sign-in would.
        shadowOf(activity).nextStartedActivityForResult!!.let { shadowOf(activity).receiveResult(it.intent, Activity.RESULT_OK, answer) }
    }

    /** Whether the condition holds within some seconds: the app runs meanwhile (a snackbar's message shows for a moment). */
    private fun within(condition: () -> Boolean) =
        (1..400).any { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); condition() }

    private fun shows(activity: Activity, text: String) = within { activity.texts().contains(text) }

    /** A document the user picks: its name, as the documents provider gives it, and its bytes. */
    private fun document(name: String, bytes: ByteArray? = null) = Uri.parse("content://documents/$name").also {
        val resolver = shadowOf(context.contentResolver)
        // One row with the single column _display_name holding the name.
        resolver.setCursor(it, RoboCursor().apply { setColumnNames(listOf("_display_name")); setResults(arrayOf(arrayOf(name))) })
        bytes?.let { b -> resolver.registerInputStream(it, ByteArrayInputStream(b)) }
    }

    private fun chooseLanguage(activity: Activity, position: Int): Activity {
        activity.click(R.id.settings_ll_language)
        answerDialog(position)
        // the app restarts its screen in the language
        return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
    }

    @Test
    fun languageSetToEnglishThenPolishShowsTheScreensInIt() {
        // Language list positions: 2 is English and 3 is Polish, as the assertions show.
        var activity = chooseLanguage(openSettings(), 2)
        assertTrue(activity.texts().contains("Restore backup"))
        activity = chooseLanguage(activity, 3)
        assertEquals("pl", preferences.getString("language", null))
        assertTrue(activity.texts().contains("Przywróć kopię zapasową\nZapisz kopię zapasową na Dysku Google"))
        activity.onBackPressed()
        idle()
        // After Back, the main screen is in Polish too.
        assertTrue(activity.texts().contains("Brak odczytów"))
    }

    @Test
    fun reminderTimeChangedMovesTheAlarm() {
        // An enabled reminder, so there is an alarm to move.
        repository.addReminder(Reminder(-1, "Pay rent", 0, 10, true, java.util.Date(), 0))
        val activity = openSettings()
        activity.click(R.id.settings_ll_reminder_time)
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // 7:30 is set on the dialog and confirmed with its positive button.
        picker.updateTime(7, 30)
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        val alarm = Calendar.getInstance().apply {
            // The next alarm recorded by the AlarmManager shadow.
            timeInMillis = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.triggerAtTime
        }
        assertEquals(7 to 30, alarm[Calendar.HOUR_OF_DAY] to alarm[Calendar.MINUTE])
        assertTrue(activity.texts().contains("07:30"))
    }

    @Test
    fun backupToAFileRestoredIntoAChangedDatabaseBringsTheOldBillsBack() {
        val bill = Utility(serviceId = 1, addressId = 1, month = 2, year = 2026).also { repository.addUtility(it) }
        val activity = openSettings()
        val file = document("backup.db3")
        // Whatever the app writes to the document collects in this byte stream.
        val saved = ByteArrayOutputStream().also { shadowOf(context.contentResolver).registerOutputStream(file, it) }
        tapAndAnswer(activity, R.id.settings_ll_sd_card, Intent().setData(file))
        assertTrue(shows(activity, "Backup saved"))

        // Deleting the bill makes the restore observable.
        repository.deleteUtility(bill.id)
        tapAndAnswer(activity, R.id.settings_ll_restore, Intent().setData(document("backup.db3", saved.toByteArray())))
        assertTrue(shows(activity, "Backup restored"))
        // A fresh DatabaseManager reads the restored file.
        assertEquals(bill, DataRepository(DatabaseManager(context), context).getUtility(bill.id))
    }

    @Test
    fun restoreFromAFileThatIsNoDatabaseIsRefused() {
        val activity = openSettings()
        // A .txt name is refused by name alone, and the database keeps its single address.
        tapAndAnswer(activity, R.id.settings_ll_restore, Intent().setData(document("notes.txt", "notes".toByteArray())))
        assertTrue(shows(activity, "The file is not a backup of this app"))
        assertEquals(1, repository.getAddresses().size)

        // named as a backup but no database: the database in use stays
        val bill = Utility(serviceId = 1, addressId = 1, month = 2, year = 2026).also { repository.addUtility(it) }
        // A .db name passes the name check, so the bytes are read and found not to be a database.
        tapAndAnswer(activity, R.id.settings_ll_restore, Intent().setData(document("notes.db", "notes".toByteArray())))
        assertTrue(shows(activity, "Could not restore the backup"))
        // The bill added just before is still there, so the database in use was kept.
        assertEquals(bill, DataRepository(DatabaseManager(context), context).getUtility(bill.id))
    }

    /** The second tap backs up again without a new sign-in; both uploads carry the signed-in token. */
    private fun backsUpAgainWithTheToken(activity: Activity, server: BackupStandInServer, row: Int, token: String) {
        // Clears earlier starts so that any new sign-in activity would show below.
        shadowOf(activity).clearNextStartedActivities()
        activity.click(row)
        assertNull(shadowOf(activity).nextStartedActivity)
        // Waits for the second upload to reach the server.
        assertTrue(within { server.authorizations.size == 2 })
        // The server is stopped before its records are read.
        server.stop()
        assertEquals(listOf("Bearer $token", "Bearer $token"), server.authorizations)
        // Every upload body equals database.db byte for byte.
        server.received.values.forEach { assertArrayEquals(context.getDatabasePath("database.db").readBytes(), it) }
    }

    @Test
    fun driveBackupSignsInOnceAndArrivesWithTheDatabaseBytesAndTheAccountsToken() {
        val server = BackupStandInServer.drive()
        // The app's Drive requests go to the local server's URL.
        preferences.edit().putString("drive_root_url", server.url).commit()
        val activity = openSettings()
        tapAndAnswer(activity, R.id.settings_ll_google_drive,
            Intent().putExtra("authAccount", "me@example.com").putExtra("authtoken", "drive-token"))
        assertTrue(shows(activity, "Backup saved to Google Drive"))
        backsUpAgainWithTheToken(activity, server, R.id.settings_ll_google_drive, "drive-token")
    }

    @Test
    fun driveBackupThatFailsShowsTheAppsMessage() {
        // An address the upload cannot reach, so the app shows its failure message.
        preferences.edit().putString("drive_root_url", "http://127.0.0.1:9/").commit()
        val activity = openSettings()
        tapAndAnswer(activity, R.id.settings_ll_google_drive, Intent().putExtra("authAccount", "me@example.com").putExtra("authtoken", "t"))
        assertTrue(shows(activity, "Could not save the backup to Google Drive"))
    }

    @Test
    fun dropboxBackupSignsInOnceAndArrivesWithTheDatabaseBytesAndTheToken() {
        val server = BackupStandInServer.dropbox()
        // HTTPS connections use the server's SSL context for the rest of the run.
        HttpsURLConnection.setDefaultSSLSocketFactory(server.sslContext!!.socketFactory)
        // The Dropbox client is pointed at the loopback host.
        preferences.edit().putString("dropbox_host", "127.0.0.1").commit()
        val activity = openSettings()
        activity.click(R.id.settings_ll_dropbox)
        // The SDK's sign-in activity opens Dropbox's sign-in page; the page answers with the redirect to the app's scheme.
        val auth = Robolectric.buildActivity(AuthActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        idle()
        // The state sent in the sign-in URL must come back in the redirect for the activity to
        // accept it.
        val state = shadowOf(auth.get()).nextStartedActivity.data!!.getQueryParameter("state")
        // The redirect's oauth_token_secret is the token the uploads must carry.
        auth.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("db-placeholder-app-key://1/connect?oauth_token=oauth2:" +
            "&oauth_token_secret=dropbox-token&uid=7&state=" + Uri.encode(state))))
        // The activity finishes once it accepts the redirect.
        assertTrue(auth.get().isFinishing)
        // The first tap after sign-in uploads.
        activity.click(R.id.settings_ll_dropbox)
        assertTrue(shows(activity, "Backup saved to Dropbox"))
        backsUpAgainWithTheToken(activity, server, R.id.settings_ll_dropbox, "dropbox-token")
    }
}
