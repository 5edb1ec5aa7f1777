/*
 * Adapts a Kotlin Function1 to a LiveData Observer, forwarding each onChanged value to the wrapped
 * function.
 */
package com.blogspot.zenravia.ui.reminders.reminder;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {
	private final Function1 function;

	FunctionObserver(Function1 function) {
		this.function = function;
	}

	@Override
	public final void onChanged(Object param) {
		function.invoke(param);
	}

	@Override
	public final Function<?> getFunctionDelegate() {
		return function;
	}

	@Override
	public final boolean equals(Object other) {
		// Two adapters are equal when they wrap equal functions, so separate wrappers of one
		// function count as one observer; hashCode follows the delegate to stay consistent.
		if (other instanceof Observer && other instanceof FunctionAdapter) {
			return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return getFunctionDelegate().hashCode();
	}
}
