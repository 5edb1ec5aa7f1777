package app.chart;

import android.view.View;

import app.binding.FragmentChartTab5Binding;

import ce.l_2;

import de.q_2;
import de.t_2;

/**
 * Single shared instance handed to the binding delegate; it binds an already inflated view.
 */
final class ViewBinderFunction extends q_2 implements l_2 {

    public static final ViewBinderFunction INSTANCE = new ViewBinderFunction();

    ViewBinderFunction() {
        super(1, FragmentChartTab5Binding.class, "bind", "bind(Landroid/view/View;)Lcom/blogspot/zenravia/databinding/FragmentChartTab5Binding;", 0);
    }

    @Override
    public Object j(Object view) {
        return this.bind((View)view);
    }

    public final FragmentChartTab5Binding bind(View p0) {
        t_2.e(p0, "p0");
        return FragmentChartTab5Binding.bind(p0);
    }

}
