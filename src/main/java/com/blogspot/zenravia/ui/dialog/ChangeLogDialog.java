/*
 * Shows a read-only dialog that lists change-log entries passed in as navigation arguments.
 * Companion.createAction turns a list of Change objects and a title into navigation directions
 * that carry them as an array. onCreateDialog reads them back through a NavArgsLazy fed by
 * FragmentArgumentsProvider, so the fragment must have arguments by then. ChangeLogAdapter renders
 * each entry as an inflated row with version, date and a bulleted item list, and the rows sit in a
 * Material alert dialog with an OK button.
 */
package com.blogspot.zenravia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavDirections;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Change;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.dialog.ChangeLogDialogArgs;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import navigation.ChangeLogDialogDirections;

import kotlin.collections.ArraysKt;

public final class ChangeLogDialog extends DialogFragment {

    public static final Companion Companion = new Companion(null);

    /**
     * Both calls in onCreateDialog go through the same lazy holder, which reads the fragment's
     * argument bundle through FragmentArgumentsProvider.
     */
    private static final ChangeLogDialogArgs getViewModel(NavArgsLazy<ChangeLogDialogArgs> navArgsLazy) {
        return navArgsLazy.getValue();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        KClass kClass = Reflection.getOrCreateKotlinClass(ChangeLogDialogArgs.class);
        // The provider throws IllegalStateException when the fragment has no arguments, so opening
        // this dialog without navigation args fails as soon as the args are first read.
        FragmentArgumentsProvider argumentsProvider = new FragmentArgumentsProvider(this);
        NavArgsLazy navArgsLazy = new NavArgsLazy(kClass, argumentsProvider);
        Context context = getContext();
        // The list is built in code rather than inflated, and its context is reused below for both
        // the adapter and the dialog builder.
        ListView view = new ListView(context);
        Context context1 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
        Change[] changes = getViewModel(navArgsLazy).getChanges();
        Intrinsics.checkNotNullExpressionValue(changes, "getChanges(...)");
        // The array is copied into a List for the ArrayAdapter; an empty array gives a dialog with
        // only the title and the OK button.
        List list = ArraysKt.toList(changes);
        view.setAdapter(new ChangeLogAdapter(context1, list));
        // A zero divider height, a null divider and a transparent selector make the rows read as
        // static text, with no separators and no press highlight.
        view.setDividerHeight(0);
        view.setDivider(null);
        view.setClickable(false);
        view.setSelector(android.R.color.transparent);
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(view.getContext());
        alertDialogBuilder.setTitle(getViewModel(navArgsLazy).getTitle());
        alertDialogBuilder.setView(view);
        // A null listener means OK only dismisses the dialog and reports nothing back.
        alertDialogBuilder.setPositiveButton(R.string.common_ok, null);
        AlertDialog create = alertDialogBuilder.create();
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        return create;
    }

    /** The companion's createAction, as Kotlin callers name it on the class. */
    public static NavDirections createAction(List changes, String title) {
        return Companion.createAction(changes, title);
    }

    /**
     * Row adapter for the change list; the layout id goes to super, but getView inflates and binds
     * the three text views itself.
     */
    public static final class ChangeLogAdapter extends ArrayAdapter  {
        public ChangeLogAdapter(Context context, List items) {
            super(context, R.layout.item_change, items);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(items, "changes");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = convertView;
            if (convertView == null) {
                // Inflation happens only when there is no recycled row to reuse; the parent is
                // passed as null, so the row is not attached here.
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_change, null);
            }
            Change change = (Change) getItem(position);
            if (change != null) {
                ArrayList<String> items = change.getItems();
                // Joins the items into bullet lines: ["A","B"] gives " - A" after the first pass
                // and " - A\n - B" after the second. An empty item list leaves the text empty.
                String text = "";
                for (String item : items) {
                    if (text.length() == 0) {
                        text = " - " + item;
                    } else {
                        text = text + "\n - " + item;
                    }
                }
                Intrinsics.checkNotNull(view);
                View finViewById = view.findViewById(R.id.item_change_tv_version);
                Intrinsics.checkNotNullExpressionValue(finViewById, "findViewById(...)");
                TextView viewVersion = (TextView) finViewById;
                View findViewById2 = view.findViewById(R.id.item_change_tv_date);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
                TextView viewDate = (TextView) findViewById2;
                View findViewById3 = view.findViewById(R.id.item_change_tv_items);
                Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
                TextView viewItems = (TextView) findViewById3;
                // The version label comes from a format resource, with versionName as its only
                // argument.
                viewVersion.setText(getContext().getString(R.string.dialogs_version, change.getVersionName()));
                viewDate.setText(change.getVersionDate());
                viewItems.setText(text);
            }
            // A null item skips binding, and the view is returned as it is.
            Intrinsics.checkNotNull(view);
            return view;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The generated directions take an array, so the list is copied into a Change[]. The null
         * checks throw if the list or the title is null.
         */
        public final NavDirections createAction(List changes, String title) {
            Intrinsics.checkNotNullParameter(changes, "changes");
            Intrinsics.checkNotNullParameter(title, "title");
            ChangeLogDialogDirections.ActionGlobalChangeLogDialog action = ChangeLogDialogDirections.actionGlobalChangeLogDialog(
                    (Change[]) changes.toArray(new Change[0]),
                    title
            );
            Intrinsics.checkNotNullExpressionValue(action, "actionGlobalChangeLogDialog(...)");
            return action;
        }

        /**
         * Delegates to the private constructor; the static Companion field calls this overload
         * with null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
