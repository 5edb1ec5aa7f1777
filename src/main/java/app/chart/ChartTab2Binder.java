/*
 * Adapts FragmentChartTab2Binding.bind into a Kotlin one-argument function object, so
 * NumberFormatter.viewBinding can receive one shared instance and call it with the fragment's root
 * view.
 */
package app.chart;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.binding.FragmentChartTab2Binding;

final class ChartTab2Binder extends FunctionReferenceImpl implements Function1 {
  public static final ChartTab2Binder instance = new ChartTab2Binder();

  ChartTab2Binder() {
    super(1, FragmentChartTab2Binding.class, "bind", "bind(Landroid/view/View;)Lcom/blogspot/zenravia/databinding/FragmentChartTab2Binding;", 0);
  }

  @Override
  public Object invoke(Object view) {
    // The argument is cast to View, so anything else fails here before bind runs.
    return this.bind((View)view);
  }

  public final FragmentChartTab2Binding bind(View p0) {
    // A null view is rejected here, before FragmentChartTab2Binding.bind is reached.
    Intrinsics.checkNotNullParameter(p0, "p0");
    return FragmentChartTab2Binding.bind(p0);
  }
}
