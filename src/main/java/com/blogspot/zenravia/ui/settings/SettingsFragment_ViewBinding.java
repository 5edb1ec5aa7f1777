/*
 * Wires a SettingsFragment to its inflated layout. The constructor looks up each required view
 * under source by resource id and stores three of them in the fragment's vReminderTime,
 * vLayoutBuyPro and vVersion fields. It also gives eight clickable views a debounced listener that
 * calls the matching no-argument handler on the fragment. The clicked views are kept in this
 * object's own fields so that unbind, which implements ButterKnife's Unbinder, can detach each
 * listener and null the fragment's view fields. The constructor needs the layout to exist already,
 * and unbind belongs where the fragment's view is torn down.
 */
package com.blogspot.zenravia.ui.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class SettingsFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind; unbind treats null here as the sign that
     * teardown already ran.
     */
    private SettingsFragment target;
    private View buyProView;
    private View sdCardView;
    private View googleDriveView;
    private View dropboxView;
    private View restoreView;
    private View reminderTimeView;
    private View mailView;
    private View versionView;

    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        target.vReminderTime = Utils.findRequiredViewAsType(source, R.id.tv_reminder_time, "field 'vReminderTime'", TextView.class);
        // The buy-pro view serves two bindings, a typed field and a click handler, so it is found
        // once as a plain View and then cast to LinearLayout, and the description names both uses
        // so a missing id reports each of them.
        View view = Utils.findRequiredView(source, R.id.b_buy_pro, "field 'vLayoutBuyPro' and method 'onBuyProClick'");
        target.vLayoutBuyPro = Utils.castView(view, R.id.b_buy_pro, "field 'vLayoutBuyPro'", LinearLayout.class);
        buyProView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the main thread
        // re-enables clicks, so a quick double tap reaches onBuyProClick once; each anonymous
        // listener here captures target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBuyProClick();
            }
        });
        target.vVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'vVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.b_sd_card, "method 'onSDCardClick'");
        sdCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSDCardClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_google_drive, "method 'onToGoogleDriveClick'");
        googleDriveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onToGoogleDriveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_dropbox, "method 'onToDropboxClick'");
        dropboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onToDropboxClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_restore, "method 'onRestoreClick'");
        restoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRestoreClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_reminder_time, "method 'onReminderTimeClick'");
        reminderTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReminderTimeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_mail, "method 'onMailClick'");
        mailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMailClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_version, "method 'onVersionClick'");
        versionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onVersionClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and clearing the field first makes a second call return at
        // the guard instead of failing on the view fields that the first call already nulled.
        SettingsFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.vReminderTime = null;
        target.vLayoutBuyPro = null;
        target.vVersion = null;

        // Each listener holds target, so detaching it stops these views from keeping the fragment
        // reachable after unbind.
        buyProView.setOnClickListener(null);
        buyProView = null;
        sdCardView.setOnClickListener(null);
        sdCardView = null;
        googleDriveView.setOnClickListener(null);
        googleDriveView = null;
        dropboxView.setOnClickListener(null);
        dropboxView = null;
        restoreView.setOnClickListener(null);
        restoreView = null;
        reminderTimeView.setOnClickListener(null);
        reminderTimeView = null;
        mailView.setOnClickListener(null);
        mailView = null;
        versionView.setOnClickListener(null);
        versionView = null;
    }

}
