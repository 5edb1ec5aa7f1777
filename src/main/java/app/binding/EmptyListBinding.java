/*
 * Binds a list screen whose root is a CoordinatorLayout holding a RecyclerView, an EmptyView and a
 * floating action button. bind casts the root, then looks up the three children in order, and
 * throws a NullPointerException naming the first missing id, so every field of a returned binding
 * is set.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.widget.EmptyView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class EmptyListBinding implements ViewBinding {
  /**
   * The root given to bind; getRoot returns it, and coordinator points to the same instance.
   */
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView rvList;

  private EmptyListBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull EmptyView emptyView,
      @NonNull FloatingActionButton fab, @NonNull RecyclerView rvList) {
    this.rootLayout = rootLayout;
    this.coordinator = coordinator;
    this.emptyView = emptyView;
    this.fab = fab;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static EmptyListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException before a missing child can be reported.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // Lookups go empty_view, fab, rv_list; if both fab and rv_list are absent, the message names
      // fab.
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new EmptyListBinding((CoordinatorLayout) rootView, coordinator, emptyView, fab,
          rvList);
    }
    // id still holds the lookup that broke out, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
