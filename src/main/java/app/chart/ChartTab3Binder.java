/*
 * Wraps FragmentChartTab3Binding.bind as a Kotlin one-argument function object.
 * NumberFormatter.viewBinding receives its single shared instance and calls it with the fragment's
 * root view.
 */
package app.chart;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.binding.FragmentChartTab3Binding;

final class ChartTab3Binder extends FunctionReferenceImpl implements Function1 {
  public static final ChartTab3Binder instance = new ChartTab3Binder();

  ChartTab3Binder() {
    super(1, FragmentChartTab3Binding.class, "bind", "bind(Landroid/view/View;)Lcom/blogspot/zenravia/databinding/FragmentChartTab3Binding;", 0);
  }

    @Override
    public Object invoke(Object view) {
    // The argument is cast to View, so any other type fails at this point.
    return this.bind((View)view);
  }

    public final FragmentChartTab3Binding bind(View p0) {
    // A null view is rejected here, before FragmentChartTab3Binding.bind is called.
    Intrinsics.checkNotNullParameter(p0, "p0");
    return FragmentChartTab3Binding.bind(p0);
  }
}
