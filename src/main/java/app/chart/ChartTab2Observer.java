/*
 * Wraps a Kotlin function as a LiveData Observer and forwards each emitted value to it. Equality
 * and hashing follow the wrapped function, not the wrapper.
 */
package app.chart;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

final class ChartTab2Observer implements Observer, FunctionAdapter {
  private final Function1 function;

  ChartTab2Observer(Function1 function) {
    Intrinsics.checkNotNullParameter(function, "function");
    this.function = function;
  }

  @Override
  public final void onChanged(Object p0) {
    this.function.invoke(p0);
  }

  @Override
  public final Function getFunctionDelegate() {
    return this.function;
  }

  @Override
  public final boolean equals(Object other) {
    // Equal only to objects that are both an Observer and a FunctionAdapter. Two wrappers around
    // the same function compare equal and, through hashCode, also hash alike.
    if (other instanceof Observer && other instanceof FunctionAdapter) {
      boolean same = Intrinsics.areEqual(
          this.getFunctionDelegate(),
          ((FunctionAdapter)other).getFunctionDelegate());
      return same;
    }
    else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    return this.getFunctionDelegate().hashCode();
  }
}
