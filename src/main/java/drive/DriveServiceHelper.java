package drive;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Uploads backups to Google Drive through the Drive REST client it is given.
 */
public final class DriveServiceHelper {
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Drive driveService;

    public DriveServiceHelper(Drive driveService) {
        this.driveService = driveService;
    }

    /**
     * Creates a file named dbName in the Drive root holding the bytes of the given file; the task
     * gives the new file's id.
     */
    public Task<String> upload(String dbName, java.io.File file) {
        return Tasks.call(executor, () -> {
            File metadata = new File().setParents(Collections.singletonList("root")).setName(dbName);
            return driveService.files().create(metadata, new FileContent("application/x-sqlite3", file)).execute().getId();
        });
    }
}
