package com.blogspot.zenravia.ui.addresses;

import ad.g_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.menu.BaseBuyProFragment;

import cd.d_2;

import addresses.AddressesFragmentComponent;

import p1.e1_2;

/**
 * Base for the addresses fragment: it wraps the context and injects dependencies once the fragment
 * is attached.
 */
public abstract class AddressesFragmentBase extends BaseBuyProFragment implements cd.b_2 {
    private ContextWrapper baseContext;
    private boolean disableGetContext = false;

    /**
     * Volatile plus the lock gives double-checked creation, so there is one instance even on
     * concurrent first calls.
     */
    private volatile g_2 componentManagerInstance;
    private final Object componentLock = new Object();

    @Override
    public final Object c() {
        return componentManager().c();
    }

    public final g_2 componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    AddressesFragmentBase(int layout) {
        super(layout);
    }

    @Override
    public e1_2.c_2 h() {
        return zc.a_2.b(this, super.h());
    }

    @Override
    public LayoutInflater F0(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.F0(savedInstanceState);
        // Views inflated here use a cloned inflater whose context comes from g_2.d.
        return localInflater.cloneInContext(g_2.d(localInflater, this));
    }

    /** Returns the wrapped context, or null while the fragment is not attached. */
    @Override
    public Context x() {
        // While detached this returns null, unless disableGetContext is set; then the cached
        // wrapper is returned.
        if (super.x() == null && !disableGetContext) {
            return null;
        }
        initContext();
        return baseContext;
    }

    @Override
    public void s0(Activity activity) {
        super.s0(activity);
        ContextWrapper wrapper = baseContext;
        // Rejects attaching to a different activity, since the cached wrapper was built for the
        // first one.
        cd.c_2.d(wrapper == null || g_2.e(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public void t0(Context context) {
        super.t0(context);
        initContext();
        inject();
    }

    private void initContext() {
        // Runs only once; later attaches keep the first wrapper and flag.
        if (baseContext == null) {
            baseContext = g_2.b(super.x(), this);
            disableGetContext = wc.a_2.a(super.x());
        }
    }

    private boolean injected = false;
    protected void inject() {
        // Both attach callbacks call inject(), and this guard makes injection happen only once.
        if (!injected) {
            injected = true;
            ((AddressesFragmentComponent) c()).injectFragment(d_2.a(this));
        }
    }
}
