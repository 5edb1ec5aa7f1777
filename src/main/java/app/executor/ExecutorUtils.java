/*
 * Hands the runnable to the given executor's serial executor.
 */
package app.executor;

public abstract class ExecutorUtils {

	public static void executeOnSerial(TaskExecutor taskExecutor, Runnable runnable) {
		taskExecutor.serialExecutor().execute(runnable);
	}

}
