package com.blogspot.zenravia.ui.settings

import android.accounts.Account
import android.app.Activity
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker

import com.blogspot.zenravia.App
import com.blogspot.zenravia.R
import com.blogspot.zenravia.base.mvp.BaseActivity
import com.blogspot.zenravia.common.BackupStoreInstance
import com.blogspot.zenravia.common.ErrorLogger
import com.blogspot.zenravia.model.data.ChangeItem
import com.blogspot.zenravia.utils.DriveRepository
import com.blogspot.zenravia.utils.formatDate
import com.blogspot.zenravia.utils.formatForDisplay
import com.blogspot.zenravia.utils.getDatePattern
import com.dropbox.core.android.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes

import java.util.Date

import kotlinx.android.synthetic.main.activity_settings.*

import timber.log.Timber

class SettingsActivity :
    BaseActivity(R.layout.activity_settings),
    SettingsView,
    TimePickerDialog.OnTimeSetListener,
    SyncDialog.SyncDialogListener,
    SettingsDialog.SettingsViewListener {

    private lateinit var presenter: SettingsPresenter

    private var driveRepository: DriveRepository? = null

    private val sdCardSaveLayout: LinearLayout
        get() = settings_sd_card

    private val restoreFileLayout: LinearLayout
        get() = settings_restore

    private val exportDbLayout: LinearLayout
        get() = settings_export_db

    private val googleDriveSaveLayout: LinearLayout
        get() = settings_google_drive_save

    private val progressBarView: FrameLayout
        get() = settings_progress

    private val reminderTimeButton: Button
        get() = settings_reminder_time

    private val sdCardDateView: TextView
        get() = settings_sd_card_date

    private val shareWithLinkSwitch: SwitchMaterial
        get() = settings_share_with_link

    private val versionView: TextView
        get() = settings_version

    private val dropboxDateView: TextView
        get() = settings_dropbox_date

    private val googleDriveDateView: TextView
        get() = settings_google_drive_date

    private val languageButton: Button
        get() = settings_language

    private val buyProLayout: LinearLayout
        get() = settings_buy_pro

    private val dropboxSyncLayout: LinearLayout
        get() = settings_dropbox

    private val googleSignInLayout: LinearLayout
        get() = settings_google_sign_in

    private val helpLayout: LinearLayout
        get() = settings_help

    private val emailLayout: LinearLayout
        get() = settings_email

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.settings))

        // A presenter kept across recreation is reused; if nothing was stored or the stored one is
        // another type, the safe cast yields null and a fresh presenter is created.
        presenter = BackupStoreInstance.getPresenter(savedInstanceState) as? SettingsPresenter ?: SettingsPresenter()
        bindClickListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Detach before storing, so the kept presenter holds no reference to this activity while
        // it is being torn down.
        presenter.attach(null)
        BackupStoreInstance.store(presenter, outState)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // The presenter reaches the view only between onResume and onPause; updateInfo runs after
        // attach so its callbacks have a view to land on.
        presenter.attach(this)
        presenter.updateInfo()
    }

    override fun onPause() {
        presenter.attach(null)
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home closes the screen, and the item is still passed to super.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun bindClickListeners() {
        updateVersionInfo()
        exportDbLayout.setOnClickListener { createBackupDocument() }
        googleSignInLayout.setOnClickListener {
            // An account already signed in is reused and the sign-in screen is skipped; only when
            // there is none does the sign-in flow start.
            GoogleSignIn.getLastSignedInAccount(this)?.let {
                initDriveService(it.account)
                return@setOnClickListener
            }

            startGoogleSignIn()
        }
        dropboxSyncLayout.setOnClickListener { presenter.startDropboxAuth() }
        restoreFileLayout.setOnClickListener { openFilePicker() }
        sdCardSaveLayout.setOnClickListener { presenter.saveToSdCard() }
        googleDriveSaveLayout.setOnClickListener { presenter.sync() }
        buyProLayout.setOnClickListener {
            buyPro("button")
        }
        emailLayout.setOnClickListener {
            val uri = Uri.fromParts("mailto", getString(R.string.settings_email), null)
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            startActivity(
                Intent.createChooser(
                    intent,
                    getString(R.string.settings_send_mail)
                )
            )
        }
        helpLayout.setOnClickListener {
            SyncDialog.show(supportFragmentManager)
        }
        // The progress overlay is drawn partly see-through over the settings.
        progressBarView.alpha = 0.8f
    }

    override fun startDropboxAuth() {
        Auth.startOAuth2Authentication(this, getString(R.string.app_key))
    }

    private fun startGoogleSignIn() {
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.x)
            .b()
            .requestScopes(Scope(DriveScopes.DRIVE_FILE))
            .build()

        val googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions)

        // 60: Google sign-in request
        startActivityForResult(googleSignInClient.signInIntent, 60)
    }

    /**
     * The account may be null. The built repository is kept here and handed to the presenter,
     * which does the Drive work.
     */
    private fun initDriveService(account: Account?) {
        // Use the authenticated account to sign in to the Drive service.
        val credential = GoogleAccountCredential
            .usingOAuth2(this, setOf(DriveScopes.DRIVE_FILE))
            .apply {
                selectedAccount = account
            }

        val googleDriveService = Drive.Builder(
            AndroidHttp.newCompatibleTransport(),
            f.c.b.a.b.j.a(),
            credential
        ).setApplicationName(getString(R.string.app_name))
            .build()
        driveRepository = DriveRepository(googleDriveService).also {
            presenter.setDriveRepository(it)
        }
    }

    override fun signOutFromGoogle() {
        // Sign-out is requested only when an account is signed in; otherwise this does nothing.
        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.x)
                .b()
                .requestScopes(Scope(DriveScopes.DRIVE_FILE))
                .build()

            GoogleSignIn.getClient(this, googleSignInOptions).signOut()
                .addOnCompleteListener { Timber.b("=- signOut ok") }
        }
    }

    override fun updateVersionInfo() {
        // The buy option is hidden and the pro version string shown whenever isPro() is true; both
        // are read again on each pro-state change.
        buyProLayout.visibility = if (isPro()) View.GONE else View.VISIBLE
        versionView.text = getString(
            if (isPro()) R.string.version_pro else R.string.version,
            "2.1.6"
        )
        // The saved language code is shown upper-cased.
        languageButton.text = App.getInstance().getSavedLanguage().toUpperCase()
    }

    override fun onProStateChanged(pro: Boolean) {
        updateVersionInfo()
    }

    override fun showProgress(show: Boolean) {
        progressBarView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * A time of zero or less hides the date, though the text is still set from it.
     */
    override fun showGoogleDriveDate(time: Long) {
        googleDriveDateView.visibility = if (time > 0) View.VISIBLE else View.GONE
        googleDriveDateView.text =
            String.format(
                getString(R.string.settings_last_save),
                Date(time).formatForDisplay(pattern = getDatePattern(this))
            )
    }

    override fun showDropboxDate(time: Long) {
        dropboxDateView.visibility =
            if (time > 0) View.VISIBLE else View.GONE
        dropboxDateView.text =
            String.format(
                getString(R.string.settings_last_save),
                Date(time).formatForDisplay(pattern = getDatePattern(this))
            )
    }

    override fun showSdCardDate(time: Long) {
        sdCardDateView.visibility = if (time > 0) View.VISIBLE else View.GONE
        sdCardDateView.text =
            String.format(
                getString(R.string.settings_last_save),
                Date(time).formatForDisplay(pattern = getDatePattern(this))
            )
    }

    override fun showReminderTime(reminderTime: String) {
        reminderTimeButton.text = reminderTime
    }

    override fun showChanges(changes: List<ChangeItem>) {
        ChangesDialog.show(supportFragmentManager, changes)
    }

    override fun setShareWithLink(isChecked: Boolean) {
        // The listener is removed while isChecked is set from code, so presenter-driven updates do
        // not call presenter.setShareWithLink back and loop.
        shareWithLinkSwitch.setOnCheckedChangeListener(null)
        shareWithLinkSwitch.isChecked = isChecked
        // This lambda's isChecked shadows the method parameter and carries the user's new value.
        shareWithLinkSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.setShareWithLink(isChecked, isPro())
        }
    }

    override fun changeLanguage(languageCode: String) {
        presenter.setLanguage(languageCode)
    }

    override fun reloadActivity() {
        recreate()
    }

    override fun showTimePicker(hour: Int, minute: Int) {
        // The clock style follows the device's 24-hour setting.
        TimePickerDialog(
            this,
            this,
            hour,
            minute,
            DateFormat.is24HourFormat(this)
        ).show()
    }

    override fun onTimeSet(timePicker: TimePicker, hour: Int, minute: Int) {
        presenter.setReminderTime(hour, minute)
    }

    fun openFilePicker() {
        // 62: restore from a picked file
        Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/*"
        }.also { this.startActivityForResult(it, 62) }
    }

    fun createBackupDocument() {
        // The timestamp in the name changes every second, so repeated exports are offered distinct
        // names; the time part uses hyphens, not colons.
        val fileName = getString(R.string.settings_db_name) + " " +
                Date().formatDate("yyyy-MM-dd HH-mm-ss") + ".db3"
        // 61: save the database into a new document
        Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/*"
            putExtra(Intent.EXTRA_TITLE, fileName)
        }.also { this.startActivityForResult(it, 61) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)

        // Request codes 60, 61 and 62 must match the ones passed to startActivityForResult.
        // Cancelled results and results without a data Uri are ignored.
        if (requestCode == 62 && resultCode == Activity.RESULT_OK) {
            resultData?.data?.also {
                Timber.b("uri: %s", it)
                presenter.restoreFromFile(it)
            }
        } else if (requestCode == 61 && resultCode == Activity.RESULT_OK) {
            resultData?.data?.also {
                Timber.b("uri: %s", it)
                presenter.saveAsFile(it)
            }
        } else if (requestCode == 60 && resultCode == Activity.RESULT_OK) {
            // A failed sign-in is only logged; on success the Drive service is built for the
            // returned account.
            GoogleSignIn.getSignedInAccountFromIntent(resultData)
                .addOnSuccessListener { googleAccount -> initDriveService(googleAccount.account) }
                .addOnFailureListener { e -> ErrorLogger.log(e) }
        }
    }

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, SettingsActivity::class.java)
            // With these flags an existing instance is brought to the top and reused instead of
            // stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }
}
