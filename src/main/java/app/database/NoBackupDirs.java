/*
 * Gives the app's no-backup files directory for a context. The static method does not use the
 * singleton instance. A null context, or a null directory returned by the platform, throws before
 * a value is returned.
 */
package app.database;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class NoBackupDirs {

    public static final NoBackupDirs instance = new NoBackupDirs();

    public static File getNoBackupDir(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        File noBackupFilesDir = context.getNoBackupFilesDir();
        Intrinsics.checkNotNullExpressionValue(noBackupFilesDir, "getNoBackupFilesDir(...)");
        return noBackupFilesDir;
    }

    private NoBackupDirs() {
    }
}
