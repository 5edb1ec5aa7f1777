/*
 * Contract for running work on the main thread, on a serial executor, or through a coroutine
 * dispatcher.
 */
package app.executor;

import java.util.concurrent.Executor;

import androidx.work.impl.utils.taskexecutor.SerialExecutor;

import kotlinx.coroutines.CoroutineDispatcher;

public interface TaskExecutor{
    void executeOnSerial(Runnable runnable);

	CoroutineDispatcher dispatcher();

	Executor mainExecutor();
	SerialExecutor serialExecutor();
}
