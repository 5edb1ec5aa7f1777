package app.chart;

import android.view.View;

import app.binding.FragmentChartTab5Binding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Function object that binds a view to FragmentChartTab5Binding; the single INSTANCE is shared by
 * every fragment.
 */
final class ViewBinderFunction extends FunctionReferenceImpl implements Function1 {

    public static final ViewBinderFunction INSTANCE = new ViewBinderFunction();

    ViewBinderFunction() {
        super(1, FragmentChartTab5Binding.class, "bind", "bind(Landroid/view/View;)Lcom/blogspot/zenravia/databinding/FragmentChartTab5Binding;", 0);
    }

    @Override
    public Object invoke(Object view) {
        return this.bind((View)view);
    }

    public final FragmentChartTab5Binding bind(View p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return FragmentChartTab5Binding.bind(p0);
    }

}
