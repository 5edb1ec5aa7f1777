/*
 * Connects a SettingsFragment to its inflated layout. The constructor fills three of the
 * fragment's view fields. It also attaches debounced click listeners to seven views, each
 * forwarding to one of the fragment's handler methods. Each clickable view is kept here so that
 * unbind can detach its listener when the layout is no longer used.
 */
package com.blogspot.zenravia.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;

    /**
     * These views are held only so unbind can remove their listeners; each anonymous listener
     * captures the fragment, so a view that keeps its listener keeps the fragment reachable.
     */
    private View buyProLayout;
    private View sdCardLayout;
    private View googleDriveLayout;
    private View dropboxLayout;
    private View restoreLayout;
    private View mailLayout;
    private View versionLayout;

    /**
     * source is the root searched for every id, and findRequiredView fails when an id is absent,
     * so the layout must contain all seven clickable ids.
     */
    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        target.vProgressBar = Utils.b(source, R.id.fl_progress_bar, "field 'vProgressBar'", FrameLayout.class);
        View view;
        // b_buy_pro is both a field and a click target, so it is looked up once and that single
        // View serves the field, the retained reference and the listener.
        view = Utils.findRequiredView(source, R.id.b_buy_pro, "field 'vBuyPremiumLayout' and method 'onBuyProClick'");
        target.vBuyPremiumLayout = Utils.c(view, R.id.b_buy_pro, "field 'vBuyPremiumLayout'", LinearLayout.class);
        buyProLayout = view;
        // The debouncing listener drops a click that arrives in quick succession after another, so
        // a fast double tap reaches onBuyProClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyProClick();
            }
        });
        target.vVersion = Utils.b(source, R.id.tv_version, "field 'vVersion'", TextView.class);
        // The remaining views are click targets only, with no fragment field; the local view is
        // reused, so each result is copied to its retained field before the next lookup.
        view = Utils.findRequiredView(source, R.id.b_sd_card, "method 'onSDCardClick'");
        sdCardLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSDCardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_google_drive, "method 'onToGoogleDriveClick'");
        googleDriveLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToGoogleDriveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_dropbox, "method 'onToDropboxClick'");
        dropboxLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToDropboxClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_restore, "method 'onRestoreClick'");
        restoreLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRestoreClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_mail, "method 'onMailClick'");
        mailLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMailClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_version, "method 'onVersionClick'");
        versionLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVersionClick();
            }
        });
    }

    @Override
    public void unbind() {
        // unbind expects a completed constructor and a single call: afterwards the retained fields
        // are null, and a second call throws on the first setOnClickListener.
        target = null;

        buyProLayout.setOnClickListener(null);
        buyProLayout = null;
        sdCardLayout.setOnClickListener(null);
        sdCardLayout = null;
        googleDriveLayout.setOnClickListener(null);
        googleDriveLayout = null;
        dropboxLayout.setOnClickListener(null);
        dropboxLayout = null;
        restoreLayout.setOnClickListener(null);
        restoreLayout = null;
        mailLayout.setOnClickListener(null);
        mailLayout = null;
        versionLayout.setOnClickListener(null);
        versionLayout = null;
    }
}
