/*
 * Wraps an inflated view tree whose root is a CoordinatorLayout and exposes its empty view,
 * floating action button and RecyclerView as final fields. The static bind method does all the
 * work: it finds each child by ID and either builds the instance or throws, naming the first child
 * it could not find.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.widget.EmptyView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** List screen with an empty view and a floating action button. */
public final class ListBinding implements ViewBinding {

    private final CoordinatorLayout rootView;

    public final CoordinatorLayout coordinator;
    public final EmptyView emptyView;
    public final FloatingActionButton fab;
    public final RecyclerView recyclerView;

    private ListBinding(
            CoordinatorLayout rootView,
            CoordinatorLayout coordinator,
            EmptyView emptyView,
            FloatingActionButton fab,
            RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.emptyView = emptyView;
        this.fab = fab;
        this.recyclerView = recyclerView;
    }

    public static ListBinding bind(View view) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // instead of the missing-view error.
        CoordinatorLayout coordinator = (CoordinatorLayout) view;
        // id is set before each lookup. With the empty view found and the fab absent, id ends as
        // R.id.fab and the message names fab.
        int id = R.id.empty_view;
        EmptyView emptyView = ViewBindings.findChildViewById(view, R.id.empty_view);
        if (emptyView != null) {
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(view, R.id.fab);
            if (fab != null) {
                id = R.id.rv_list;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.rv_list);
                if (recyclerView != null) {
                    // The root is passed twice, so getRoot() and coordinator return one object.
                    return new ListBinding(coordinator, coordinator, emptyView, fab, recyclerView);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
