package app.executor;

import java.util.concurrent.Executor;

import app.executor.a_2;

import pe.h0_2;

/**
 * Gives access to a main executor, a serial executor and a dispatcher.
 */
public interface TaskExecutor{
    void executeOnSerial(Runnable runnable);

	h0_2 dispatcher();

	Executor mainExecutor();
	a_2 serialExecutor();
}
