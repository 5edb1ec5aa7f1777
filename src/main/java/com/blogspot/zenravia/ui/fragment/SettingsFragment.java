/*
 * Settings screen for restoring the app database, starting SD-card backup, sending mail, rating
 * the app, and the Dropbox and Google Drive backup buttons. When storage permission is missing on
 * newer systems, restore and SD-card backup either show a dialog that leads to the app settings or
 * request the permission, depending on a further check. The cloud buttons act only when premium is
 * true. Google Drive uses one GoogleApiClient, built on first use, whose callbacks come back to
 * this fragment. onResume stores a Dropbox token for a session that onToDropboxClick started. A
 * DatabaseImportEvent replaces the database file and reloads cached data.
 */
package com.blogspot.zenravia.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blogspot.zenravia.App;
import com.blogspot.zenravia.R;
import com.blogspot.zenravia.data.Analytics;
import com.blogspot.zenravia.data.AppPreferences;
import com.blogspot.zenravia.data.DataManager;
import com.blogspot.zenravia.model.event.DatabaseImportEvent;
import com.blogspot.zenravia.model.event.RateAppEvent;
import com.blogspot.zenravia.util.AppVersion;
import com.blogspot.zenravia.util.Navigator;
import com.blogspot.zenravia.util.PickerDialogs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class SettingsFragment extends BaseFragment implements GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {

    /**
     * Created by onToDropboxClick; onResume uses it only when it is non-null.
     */
    private com.dropbox.a.a_2<com.dropbox.a.a.a_2> dropboxSession;
    /**
     * Built on the first Google Drive click and reused after that; it stays null until then.
     */
    private GoogleApiClient apiClient;

    @BindView
    FrameLayout vProgressBar;
    @BindView
    LinearLayout vBuyPremiumLayout;
    @BindView
    TextView vVersion;

    /**
     * Boxed flag that both gates the cloud buttons and sets the version label and purchase prompt
     * in onResume. It is unboxed on use, so it must be set before those run.
     */
    private Boolean premium;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /*  Google Drive integration */

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        DebugLog.d("GoogleApiClient connection failed, hasResolution() " + result.a());
        if (!result.a()) {
            // show the localized error dialog.
            com.google.android.gms.common.c.a().a(getActivity(), result.c(), 0).show();
            return;
        }
        // The failure has a resolution. Resolve it.
        try {
            DebugLog.d("startResolutionForResult");
            // Request code 3 marks this resolution in the result. If the intent cannot be sent,
            // the failure is only logged and nothing is retried.
            result.a(getActivity(), 3);
        } catch (IntentSender.SendIntentException e) {
            DebugLog.d("Exception while starting resolution activity " + e.getMessage());
        }
    }

    public void showProgressIfConnected() {
        // apiClient must be non-null here. That holds for the call from onConnected and for the
        // call in onToGoogleDriveClick, which comes after the client is built.
        if (apiClient.d()) {
            vProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void showProgress() {
        vProgressBar.setVisibility(View.VISIBLE);
    }

    private void showDropboxProgress() {
        // Same effect as showProgress; used on the Dropbox paths.
        vProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnected(Bundle bundle) {
        DebugLog.i("API client connected..");
        showProgressIfConnected();
    }

    @Override
    public void onConnectionSuspended(int i) {
        DebugLog.i("GoogleApiClient connection suspended");
    }

    /**
     * Replaces the app database with the chosen file. The contents are copied next to the old
     * file, which the copy replaces only once it opens as a database; the database is then
     * reopened and cached data is reloaded. A failed import leaves the old file in place.
     */
    @Subscribe
    public void onEvent(DatabaseImportEvent event) {
        File db = databaseFile();
        // Temporary file beside the database, for example database.db.tmp, so the final rename
        // stays inside one directory.
        File copy = new File(db.getPath() + ".tmp");
        try {
            if (copy.exists()) {
                copy.delete();
            }
            // The target starts as a new empty file, so the copy writes from offset 0 with nothing
            // left over from an earlier copy.
            copy.createNewFile();
            FileChannel src = new FileInputStream(event.file).getChannel();
            try {
                FileChannel dst = new FileOutputStream(copy).getChannel();
                try {
                    // Copies the whole source starting at position 0. Each channel is closed in
                    // its own finally block, so a failure while copying still closes both.
                    dst.transferFrom(src, 0, src.size());
                } finally {
                    dst.close();
                }
            } finally {
                src.close();
            }

            // Opening the copy read-only and reading its version makes a file that is not a
            // readable database throw here, before the live database is closed.
            SQLiteDatabase check = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            check.getVersion();
            check.close();
            // The live database is closed so its file is not replaced under an open connection,
            // and it is reopened right after the rename.
            App.database.close();
            // renameTo reports failure by returning false rather than throwing, so the failure is
            // turned into an IOException for the general catch.
            if (!copy.renameTo(db)) {
                throw new IOException("The copy did not replace " + db);
            }
            App.database.open();

            DataManager.reload(getContext());
            Toast.makeText(getContext(), R.string.settings_db_restore, Toast.LENGTH_LONG).show();
        } catch (SQLException e) {
            Analytics.logError(e);
            Toast.makeText(getContext(), R.string.settings_error_bad_import_db, Toast.LENGTH_LONG).show();
            copy.delete();
            // Each failure path deletes the temporary copy and calls open, so the database is in
            // use again even when the failure came after close.
            App.database.open();
        } catch (Exception e) {
            Analytics.logError(e);
            Toast.makeText(getContext(), R.string.settings_error_bad_import, Toast.LENGTH_LONG).show();
            copy.delete();
            App.database.open();
        }
    }

    @OnClick
    public void onBuyProClick() {
    }

    @OnClick
    public void onMailClick() {
        // mailto URI built from the address in resources; ACTION_SENDTO lets only mail-capable
        // apps answer it.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.settings_email), null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(Intent.createChooser(emailIntent, getString(R.string.settings_send_mail)));
    }

    @Subscribe
    public void onRateAppEvent(RateAppEvent event) {
        Navigator.openRateApp(getActivity());
    }

    @OnClick
    public void onRestoreClick() {
        // Permission handling applies only above ICE_CREAM_SANDWICH_MR1 when the permission is not
        // granted; in every other case the file picker opens at once.
        if (android.support.v4.b.a_2.a(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (android.support.v4.a.a_2.a(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                new android.support.v7.app.b.a_2(getContext())
                        .b(App.getContext().getString(R.string.app_need_restore_external_storage_permission))
                        .b(R.string.cancel, null)
                        .a(App.getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Navigator.openAppSettings(getActivity());
                                dialogInterface.dismiss();
                            }
                        })
                        .b()
                        .show();
            } else {
                // Restore uses request code 57 and SD-card backup uses 56, so a permission result
                // can tell the two apart.
                android.support.v4.a.a_2.a(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 57);
            }
        } else {
            PickerDialogs.pickFile(getFragmentManager());
        }
    }

    @OnClick
    public void onSDCardClick() {
        if (android.support.v4.b.a_2.a(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (android.support.v4.a.a_2.a(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new android.support.v7.app.b.a_2(getContext())
                        .b(App.getContext().getString(R.string.app_need_store_external_storage_permission))
                        .b(R.string.cancel, null)
                        .a(App.getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Navigator.openAppSettings(getActivity());
                                dialogInterface.dismiss();
                            }
                        })
                        .b()
                        .show();
            } else {
                android.support.v4.a.a_2.a(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 56);
            }
        } else {
            // Once permission is in place, this path only shows the progress overlay.
            showProgress();
        }
    }

    @OnClick
    public void onToDropboxClick() {
        if (premium) {
            com.dropbox.a.b.c keys = new com.dropbox.a.b.c("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
            com.dropbox.a.a.a_2 session = new com.dropbox.a.a.a_2(keys);
            dropboxSession = new com.dropbox.a.a_2<>(session);
            String oauthAccessToken = AppPreferences.getInstance().getDropboxAccessToken();
            // Without a stored token, the session is handed the activity; with a token, it is
            // given that token and progress shows at once.
            if (TextUtils.isEmpty(oauthAccessToken)) {
                dropboxSession.a().a(getActivity());
            } else {
                dropboxSession.a().a(oauthAccessToken);
                showDropboxProgress();
            }
        }
    }

    @OnClick
    public void onToGoogleDriveClick() {
        if (premium) {
            // The client is built once, with this fragment registered for both connection
            // callbacks and connection failures.
            if (apiClient == null) {
                apiClient = new GoogleApiClient.Builder(getActivity())
                        .addApi(Drive.d)
                        .addScope(Drive.b)
                        .a((GoogleApiClient.ConnectionCallbacks) this)
                        .a((GoogleApiClient.OnConnectionFailedListener) this)
                        .b();
            }
            // If the client is already connected, progress shows at once; otherwise apiClient.b()
            // is called and progress waits for onConnected.
            if (apiClient.d()) {
                showProgressIfConnected();
            } else {
                apiClient.b();
            }
        }

    }

    @OnClick
    public void onVersionClick() {
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.d("bindView");
        // Runs on every resume, including the return from the Dropbox step that onToDropboxClick
        // started. The token is saved under dropbox_access_token. An IllegalStateException from
        // the session is reported and logged instead of ending the app.
        if (dropboxSession != null && dropboxSession.a().a()) {
            try {
                dropboxSession.a().b();
                String accessToken = dropboxSession.a().d();
                AppPreferences.getInstance().putString("dropbox_access_token", accessToken);
                DebugLog.d("accessToken received");
                showDropboxProgress();
            } catch (IllegalStateException e) {
                Analytics.logError(e);
                Log.i("DbAuthLog", "Error authenticating", e);
            }
        }

        // premium hides the purchase prompt and picks the pro version label.
        vBuyPremiumLayout.setVisibility(premium ? View.GONE : View.VISIBLE);
        vVersion.setText(getString(premium ? R.string.version_pro : R.string.version,
                AppVersion.getVersionName(getActivity())));
    }

    /**
     * Resolved through the activity, so the fragment must be attached when an import runs.
     */
    private File databaseFile() {
        // Import works on this fixed file name.
        return getActivity().getDatabasePath("database.db");
    }

    @Override
    public void onStop() {
        // apiClient exists only after a Drive click, so this step is skipped otherwise; it runs
        // before super.onStop().
        if (apiClient != null) {
            apiClient.c();
        }

        super.onStop();
    }

}
