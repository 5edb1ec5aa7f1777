/*
 * Imports and exports the app's SQLite database file through content URIs. Export copies the live
 * database file into the stream opened for the destination URI. Import checks the source's display
 * name for a .db or .db3 ending, copies it to a temporary file, and verifies that it opens as
 * SQLite. It then renames the copy over the live file and has the DataRepository reopen, so that
 * its DAOs use the new file. Both operations report an OperationResult Error with a string
 * resource, or a Success. Other throwables are rethrown unchanged after every opened stream is
 * closed through closeFinally.
 */
package app.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.provider.AppResources;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import timber.log.Timber;

public final class BackupManager {
    /**
     * Supplies the File of the live database that both import and export work on.
     */
    private final AppResources utilsProvider;

    /**
     * Used only after a successful import, to rebind data access to the replaced file.
     */
    private final DataRepository dataRepository;

    private final Context context;

    public BackupManager(AppResources utilsProvider, DataRepository dataRepository, Context context) {
        Intrinsics.checkNotNullParameter(utilsProvider, "utilsProvider");
        Intrinsics.checkNotNullParameter(dataRepository, "dataRepository");
        Intrinsics.checkNotNullParameter(context, "context");

        this.utilsProvider = utilsProvider;
        this.dataRepository = dataRepository;
        this.context = context;
    }

    /**
     * Copies the file in 4096-byte chunks until read reports end of stream with -1, then flushes.
     * The input file is closed here, but the output stream is left open because the caller opened
     * it and closes it.
     */
    private final void copyFileToStream(OutputStream outputStream, File file) throws FileNotFoundException {
        try {
            InputStream it = new FileInputStream(file);

            try {
                InputStream inputStream = it;
                byte[] buffer = new byte[4096];
                while (true) {
                    int length = inputStream.read(buffer);
                    if (length < 0) {
                        break;
                    }
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();

                Unit unit = Unit.INSTANCE;
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(it, e);
                }
            }
            CloseableKt.closeFinally(it, null);
        } catch (Throwable thrown) {
            // Rethrows unchanged, including checked IO exceptions, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Does the same chunked copy in the other direction. FileOutputStream creates or truncates the
     * file, the output is closed here, and the caller keeps ownership of inputStream.
     */
    private final void copyStreamToFile(InputStream inputStream, File file) throws IOException {
        OutputStream it = new FileOutputStream(file);

        try {
            OutputStream outputStream = it;
            byte[] buffer = new byte[4096];
            while (true) {
                int length = inputStream.read(buffer);
                if (length < 0) {
                    break;
                }
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();

            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(it, e);
            }
        }
        CloseableKt.closeFinally(it, null);
    }

    /**
     * Returns Error for a bad name, no stream, no current database, a copy that is not SQLite or a
     * failed rename. Returns Success with code "ok" after the file is replaced and the repository
     * reopened. Other throwables propagate after the input stream is closed.
     */
    public final OperationResult importDatabase(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");

        try {
            ContentResolver cr = context.getContentResolver();
            String displayName = "";
            // Queries every column of the URI's metadata, but only the first row's _display_name
            // is read. A null cursor or an empty result leaves the name blank, and the extension
            // check below then rejects it.
            Cursor cursor = cr.query(uri, null, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                        Intrinsics.checkNotNullExpressionValue(displayName, "getString(...)");
                    }
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(cursor, e);
                    }
                }
                CloseableKt.closeFinally(cursor, null);
            }

            Timber.Forest.d("Display Name: " + displayName);
            // The match is case-sensitive: "backup.db3" passes, while "backup.DB" gets the
            // bad-file error.
            if (!StringsKt.endsWith(displayName, ".db", false) && !StringsKt.endsWith(displayName, ".db3", false)) {
                return new OperationResult.Error("bad file", R.string.settings_error_bad_file);
            }
            // A provider may return null here instead of throwing; that case maps to the
            // bad-import error.
            InputStream inputStream = cr.openInputStream(uri);
            if (inputStream == null) {
                return new OperationResult.Error("no inputStream", R.string.settings_error_bad_import);
            }

            InputStream it = inputStream;
            OperationResult result;

            try {
                InputStream inputStream2 = it;

                File currentDB = utilsProvider.getDatabaseFile();
                // The existing file must be present. The import is copied to a temporary file
                // first and only then moved over the existing one, so a failed copy, a copy that
                // does not open as a database or a failed move leaves it untouched; the error is
                // returned after the input stream is closed.
                if (!currentDB.exists()) {
                    result = new OperationResult.Error("no currentDB", R.string.settings_error_bad_import);
                } else {
                    Timber.Forest.d("currentDB path " + currentDB.getPath());
                    // For a database file named app.db this gives app.db.tmp in the same
                    // directory; a leftover file at that path is overwritten by the copy.
                    File tempDB = new File(currentDB.getPath() + ".tmp");
                    boolean isDatabase = true;
                    try {
                        copyStreamToFile(inputStream2, tempDB);
                        // Opening read-only and reading the version makes SQLite read the file
                        // header. A copied file that is not a database therefore raises
                        // SQLiteException here, before anything is swapped.
                        SQLiteDatabase check = SQLiteDatabase.openDatabase(tempDB.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                        check.getVersion();
                        check.close();
                    } catch (SQLiteException notADatabase) {
                        isDatabase = false;
                    } catch (Throwable copyError) {
                        // Any other failure, such as an IO error during the copy, deletes the
                        // partial temp file before propagating to the outer catch.
                        tempDB.delete();
                        throw copyError;
                    }
                    // Short-circuit evaluation means renameTo is attempted only for a verified
                    // copy. When it returns false, the temp file is removed and the same
                    // bad-import error is returned.
                    if (!isDatabase || !tempDB.renameTo(currentDB)) {
                        tempDB.delete();
                        result = new OperationResult.Error("no currentDB", R.string.settings_error_bad_import);
                    } else {
                        // Must follow the rename: reopening rebuilds the repository's DAOs on
                        // whatever file is at the live path, so doing it earlier would bind them
                        // to the old data.
                        dataRepository.reopenDatabase();
                        // Default-argument constructor with mask 1, which sets the code to "ok".
                        result = new OperationResult.Success(null, 1, null);
                    }
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(it, e);
                }
            }
            CloseableKt.closeFinally(it, null);
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Copies the live database file byte for byte into the destination URI. Error results cover a
     * null output stream and a missing database file; other throwables propagate after the output
     * stream is closed.
     */
    public final OperationResult exportDatabase(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");

        try {
            ContentResolver cr = context.getContentResolver();
            OutputStream outputStream = cr.openOutputStream(uri);
            if (outputStream == null) {
                return new OperationResult.Error("no outputStream", R.string.settings_error_create_file);
            }

            OutputStream it = outputStream;
            OperationResult result;

            try {
                OutputStream outputStream2 = it;

                File currentDB = utilsProvider.getDatabaseFile();
                Timber.Forest.d("currentDB: %s", currentDB);
                if (!currentDB.exists()) {
                    result = new OperationResult.Error("no currentDB", R.string.settings_error_create_file);
                } else {
                    copyFileToStream(outputStream2, currentDB);
                    result = new OperationResult.Success(null, 1, null);
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(it, e);
                }
            }
            // Closes the destination on the success path; the catch above closes it on failure.
            CloseableKt.closeFinally(it, null);
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it, as Kotlin does.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so that callers can write throw sneakyThrow(...),
        // which counts as ending the method. It never returns, and the unchecked cast lets a
        // checked Throwable escape undeclared.
        throw (T) thrown;
    }
}
