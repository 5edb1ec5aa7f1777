/*
 * Binds a list screen whose root CoordinatorLayout holds an EmptyView, a floating action button
 * and a RecyclerView. bind casts the root first, then looks up empty_view, fab and rv_list in that
 * order. The first lookup that returns null ends the search with a NullPointerException carrying
 * that view's resource name.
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

public final class EmptyListScreenBinding implements ViewBinding {
  /**
   * Set from the root passed to bind and returned by getRoot; the coordinator field refers to this
   * same view.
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

  /**
   * Private, so instances come only from bind, after each child has been found.
   */
  private EmptyListScreenBinding(@NonNull CoordinatorLayout rootLayout,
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
  public static EmptyListScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // A root of any other type throws ClassCastException here, before any child lookup.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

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

      // Reached only when the first two were found; a null here leaves id set to rv_list for the
      // message below.
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new EmptyListScreenBinding((CoordinatorLayout) rootView, coordinator, emptyView, fab,
          rvList);
    }
    // The message is built from id as it stood at the break, e.g. a layout lacking fab reports the
    // full resource name of fab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
