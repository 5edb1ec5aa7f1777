package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import m3.c0_2;

import pe.h0_2;
import pe.p1_2;

public class DefaultTaskExecutor implements TaskExecutor {

	/**
	 * Posts each command to the main looper's handler. mainHandler is read only when execute runs,
	 * so declaring it below is fine.
	 */
	private final Executor mainExecutor = new Executor() {
		@Override
		public void execute(Runnable command) {
			mainHandler.post(command);
		}
	};

	final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final c0_2 serialExecutor;
	private final h0_2 dispatcher;

	public DefaultTaskExecutor(Executor serial1) {
		this.serialExecutor = new c0_2(serial1);
		// Must follow the line above, because the dispatcher is built from the wrapped serial
		// executor.
		this.dispatcher = p1_2.b(serialExecutor);
	}

	@Override
	public h0_2 dispatcher() {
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
	public c0_2 serialExecutor() {
		return serialExecutor;
	}
}
