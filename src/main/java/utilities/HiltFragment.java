package utilities;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.menu.BaseBuyProFragment;

import ad.g_2;

import cd.b_2;
import cd.c_2;
import cd.d_2;

import p1.e1_2;

/** Base class of the generated Hilt fragment that injects {@link UtilitiesFragment}. */
public abstract class HiltFragment extends BaseBuyProFragment implements b_2 {
  private ContextWrapper baseContext;
  private boolean allowNullContext = false;

  /**
   * Wraps the host context only once, and later calls keep the first wrapper. It also records once
   * whether a null context is tolerated.
   */
  private void ensureContext() {
    if (baseContext == null) {
      baseContext =
          g_2.b(super.x(), this);
      allowNullContext = wc.a_2.a(super.x());
    }
  }

  HiltFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public LayoutInflater F0(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.F0(savedInstanceState);
    // The returned inflater is a clone that uses this fragment's wrapped context.
    return layoutInflater.cloneInContext(
        g_2.d(layoutInflater, this));
  }

  /**
   * Returns the wrapped context, or null when there is no base context and null contexts are not
   * allowed.
   */
  @Override
  public Context x() {
    // allowNullContext is set only inside ensureContext, so before the first wrap this returns
    // null whenever the host has no context.
    if (super.x() == null && !allowNullContext) {
      return null;
    }
    ensureContext();
    return baseContext;
  }

  /**
   * The generated component for this object.
   */
  @Override
  public final Object c() {
    return getComponentManager().c();
  }

  /**
   * Returns the default view model factory, wrapping the one of the superclass.
   */
  @Override
  public e1_2.c_2 h() {
    return zc.a_2.b(
        this, super.h());
  }

  /**
   * Returns the component manager for this fragment, creating one if necessary.
   */
  public final g_2 getComponentManager() {
    // Double-checked locking. Because componentManager is volatile, the unlocked read sees a fully
    // built manager, and only one thread creates it.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  protected void inject() {
    // Both attach callbacks call this, so the flag limits injection to a single run.
    if (!injected) {
      injected = true;
      FragmentInjector fragmentInjector = ((FragmentInjector) c());
      UtilitiesFragment fragment = (UtilitiesFragment) d_2.a(this);
      fragmentInjector.inject(fragment);
    }
  }

  @Override
  public void s0(Activity activity) {
    super.s0(activity);
    // The wrapper from the first attach is kept, so a later attach with a different activity fails
    // this check.
    c_2.d(
        baseContext == null
            || g_2.e(baseContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The context is wrapped before injection on both attach paths.
    ensureContext();
    inject();
  }

  @Override
  public void t0(Context context) {
    super.t0(context);
    ensureContext();
    inject();
  }

  private volatile g_2 componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;
}
