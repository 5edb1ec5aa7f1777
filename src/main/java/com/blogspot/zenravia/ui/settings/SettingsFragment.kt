/*
 * Settings screen that turns taps into SettingsViewModel calls and redraws itself from the view
 * model's UiState. onViewCreated binds the layout, wires the click listeners and the result
 * listeners of the language and buy-pro dialogs, observes uiState, and then starts the view model.
 * Backups go three ways: a document picker to save or restore a database file, Google sign-in
 * followed by a Drive client built for that account, and Dropbox OAuth started when the view model
 * asks. One-off requests from the view model arrive through onUiEvent, and a picked reminder time
 * returns through onTimeSet.
 */
package com.blogspot.zenravia.ui.settings

import android.accounts.Account
import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.binding.SettingsBinding
import app.data.Analytics
import app.menu.BuyProViewModel
import app.settings.SettingsNavDirections
import com.blogspot.zenravia.R
import com.blogspot.zenravia.ui.dialog.ChangeLogDialog
import com.dropbox.core.android.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import dagger.hilt.android.AndroidEntryPoint
import drive.DriveServiceHelper
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment(R.layout.fragment_settings), TimePickerDialog.OnTimeSetListener {

    @Inject
    lateinit var firebaseManager: Analytics

    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * and the rebuilt view is redrawn from its uiState.
     */
    override val viewModel: SettingsViewModel by viewModels()

    private lateinit var binding: SettingsBinding

    /**
     * The launchers are registered while the fragment is being constructed, since the Activity
     * Result API requires this before STARTED. Any result other than RESULT_OK, such as a
     * cancelled sign-in, leaves Drive untouched.
     */
    private val signIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            GoogleSignIn.getSignedInAccountFromIntent(result.data)
                .addOnSuccessListener { initDriveService(it.account) }
                .addOnFailureListener { firebaseManager.logException(it) }
        }
    }

    /**
     * A null Uri means the picker was closed without a choice, and nothing is restored.
     */
    private val restoreFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { viewModel.restoreDatabase(it) }
    }

    /**
     * This is launched with dbName() as the suggested title; a null Uri means the user backed out.
     */
    private val saveFile = registerForActivityResult(ActivityResultContracts.CreateDocument("application/*")) { uri: Uri? ->
        uri?.let { viewModel.saveDatabase(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding comes first because the listeners and the observer below all use it.
        binding = SettingsBinding.bind(view)
        setupToolbar(getString(R.string.settings), null, R.drawable.ic_back)
        bindClickListeners()
        // These keys must match the ones the dialogs put; a bundle without a language code is
        // ignored.
        setFragmentResultListener("choose_language_dialog") { _, bundle ->
            bundle.getString("result_language_code")?.let { viewModel.onLanguageSelected(it) }
        }
        setFragmentResultListener("BUY_PRO_DIALOG") { _, bundle ->
            bundle.getString("RESULT_SKU")?.let {
                // A missing location is passed on as an empty string, and the purchase gets the
                // activity rather than a plain context.
                viewModel.purchasePro(requireActivity(), it, bundle.getString("RESULT_LOCATION") ?: "")
            }
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // updateInfo never touches a stale binding.
        viewModel.uiState.observe(viewLifecycleOwner) { updateInfo(it) }
        viewModel.start()
    }

    private fun bindClickListeners() {
        binding.llSdCard.setOnClickListener { createBackupDocument() }
        binding.llRestore.setOnClickListener { openFilePicker() }
        // An account that is already signed in skips the sign-in screen; the labelled return keeps
        // startGoogleSignIn from running as well.
        binding.llGoogleDrive.setOnClickListener {
            GoogleSignIn.getLastSignedInAccount(requireContext())?.let {
                initDriveService(it.account)
                return@setOnClickListener
            }
            startGoogleSignIn()
        }
        binding.llDropbox.setOnClickListener { viewModel.onToDropboxClick(dbName()) }
        binding.llBuyPro.setOnClickListener { viewModel.onBuyProClick() }
        binding.llLanguage.setOnClickListener { findNavController().navigate(SettingsNavDirections.actionToChooseLanguageDialog()) }
        binding.bAppLanguage.setOnClickListener { findNavController().navigate(SettingsNavDirections.actionToChooseLanguageDialog()) }
        binding.llReminderTime.setOnClickListener { viewModel.onReminderTimeClick() }
        binding.bReminderTime.setOnClickListener { viewModel.onReminderTimeClick() }
        binding.llVersion.setOnClickListener { viewModel.onVersionClick() }
        // toggle() fires the checked-change listener that updateInfo installs, so the view model
        // hears a row tap as a switch change.
        binding.llShare.setOnClickListener { binding.sShare.toggle() }
        binding.llMail.setOnClickListener {
            // A mailto Uri with ACTION_SENDTO limits the chooser to apps that handle mailto links.
            val uri = Uri.fromParts("mailto", getString(R.string.settings_email), null)
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            startActivity(Intent.createChooser(intent, getString(R.string.settings_send_mail)))
        }
        binding.flProgressBar.alpha = 0.8f
    }

    private fun updateInfo(state: SettingsViewModel.UiState) {
        // The buy option is hidden and the pro version string shown whenever the app is pro.
        binding.llBuyPro.visibility = if (state.isPro) View.GONE else View.VISIBLE
        // VERSION_NAME fills the format argument of either string.
        binding.tvVersion.text = getString(if (state.isPro) R.string.version_pro else R.string.version, VERSION_NAME)
        binding.bAppLanguage.text = state.language.uppercase()
        binding.bReminderTime.text = state.reminderTime
        binding.flProgressBar.visibility = if (state.showLoading) View.VISIBLE else View.GONE
        showDate(binding.tvSdCardDate, state.lastBackupSdCard)
        showDate(binding.tvGoogleDriveDate, state.lastBackupGoogleDrive)
        showDate(binding.tvDropboxDate, state.lastBackupDropbox)
        // The listener is removed while isChecked is set from code, so state updates do not call
        // the view model back.
        binding.sShare.setOnCheckedChangeListener(null)
        binding.sShare.isChecked = state.shareWithLink
        binding.sShare.setOnCheckedChangeListener { _, isChecked -> viewModel.onShareWithLinkChanged(isChecked) }
    }

    /**
     * A time of zero or less hides the date.
     */
    private fun showDate(view: TextView, time: Long) {
        // The times are epoch milliseconds, shown in the device's short date format; the text is
        // still set while the view is hidden.
        view.visibility = if (time > 0) View.VISIBLE else View.GONE
        view.text = String.format(getString(R.string.settings_last_save),
            DateFormat.getDateFormat(requireContext()).format(Date(time)))
    }

    override fun onUiEvent(event: BuyProViewModel.UiEvent) {
        when (event) {
            is SettingsViewModel.ShowMessage -> showMessage(event.resId)
            is SettingsViewModel.ShowChangeLogDialog ->
                // The Java companion is reached through an instance: Kotlin does not see a static field named like a nested class.
                findNavController().navigate(ChangeLogDialog.Companion(null).createAction(event.changes, getString(R.string.dialogs_versions_history)))
            is SettingsViewModel.ShowTimePicker -> showTimePicker(event.hour, event.minute)
            is SettingsViewModel.LanguageChanged -> requireActivity().recreate()
            is SettingsViewModel.DropboxAuthRequest -> startDropboxAuth()
        }
    }

    private fun startDropboxAuth() {
        // Opens the Dropbox sign-in with the app key kept in resources.
        Auth.startOAuth2Authentication(requireContext(), getString(R.string.app_key))
    }

    private fun startGoogleSignIn() {
        // The DRIVE_FILE scope limits access to files the app creates or opens, which is the
        // access an upload uses.
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(DriveScopes.DRIVE_FILE))
            .build()
        signIn.launch(GoogleSignIn.getClient(requireContext(), googleSignInOptions).signInIntent)
    }

    /**
     * Builds the Drive client for the signed-in account and uploads the database through it. The
     * client talks to the server the "drive_root_url" setting names.
     */
    private fun initDriveService(account: Account?) {
        // Use the authenticated account to sign in to the Drive service.
        val credential = GoogleAccountCredential
            .usingOAuth2(requireContext(), setOf(DriveScopes.DRIVE_FILE))
            .apply {
                // selectedAccount chooses which account the credential requests OAuth tokens for.
                selectedAccount = account
            }

        val googleDriveService = Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
            .setApplicationName(getString(R.string.app_name))
            .setRootUrl(viewModel.driveRootUrl())
            .build()
        // The Drive file gets the same timestamped name pattern as a backup saved through the
        // picker.
        viewModel.saveToGoogleDrive(DriveServiceHelper(googleDriveService), dbName())
    }

    private fun showTimePicker(hour: Int, minute: Int) {
        // The clock follows the device's 12/24-hour setting, and because this fragment is the
        // listener, the choice comes back through onTimeSet.
        TimePickerDialog(requireContext(), this, hour, minute, DateFormat.is24HourFormat(requireContext())).show()
    }

    override fun onTimeSet(timePicker: TimePicker, hour: Int, minute: Int) {
        viewModel.onReminderTimeSelected(hour, minute)
    }

    private fun openFilePicker() {
        restoreFile.launch("application/*")
    }

    private fun createBackupDocument() {
        saveFile.launch(dbName())
    }

    /**
     * The name is the resource name, a space, the local time as year-month-day hour-minute-second
     * joined by hyphens, and ".db3". Two backups made in the same second get the same name, and
     * the default locale and time zone are used.
     */
    private fun dbName(): String =
        getString(R.string.settings_db_name) + " " + SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(Date()) + ".db3"

    companion object {
        private const val VERSION_NAME = "2.1.6"

        /**
         * This uses app.di.SettingsNavDirections by its full name, which is a different class from
         * the imported app.settings one that opens the language dialog.
         */
        fun directions(): NavDirections = app.di.SettingsNavDirections.actionToSettings()
    }
}
