package com.blogspot.zenravia.ui.addresses.service;

import ad.g_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.menu.BaseBuyProFragment;

import cd.d_2;

import generated.ServiceFragmentInjector;

import p1.e1_2;

/**
 * Injection base. injectIfNeeded casts this to ServiceFragment, so any other subclass fails there.
 */
public abstract class BaseServiceFragment
        extends BaseBuyProFragment
        implements cd.b_2
{
    private ContextWrapper contextWrapper;
    private boolean disableGetContext = false;
    private volatile g_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    BaseServiceFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public Context x() {
        // Returns null when there is no base context, unless disableGetContext is set; then the
        // existing wrapper is returned.
        if (super.x() == null && !this.disableGetContext) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    private void ensureContext() {
        if (this.contextWrapper == null) {
            // The wrapper is built once; later calls keep the first one.
            this.contextWrapper = g_2.b(super.x(), this);
            this.disableGetContext = wc.a_2.a(super.x());
        }
    }

    @Override
    public void t0(Context context) {
        super.t0(context);
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public void s0(Activity activity) {
        super.s0(activity);
        ContextWrapper wrapper = this.contextWrapper;
        boolean sameActivity = true;
        // Attaching to a different activity fails this check, because the wrapper stays bound to
        // the first one.
        if (wrapper != null && g_2.e(wrapper) != activity) {
            sameActivity = false;
        }
        cd.c_2.d(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater F0(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.F0(bundle);
        // The inflater is cloned so that views inflated here see the wrapped context.
        return onGetLayoutInflater.cloneInContext(g_2.d(onGetLayoutInflater, this));
    }

    @Override // cd.b_2
    public final Object c() {
        return componentManager().c();
    }

    public final g_2 componentManager() {
        // The volatile field plus the lock make concurrent first calls create exactly one manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    protected void injectIfNeeded() {
        // The flag is set before injecting, so t0 and s0 both call this but injection happens
        // once.
        if (!this.injected) {
            this.injected = true;
            ((ServiceFragmentInjector) c()).injectServiceFragment(
                    (ServiceFragment) d_2.a(this));
        }
    }

    public e1_2.c_2 h() {
        return zc.a_2.b(this, super.h());
    }
}
