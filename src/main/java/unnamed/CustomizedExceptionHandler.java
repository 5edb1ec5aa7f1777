package unnamed;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Keeps the stack trace of every uncaught exception in the file named dirName in the app's
 * storage, then hands the exception on to the handler that was installed before.
 */
public final class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final String dirName;
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

    public CustomizedExceptionHandler(String dirName) {
        this.dirName = dirName;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // the running application, as the framework keeps it: no Context reaches this handler
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            PrintWriter writer = new PrintWriter(new FileWriter(new File(app.getFilesDir(), dirName), true));
            writer.println(new Date() + " " + thread.getName());
            throwable.printStackTrace(writer);
            writer.close();
        } catch (Exception ignored) {
            // the trace can't be kept: the previous handler still gets it
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
