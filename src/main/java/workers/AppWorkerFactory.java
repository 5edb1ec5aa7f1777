package workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import app.data.DataRepository;

import com.blogspot.zenravia.worker.CheckRemindersWorker;

/**
 * Builds the app's workers with what they need beyond their parameters: CheckRemindersWorker gets
 * the DataRepository. Other class names return null, so WorkManager builds them itself.
 */
public final class AppWorkerFactory extends WorkerFactory {
    private final DataRepository dataRepository;

    public AppWorkerFactory(DataRepository dataRepository) {
        this.dataRepository = dataRepository;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        if (CheckRemindersWorker.class.getName().equals(workerClassName)) {
            return new CheckRemindersWorker(appContext, workerParameters, dataRepository);
        }
        return null;
    }
}
