/*
 * Starts or resumes a coroutine through its interceptor and sends any failure to a completion
 * continuation. startCoroutine builds a new coroutine from a two-argument block, a receiver and
 * the completion. resumeDirect takes a continuation that already exists. Both resume the
 * intercepted continuation with Unit, and if that throws they hand the throwable to
 * resumeWithException.
 */
package app.coroutine;

import continuations.Continuation;

import coroutines.Result;
import coroutines.ResultKt;
import coroutines.Unit;

import coroutinesinternal.ContinuationResumer;

import functions.Function2;

import intrinsics.CoroutineIntrinsics;

import kotlinx.coroutines.DispatchException;

public abstract class ContinuationUtils {
	
	private static final void resumeWithException(Continuation completion, Throwable exception) {
		
		try {
			if (exception instanceof DispatchException) {
				// A DispatchException is unwrapped, so both the completion and the caller get its
				// cause instead of the wrapper.
				exception = ((DispatchException) exception).getCause();
			}
			
			Object value = ResultKt.createFailure(exception);
			Result.Companion companion = Result.Companion;
			completion.resumeWith(Result.constructorImpl(value));
			// Once the completion has been resumed with the failure, the same throwable still goes
			// up to the caller; the catch below rethrows it unchanged.
			throw exception;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}
	
	
	public static final void startCoroutine(Function2 block, Object receiver, Continuation completion) {
		
		try {
			Continuation intercepted = CoroutineIntrinsics.intercepted(CoroutineIntrinsics
					.createCoroutineUnintercepted(block, receiver, completion));
			Result.Companion companion = Result.Companion;
			Object value = Result.constructorImpl(Unit.INSTANCE);
			ContinuationResumer.resumeWith(intercepted, value);
		} catch (Throwable e) {
			resumeWithException(completion, e);
		}
	}
	
	public static final void resumeDirect(Continuation continuation, Continuation completion) {
		
		try {
			Continuation intercepted = CoroutineIntrinsics.intercepted(continuation);
			Result.Companion companion = Result.Companion;
			Object value = Result.constructorImpl(Unit.INSTANCE);
			ContinuationResumer.resumeWith(intercepted, value);
		} catch (Throwable e) {
			resumeWithException(completion, e);
		}
	}
	
	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Type erasure means the cast to T is never checked at run time, so any Throwable passes
		// through; the RuntimeException return type lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
	
} // end ContinuationUtils
