/*
 * Binds MainFragment's five view fields and routes clicks on R.id.total_view to totalViewClick and
 * on R.id.fab to newUtilityClick. The constructor keeps both clicked views, and unbind clears
 * every field and detaches those two listeners.
 */
package com.blogspot.zenravia.ui.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    /**
     * Kept so unbind can remove the click listeners it installed.
     */
    private View totalView;
    private View fabView;

    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        target.vCoordinatorLayout = Utils.b(source, R.id.coordinator_layout, "field 'vCoordinatorLayout'", CoordinatorLayout.class);
        target.vViewPager = Utils.b(source, R.id.view_pager, "field 'vViewPager'", ViewPager.class);
        // The total view is both a bound field and a click target, so its lookup error text names
        // both.
        View view = Utils.findRequiredView(source, R.id.total_view, "field 'vTotalView' and method 'totalViewClick'");
        target.vTotalView = Utils.c(view, R.id.total_view, "field 'vTotalView'", RelativeLayout.class);
        totalView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive too close together, so
        // a double tap does not open the menu or the editor twice.
        totalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.totalViewClick(p0);
            }
        });
        target.vTotal = Utils.b(source, R.id.tv_total, "field 'vTotal'", TextView.class);
        target.vTotalDif = Utils.b(source, R.id.tv_total_dif, "field 'vTotalDif'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fab, "method 'newUtilityClick'");
        fabView = view;
        fabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.newUtilityClick();
            }
        });
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // Throws on a second call, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vCoordinatorLayout = null;
        target.vViewPager = null;
        target.vTotalView = null;
        target.vTotal = null;
        target.vTotalDif = null;

        totalView.setOnClickListener(null);
        totalView = null;

        fabView.setOnClickListener(null);
        fabView = null;
    }
}
