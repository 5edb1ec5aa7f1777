/*
 * Base for a Hilt-injected fragment. It lazily creates one FragmentComponentManager, wraps the
 * fragment's context and layout inflater around that component, and injects the fragment once on
 * attach. onAttach builds the context wrapper before calling inject, and getContext returns the
 * wrapper instead of the base context. The default ViewModel factory is also routed through Hilt's
 * fragment factory.
 */
package com.blogspot.zenravia.ui.utility;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.menu.BaseBuyProFragment;

import androidx.lifecycle.ViewModelProvider;

import app.navargs.UtilityFragmentCallback;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBaseFragment extends BaseBuyProFragment implements GeneratedComponentManager {
	private volatile FragmentComponentManager componentManager;
	private boolean contextReady;
	private ContextWrapper contextWrapper;
	private final Object componentLock;
	private boolean injected;

	HiltBaseFragment(int layoutId) {
		super(layoutId);
		this.contextReady = false;
		this.componentLock = new Object();
		this.injected = false;
	}

	private void initContextWrapper() {
		if (this.contextWrapper == null) {
			this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// contextReady becomes true only when the get-context fix flag is disabled. It decides
			// whether getContext may still return the wrapper after the base context is gone.
			this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}

	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// The inflater is cloned with a Hilt context wrapper, so views inflated by this fragment
		// get this fragment's component.
		return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
	}

	@Override
	public final Object generatedComponent() {
		return this.getComponentManager().generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	/**
	 * Double-checked locking: once the volatile field is set, the unlocked read skips the lock.
	 * The second check under componentLock stops two threads from each creating a manager.
	 */
	public final FragmentComponentManager getComponentManager() {
		if (this.componentManager == null) {
			Object lock = this.componentLock;
			synchronized (lock) {
				if (this.componentManager == null) {
					this.componentManager = this.createComponentManager();
				}
			}
		}

		return this.componentManager;
	}

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	protected void inject() {
		// The injected flag makes repeated onAttach calls inject only once. The cast requires the
		// runtime instance to be a UtilityFragment.
		if (!this.injected) {
			this.injected = true;
			((UtilityFragmentCallback) this.generatedComponent()).injectUtilityFragment((UtilityFragment) UnsafeCasts.unsafeCast(this));
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper contextWrapper = this.contextWrapper;
		// On a later attach, the existing wrapper must resolve to the same activity, otherwise
		// checkState throws.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		this.initContextWrapper();
		this.inject();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.initContextWrapper();
		this.inject();
	}

	@Override
	public Context getContext() {
		// Returns null only when the base context is null and contextReady is false. Otherwise the
		// wrapper is built if needed and returned.
		if (super.getContext() == null && !this.contextReady) {
			return null;
		}
		this.initContextWrapper();
		return this.contextWrapper;
	}
}
