/*
 * Supplies a main-thread executor that posts to a Handler on the main Looper, and a
 * SerialExecutorImpl over the given executor. The coroutine dispatcher is built from that serial
 * executor, so dispatched coroutines and executeOnSerial share one ordered queue.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import androidx.work.impl.utils.SerialExecutorImpl;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public class DefaultTaskExecutor implements TaskExecutor {

	/**
	 * Reads mainHandler only when execute runs, after construction, so its later declaration does
	 * not matter.
	 */
	private final Executor mainExecutor = new Executor() {
		@Override
		public void execute(Runnable command) {
			mainHandler.post(command);
		}
	};

	final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final SerialExecutorImpl serialExecutor;
	private final CoroutineDispatcher dispatcher;

	public DefaultTaskExecutor(Executor serial1) {
		this.serialExecutor = new SerialExecutorImpl(serial1);
		this.dispatcher = ExecutorsKt.from(serialExecutor);
	}

	@Override
	public CoroutineDispatcher dispatcher() {
		return dispatcher;
	}

	@Override
	public Executor mainExecutor() {
		return mainExecutor;
	}

	@Override
	public void executeOnSerial(Runnable runnable) {
		ExecutorUtils.executeOnSerial(this, runnable);
	}

	@Override
	public SerialExecutorImpl serialExecutor() {
		return serialExecutor;
	}
}
