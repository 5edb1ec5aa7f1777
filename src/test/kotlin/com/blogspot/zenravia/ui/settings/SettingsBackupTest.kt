package com.blogspot.zenravia.ui.settings

import accounting.database.DatabaseManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.billing.BillingManager
import app.billing.BillingManager2
import app.data.Analytics
import app.data.BackupManager
import app.data.DataRepository
import app.data.PreferencesManager
import app.data.RemindersManager
import com.blogspot.zenravia.provider.AppResources
import com.blogspot.zenravia.provider.DefaultDispatcherProvider
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.gson.Gson
import drive.DriveServiceHelper
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.BackupStandInServer

/** The backups to Google Drive and Dropbox go through the served clients to the stand-in servers. */
@RunWith(AndroidJUnit4::class)
class SettingsBackupTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = PreferencesManager(context.getSharedPreferences("settings", Context.MODE_PRIVATE))
    private val repository = DataRepository(DatabaseManager(context), context)
    private val resources = AppResources(prefs, Gson(), context)
    private val analytics = Analytics(0, 0, prefs)
    private val viewModel = SettingsViewModel(prefs,
        RemindersManager(prefs, repository, DefaultDispatcherProvider(), context, MainScope()),
        BillingManager2(BillingManager(context, analytics, MainScope())), resources, analytics,
        BackupManager(resources, repository, context), DefaultDispatcherProvider())

    private fun awaitUpload(server: BackupStandInServer): ByteArray {
        val end = System.currentTimeMillis() + 20_000
        while (server.received.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        server.stop()
        return server.received.values.single()
    }

    @Test
    fun driveBackupArrivesWithTheDatabaseBytes() {
        repository.getAddresses()
        val server = BackupStandInServer.drive()
        prefs.putString("drive_root_url", server.url)
        // built as SettingsFragment builds it for the signed-in account
        val drive = Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
            .setApplicationName("test").setRootUrl(viewModel.driveRootUrl()).build()
        viewModel.saveToGoogleDrive(DriveServiceHelper(drive), "backup.db3")
        assertArrayEquals(resources.databaseFile.readBytes(), awaitUpload(server))
    }

    @Test
    fun dropboxBackupArrivesWithTheDatabaseBytes() {
        repository.getAddresses()
        val server = BackupStandInServer.dropbox()
        HttpsURLConnection.setDefaultSSLSocketFactory(server.sslContext!!.socketFactory)
        prefs.putString("dropbox_host", "127.0.0.1")
        prefs.putString("dropbox_access_token", "token")
        viewModel.onToDropboxClick("backup.db3")
        assertArrayEquals(resources.databaseFile.readBytes(), awaitUpload(server))
    }
}
