/*
 * Binds a main screen whose root is a DrawerLayout, holding a CoordinatorLayout, a ViewPager2, a
 * menu RecyclerView, a floating action button, previous and next arrows, and a total row with its
 * text, share and tendency icons and a paid view. bind first finds the coordinator by id, then
 * takes the root as the drawer, then looks up the remaining children in order. At the first
 * missing child it throws a NullPointerException naming that resource, so a returned binding has
 * all thirteen fields set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.blogspot.zenravia.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class TotalScreenBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to DrawerLayout; getRoot returns it, and drawer holds the same
   * object.
   */
  @NonNull
  private final DrawerLayout rootDrawer;

  /**
   * Unlike the root-based fields, this is a child found under the coordinator_layout id, so it can
   * be missing and trigger the exception.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Same instance as rootDrawer, set by casting the root.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final ImageView ivTotalShare;

  @NonNull
  public final ImageView ivTotalTendency;

  @NonNull
  public final RelativeLayout rlTotal;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TextView tvTotal;

  /**
   * Kept as a plain View, so any widget type placed under v_total_paid passes the assignment.
   */
  @NonNull
  public final View vTotalPaid;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind is the only caller and passes the root both as rootDrawer and as drawer.
   */
  private TotalScreenBinding(@NonNull DrawerLayout rootDrawer,
      @NonNull CoordinatorLayout coordinator, @NonNull DrawerLayout drawer,
      @NonNull FloatingActionButton fab, @NonNull ImageView ivNext, @NonNull ImageView ivPrevious,
      @NonNull ImageView ivTotalShare, @NonNull ImageView ivTotalTendency,
      @NonNull RelativeLayout rlTotal, @NonNull RecyclerView rvMenu, @NonNull TextView tvTotal,
      @NonNull View vTotalPaid, @NonNull ViewPager2 viewPager) {
    this.rootDrawer = rootDrawer;
    this.coordinator = coordinator;
    this.drawer = drawer;
    this.fab = fab;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.ivTotalShare = ivTotalShare;
    this.ivTotalTendency = ivTotalTendency;
    this.rlTotal = rlTotal;
    this.rvMenu = rvMenu;
    this.tvTotal = tvTotal;
    this.vTotalPaid = vTotalPaid;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootDrawer;
  }

  @NonNull
  public static TotalScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The coordinator lookup comes first, so a layout without coordinator_layout is reported
      // before the root's type is checked.
      id = R.id.coordinator_layout;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      // A root that is not a DrawerLayout throws ClassCastException here, after the coordinator
      // was found.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // From here the order is iv_next, iv_previous, iv_total_share, iv_total_tendency, rl_total,
      // rv_menu, tv_total, v_total_paid, view_pager; if several are absent, only the earliest is
      // named.
      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_previous;
      ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.iv_total_share;
      ImageView ivTotalShare = ViewBindings.findChildViewById(rootView, id);
      if (ivTotalShare == null) {
        break missingId;
      }

      id = R.id.iv_total_tendency;
      ImageView ivTotalTendency = ViewBindings.findChildViewById(rootView, id);
      if (ivTotalTendency == null) {
        break missingId;
      }

      id = R.id.rl_total;
      RelativeLayout rlTotal = ViewBindings.findChildViewById(rootView, id);
      if (rlTotal == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.v_total_paid;
      View vTotalPaid = ViewBindings.findChildViewById(rootView, id);
      if (vTotalPaid == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eleven id lookups returned views.
      return new TotalScreenBinding((DrawerLayout) rootView, coordinator, drawer, fab, ivNext,
          ivPrevious, ivTotalShare, ivTotalTendency, rlTotal, rvMenu, tvTotal, vTotalPaid,
          viewPager);
    }
    // id is the last one assigned before the break, which is the view that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
