package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blogspot.zenravia.R;

/** View binding of fragment_chart_tab_4: List of usage line charts, one per service. */
public final class FragmentChartTab4Binding implements ViewBinding {

    private final FrameLayout rootView;

    public final View emptyView;
    public final RecyclerView recyclerView;

    private FragmentChartTab4Binding(FrameLayout rootView, View emptyView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    public static FragmentChartTab4Binding bind(View view) {
        int id = R.id.empty_view;
        View emptyView = ViewBindings.findChildViewById(view, id);
        if (emptyView != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                return new FragmentChartTab4Binding((FrameLayout) view, emptyView, recyclerView);
            }
        }
        // Every missing child ends here, named by the id looked up last.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
