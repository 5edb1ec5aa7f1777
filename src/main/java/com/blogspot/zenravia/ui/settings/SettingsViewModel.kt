/*
 * Drives a settings screen by reading stored preferences into one UiState published through
 * LiveData, and turning user actions into preference writes, backup uploads or restores, and
 * one-shot UiEvents sent through the inherited dispatchEvent. Backups take three paths:
 * exportDatabase to a chosen Uri, an upload Task through DriveServiceHelper, and a Dropbox upload
 * run on the io dispatcher. Each successful backup stores a millisecond timestamp under its
 * last_backup_* key. start fills the state from preferences, and later handlers copy the current
 * value, so fields they don't touch keep what start loaded.
 */
package com.blogspot.zenravia.ui.settings

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.blogspot.zenravia.R
import com.android.billingclient.api.SkuDetails
import com.blogspot.zenravia.model.data.Change
import com.dropbox.core.DbxHost
import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.android.Auth
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.WriteMode
import app.menu.BuyProViewModel
import com.blogspot.zenravia.provider.DispatcherProvider
import com.blogspot.zenravia.provider.AppResources
import com.google.api.services.drive.Drive
import drive.DriveServiceHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.billing.BillingManager2
import app.data.BackupManager
import app.data.OperationResult
import app.data.Analytics
import app.data.PreferencesManager
import app.data.RemindersManager
import java.io.FileInputStream
import java.util.Calendar

class SettingsViewModel(
    private val preferencesManager: PreferencesManager,
    private val remindersManager: RemindersManager,
    private val billingRepository: BillingManager2,
    private val utilsProvider: AppResources,
    private val firebaseManager: Analytics,
    private val fileRepository: BackupManager,
    private val dispatchers: DispatcherProvider
) : BuyProViewModel() {

    /**
     * Starts as an all-default UiState, so the copy calls below have a value to copy even before
     * start has run.
     */
    private val mutableUiState = MutableLiveData(UiState())
    val uiState = mutableUiState as LiveData<UiState>

    // A new LiveData is built from the repository flow on every access
    val billingStatus: LiveData<Int>
        get() = billingRepository.purchaseFlow.asLiveData() as LiveData<Int>

    fun start() {
        firebaseManager.logScreen("Settings")
        viewModelScope.launch {
            // With nothing stored, the defaults of 9 and 0 give a reminder time of 09:00.
            val hour = preferencesManager.getInt("hour", 9)
            val minute = preferencesManager.getInt("minute", 0)
            // reminderTime pads each part below 10 with a zero: hour 7 and minute 5 become 07:05,
            // while 14 and 30 stay 14:30. This replaces the whole state, so a showLoading flag set
            // earlier goes back to false.
            mutableUiState.value = UiState(
                lastBackupSdCard = preferencesManager.getLong("last_backup_sd_card"),
                lastBackupGoogleDrive = preferencesManager.getLong("last_backup_google_drive"),
                lastBackupDropbox = preferencesManager.getLong("last_backup_dropbox"),
                reminderTime = "${if (hour < 10) "0$hour" else hour}:${if (minute < 10) "0$minute" else minute}",
                shareWithLink = preferencesManager.getBoolean("share_with_link", true),
                language = preferencesManager.language,
                isPro = billingRepository.productFlow.value as Boolean
            )
        }
    }

    /**
     * Shared failure path for the Drive upload: it logs, clears the spinner that saveToGoogleDrive
     * turned on, and then sends the message followed by ErrorDismissed, in that order.
     */
    private fun onDriveFailure(e: Exception) {
        firebaseManager.logWarning("GoogleDrive fail")
        firebaseManager.logException(e)
        mutableUiState.value = mutableUiState.value?.copy(showLoading = false)
        dispatchEvent(ShowMessage(R.string.settings_error_export_to_drive))
        dispatchEvent(ErrorDismissed)
    }

    /**
     * Returns the launched Job so a caller can wait on it. Success records the SD card time and
     * shows settings_db_save; an Error logs its code and shows its own resId.
     */
    fun saveDatabase(uri: Uri): Job {
        return viewModelScope.launch {
            when (val result = fileRepository.exportDatabase(uri)) {
                is OperationResult.Success -> {
                    preferencesManager.putLong("last_backup_sd_card", Calendar.getInstance().timeInMillis)
                    firebaseManager.logEvent("SD")
                    dispatchEvent(ShowMessage(R.string.settings_db_save))
                }
                is OperationResult.Error -> {
                    firebaseManager.logWarning(result.code)
                    dispatchEvent(ShowMessage(result.resId))
                }
            }
        }
    }

    fun restoreDatabase(uri: Uri): Job {
        return viewModelScope.launch {
            when (val result = fileRepository.importDatabase(uri)) {
                is OperationResult.Success -> {
                    // A successful import zeroes all three last-backup times. The UiState is not
                    // changed here, so the screen shows the zeros only after start reads the
                    // preferences again.
                    preferencesManager.putLong("last_backup_sd_card", 0)
                    preferencesManager.putLong("last_backup_google_drive", 0)
                    preferencesManager.putLong("last_backup_dropbox", 0)
                    firebaseManager.logEvent("restore")
                    dispatchEvent(ShowMessage(R.string.settings_db_restore))
                }
                is OperationResult.Error -> {
                    firebaseManager.logWarning(result.code)
                    dispatchEvent(ShowMessage(result.resId))
                }
            }
        }
    }

    fun saveToGoogleDrive(driveServiceHelper: DriveServiceHelper, dbName: String) {
        // The spinner goes on before the upload; the success listener turns it off together with
        // the new time, and the failure listener turns it off through onDriveFailure.
        mutableUiState.value = mutableUiState.value?.copy(showLoading = true)
        // upload returns a Task whose listeners run later, so this method returns before the
        // upload ends.
        driveServiceHelper.upload(dbName, utilsProvider.databaseFile)
            .addOnSuccessListener {
                val date = Calendar.getInstance().timeInMillis
                firebaseManager.logEvent("GoogleDrive")
                preferencesManager.putLong("last_backup_google_drive", date)
                mutableUiState.value = mutableUiState.value?.copy(lastBackupGoogleDrive = date, showLoading = false)
                dispatchEvent(ShowMessage(R.string.settings_db_save_to_google_drive))
            }
            .addOnFailureListener { onDriveFailure(it) }
    }

    fun onToDropboxClick(dbName: String) {
        // A stored token is preferred; otherwise the one from a finished Dropbox auth flow is used
        val accessToken = preferencesManager.getString("dropbox_access_token", null) ?: Auth.getOAuth2Token()
        // With no token at all, the UI is asked to start Dropbox auth; a later click can then pick
        // up the token through Auth.getOAuth2Token.
        if (accessToken == null) {
            dispatchEvent(DropboxAuthRequest)
        } else {
            viewModelScope.launch {
                mutableUiState.value = mutableUiState.value?.copy(showLoading = true)
                try {
                    withContext(dispatchers.io()) {
                        // Storing the token here means later clicks use the stored one instead of
                        // the auth flow result.
                        preferencesManager.putString("dropbox_access_token", accessToken)
                        val config = DbxRequestConfig.newBuilder(utilsProvider.appName).build()
                        val client = DbxClientV2(config, accessToken, dropboxHost())
                        val inputStream = FileInputStream(utilsProvider.databaseFile)
                        // OVERWRITE replaces any file of the same name at the Dropbox root, so
                        // repeated backups keep a single file per dbName.
                        client.files().uploadBuilder("/$dbName").withMode(WriteMode.OVERWRITE).uploadAndFinish(inputStream)
                        inputStream.close()
                    }
                    // Reached only when the upload block finished without throwing; any exception
                    // skips the timestamp and goes to the catch.
                    val date = Calendar.getInstance().timeInMillis
                    firebaseManager.logEvent("Dropbox")
                    preferencesManager.putLong("last_backup_dropbox", date)
                    mutableUiState.value = mutableUiState.value?.copy(lastBackupDropbox = date)
                    dispatchEvent(ShowMessage(R.string.settings_db_save_to_dropbox))
                } catch (e: Exception) {
                    firebaseManager.logException(e)
                    firebaseManager.logWarning("Dropbox fail")
                    dispatchEvent(ShowMessage(R.string.settings_error_export_to_dropbox))
                } finally {
                    // Runs after both success and failure, so the spinner set at the start of the
                    // coroutine is cleared either way.
                    mutableUiState.value = mutableUiState.value?.copy(showLoading = false)
                }
            }
        }
    }

    /** The Drive server the backup goes to: the "drive_root_url" setting, else Google's. */
    fun driveRootUrl(): String = preferencesManager.getString("drive_root_url", Drive.DEFAULT_ROOT_URL)!!

    /**
     * The Dropbox servers the backup goes to: the "dropbox_host" setting (one host[:port] serving the API and the
     * content), else Dropbox's.
     */
    private fun dropboxHost(): DbxHost =
        preferencesManager.getString("dropbox_host", null)?.let { DbxHost(it, it, it, it) } ?: DbxHost.DEFAULT

    /**
     * Preferences are written and reminders rescheduled inside a coroutine, while the shown time
     * updates right away with the same zero padding as start; for example, 8 and 0 show as 08:00.
     */
    fun onReminderTimeSelected(hour: Int, minute: Int) {
        viewModelScope.launch {
            preferencesManager.putInt("hour", hour)
            preferencesManager.putInt("minute", minute)
            remindersManager.reschedule()
        }
        mutableUiState.value = mutableUiState.value?.copy(
            reminderTime = "${if (hour < 10) "0$hour" else hour}:${if (minute < 10) "0$minute" else minute}"
        )
    }

    /**
     * Only the preference is written; the shareWithLink in UiState stays as start loaded it.
     */
    fun onShareWithLinkChanged(share: Boolean) {
        preferencesManager.putBoolean("share_with_link", share)
    }

    /**
     * Loads the change log on the io dispatcher and sends it to the UI as ShowChangeLogDialog; the
     * Job is returned so callers can wait on it.
     */
    fun onVersionClick(): Job {
        return viewModelScope.launch {
            val changes = withContext(dispatchers.io()) {
                utilsProvider.loadChangeLog()
            }
            dispatchEvent(ShowChangeLogDialog(changes))
        }
    }

    fun onBuyProClick() {
        showBuyPro("button")
    }

    /**
     * Passes the inherited showBuyPro overload only the skuDetailsList entries that are
     * SkuDetails, minus the trial SKU. onBuyProClick supplies the location "button".
     */
    protected fun showBuyPro(location: String) {
        val skuDetails = billingRepository
            .skuDetailsList.filterIsInstance<SkuDetails>()
            // The trial SKU is left out of the offered items
            .filter { it.sku != "pro_for_12_months_with_trial_period_v2" }
        showBuyPro(skuDetails, location)
    }

    /**
     * Reads the stored time on each click, with the same 9 and 0 defaults as start, so the picker
     * opens at the saved values rather than parsing the shown string.
     */
    fun onReminderTimeClick() {
        val hour = preferencesManager.getInt("hour", 9)
        val minute = preferencesManager.getInt("minute", 0)
        dispatchEvent(ShowTimePicker(hour, minute))
    }

    /**
     * The language is set both on preferencesManager.language and under the "language" key before
     * LanguageChanged is sent. The language in UiState is not updated here.
     */
    fun onLanguageSelected(language: String) {
        firebaseManager.logSetting(language, "language")
        preferencesManager.language = language
        preferencesManager.putString("language", language)
        dispatchEvent(LanguageChanged)
    }

    /**
     * Hands the purchase to the billing manager; its outcome is not observed in this class.
     */
    fun purchasePro(activity: Activity, sku: String, location: String) {
        billingRepository.launchBillingFlow(activity, sku, location)
    }

    /**
     * Backup times are milliseconds from Calendar, where 0 means none was recorded or a restore
     * reset it. reminderTime is the zero-padded hour:minute text built by start or
     * onReminderTimeSelected.
     */
    data class UiState(
        var lastBackupSdCard: Long = 0L,
        var lastBackupGoogleDrive: Long = 0L,
        var lastBackupDropbox: Long = 0L,
        var reminderTime: String = "",
        var shareWithLink: Boolean = false,
        var language: String = "",
        val showLoading: Boolean = false,
        var isPro: Boolean = false
    )

    /**
     * One-shot events sent through dispatchEvent. ShowMessage carries a string resource id, and
     * DropboxAuthRequest asks the UI to start Dropbox authentication.
     */
    data class ShowMessage(val resId: Int) : BuyProViewModel.UiEvent
    object ErrorDismissed : BuyProViewModel.UiEvent
    data class ShowChangeLogDialog(val changes: List<Change>) : BuyProViewModel.UiEvent
    data class ShowTimePicker(val hour: Int, val minute: Int) : BuyProViewModel.UiEvent
    object LanguageChanged : BuyProViewModel.UiEvent
    object DropboxAuthRequest : BuyProViewModel.UiEvent
}
