/*
 * Runs coroutine blocks in the caller's thread instead of dispatching them, and turns their
 * outcome into a resume or a return value. startUndispatched runs a block under the continuation's
 * thread context and then resumes the completion with the block's value or failure.
 * runNonCancellable and runCancellable both go through runAndHandle on a ScopeCoroutine.
 * runAndHandle feeds the block's result into the coroutine's completion state and then returns the
 * value, throws the failure, or reports suspension. The two entry points differ only in how a
 * timeout raised by this same coroutine is treated.
 */
package app.coroutine;

import continuations.Continuation;
import continuations.CoroutineContext;

import coroutines.Result;
import coroutines.ResultKt;

import coroutinesinternal.ScopeCoroutine;
import coroutinesinternal.ThreadContextKt;

import coroutinesjvm.BaseContinuationImpl;
import coroutinesjvm.CoroutineProbes;

import functions.Function2;

import intrinsics.CoroutineIntrinsics;

import job.CompletedExceptionally;
import job.CompletionState;

import kotlin.KotlinNothingValueException;

import kotlinx.coroutines.DispatchException;
import kotlinx.coroutines.TimeoutCancellationException;

import runtime.TypeIntrinsics;

/**
 * Runs coroutine blocks directly in the caller's thread.
 */
public abstract class CoroutineRunner {
	
	/**
	 * Completes the coroutine exceptionally with the wrapped cause and then always throws that
	 * cause, so this method never returns normally.
	 */
	private static final Void throwDispatchException(ScopeCoroutine coroutine, DispatchException e) throws Throwable {
		coroutine.completeWith(new CompletedExceptionally(e.getCause(), false, 2, null));
		throw e.getCause();
	}
	
	/**
	 * True for any throwable that is not a TimeoutCancellationException, and true for a timeout
	 * that belongs to a different coroutine. It is false only for a timeout whose coroutine field
	 * is this very coroutine.
	 */
	private static final boolean isNotOwnTimeout(ScopeCoroutine coroutine, Throwable e) {
		return !(e instanceof TimeoutCancellationException) || ((TimeoutCancellationException) e).coroutine != coroutine;
	}
	
	public static final void startUndispatched(Function2 block, Object receiver, Continuation completion) {
		Continuation continuation = CoroutineProbes.probeCoroutineCreated(completion);
		Object result;
		try {
			CoroutineContext context = continuation.getContext();
			// The thread context is swapped in before the block runs; the finally below puts the
			// old value back even when the block throws.
			Object oldValue = ThreadContextKt.updateThreadContext(context, null);
			try {
				CoroutineProbes.probeCoroutineResumed(continuation);
				if (!(block instanceof BaseContinuationImpl)) {
					result = CoroutineIntrinsics.startCoroutineUninterceptedOrReturn(block, receiver, continuation);
				} else {
					result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, continuation);
				}
			} finally {
				ThreadContextKt.restoreThreadContext(context, oldValue);
			}
		} catch (Throwable e) {
			// A failure is not thrown to the caller: it goes to the continuation, with a
			// DispatchException unwrapped to its cause, and the method then returns.
			Throwable cause = e instanceof DispatchException ? ((DispatchException) e).getCause() : e;
			Result.Companion companion = Result.Companion;
			continuation.resumeWith(Result.constructorImpl(ResultKt.createFailure(cause)));
			return;
		}
		
		// COROUTINE_SUSPENDED means the block will resume the continuation itself later, so only a
		// direct value is delivered here. An exception thrown by this resume is not caught by this
		// method.
		if (result != CoroutineIntrinsics.getCOROUTINE_SUSPENDED()) {
			continuation.resumeWith(Result.constructorImpl(result));
		}
	}
	
	
	public static final Object runNonCancellable(ScopeCoroutine coroutine, Object state, Function2 block) {
		
		return runAndHandle(coroutine, true, state, block);
	}
	
	
	public static final Object runCancellable(ScopeCoroutine coroutine, Object state, Function2 block) {
		return runAndHandle(coroutine, false, state, block);
	}
	
	
	/**
	 * isNcAllowed is true from runNonCancellable and false from runCancellable. It decides whether
	 * a timeout of this coroutine is thrown as the completion cause.
	 */
	private static final Object runAndHandle(ScopeCoroutine coroutine, boolean isNcAllowed, Object state, Function2 block) {
		
		try {
			Object result;
			try {
				// lets the checked DispatchException be caught below
				if (false) {
					throw (DispatchException) null;
				}
				if (!(block instanceof BaseContinuationImpl)) {
					result = CoroutineIntrinsics.startCoroutineUninterceptedOrReturn(block, state, coroutine);
				} else {
					result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(state, coroutine);
				}
			} catch (DispatchException e) {
				throwDispatchException(coroutine, e);
				// Never reached, because throwDispatchException always throws. It shows the
				// compiler that this branch ends, so result is definitely assigned below.
				throw new KotlinNothingValueException();
			} catch (Throwable e) {
				// Any other throwable becomes an exceptional result, so it still passes through
				// makeCompletionState instead of escaping directly.
				result = new CompletedExceptionally(e, false, 2, null);
			}
			
			if (result == CoroutineIntrinsics.getCOROUTINE_SUSPENDED()) {
				return CoroutineIntrinsics.getCOROUTINE_SUSPENDED();
			}
			
			Object completionState = coroutine.makeCompletionState(result);
			// When the completion state is RETRY, suspension is reported and afterCompletion is
			// skipped.
			if (completionState == CompletionState.RETRY) {
				return CoroutineIntrinsics.getCOROUTINE_SUSPENDED();
			}
			
			coroutine.afterCompletion();
			if (completionState instanceof CompletedExceptionally) {
				// With isNcAllowed true, every exceptional completion throws its cause. With
				// false, a foreign or non-timeout cause is still thrown, but this coroutine's own
				// timeout falls through.
				if (isNcAllowed || isNotOwnTimeout(coroutine, ((CompletedExceptionally) completionState).cause)) {
					throw ((CompletedExceptionally) completionState).cause;
				}
				
				// For this coroutine's own timeout, the block's own failure is thrown if it
				// failed. If the block returned normally, its raw value is returned below.
				if (result instanceof CompletedExceptionally) {
					throw ((CompletedExceptionally) result).cause;
				}
			} else {
				result = CompletionState.unwrap(completionState);
			}
			
			return result;
		} catch (Throwable undeclared) {
			// Rethrows any checked or unchecked throwable from above unchanged.
			throw sneakyThrow(undeclared);
		}
	}
	
	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
} // end CoroutineRunner
