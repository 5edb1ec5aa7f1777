/*
 * Connects the settings screen's layout to its activity. The constructor looks up four views by
 * resource id and stores them in the activity's fields. It gives the buy-pro row and eight more
 * buttons debounced click listeners, each calling one handler method on the activity. The base
 * class binds its shared views first. unbind clears the activity's fields and then unbinds the
 * base class last.
 */
package com.blogspot.zenravia.ui.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.base.BaseActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SettingsActivity target;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * layout.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if tv_reminder_time is missing or is not a TextView, naming the field in the
        // error.
        target.vReminderTime = Utils.findRequiredViewAsType(source, R.id.tv_reminder_time,
                "field 'vReminderTime'", TextView.class);
        target.vLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language,
                "field 'vLanguage'", TextView.class);
        View view;
        // The buy-pro row is both a field and a click target, so it is found once, cast to
        // LinearLayout for the field, and given its listener directly.
        view = Utils.findRequiredView(source, R.id.b_buy_pro, "field 'vLayoutBuyPro' and method 'onBuyProClick'");
        target.vLayoutBuyPro = Utils.castView(view, R.id.b_buy_pro, "field 'vLayoutBuyPro'",
                LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyProClick();
            }
        });
        target.vVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'vVersion'", TextView.class);
        // These rows only need a click handler, so no field keeps them; each debounced listener
        // ignores fast repeat taps.
        Utils.findRequiredView(source, R.id.b_sd_card, "method 'onSaveToSDCardClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveToSDCardClick();
            }
        });
        Utils.findRequiredView(source, R.id.b_google_drive, "method 'onToGoogleDriveClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToGoogleDriveClick();
            }
        });
        Utils.findRequiredView(source, R.id.b_dropbox, "method 'onToDropboxClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToDropboxClick();
            }
        });
        Utils.findRequiredView(source, R.id.b_restore, "method 'onRestoreClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRestoreClick();
            }
        });
        Utils.findRequiredView(source, R.id.b_reminder_time, "method 'onReminderTimeClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReminderTimeClick();
            }
        });
        Utils.findRequiredView(source, R.id.b_language, "method 'onLanguageClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLanguageClick();
            }
        });
        Utils.findRequiredView(source, R.id.b_mail, "method 'onMailClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMailClick();
            }
        });
        Utils.findRequiredView(source, R.id.b_version, "method 'onVersionClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVersionClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies and clears this.target before clearing the fields, so a second unbind skips the
        // block and only runs the base class.
        SettingsActivity target = this.target;
        if (target != null) {
            this.target = null;
            // This is the only listener cleared here; the other buttons keep theirs on the views.
            target.vLayoutBuyPro.setOnClickListener(null);

            target.vReminderTime = null;
            target.vLanguage = null;
            target.vLayoutBuyPro = null;
            target.vVersion = null;
        }

        // Runs after this class's own fields are cleared, the reverse of the constructor, where
        // the base class binds first.
        super.unbind();
    }
}
