/*
 * Drives a screen for creating or editing a Service, using the same view-and-presenter split as
 * the reminder screen. Edits to the name and comment, save and delete actions, and icon or colour
 * choices go to ServicePresenter. The presenter calls back showService, showIcon, showColor,
 * showNameError and closeScreen. The Service comes from the fragment arguments in onCreate, and
 * the presenter is attached in onStart and detached in onStop. Icon and colour pickers are opened
 * directly by the fragment, and their results come back as EventBus events.
 */
package com.blogspot.zenravia.ui.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.data.model.Service;
import com.blogspot.zenravia.data.events.ColorPickedEvent;
import com.blogspot.zenravia.data.events.IconPickedEvent;
import com.blogspot.zenravia.utils.Dialogs;
import com.blogspot.zenravia.ui.base.BaseFragment;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.Subscribe;

public class ServiceFragment extends BaseFragment implements ServiceView {

    /**
     * Null when no Service argument was supplied; onStart, onPrepareOptionsMenu and onStop check
     * for that.
     */
    private ServicePresenter presenter;

    @BindView(R.id.et_name) MaterialEditText vName;
    @BindView(R.id.iv_color) ImageView vColor;
    @BindView(R.id.iv_icon) ImageView vIcon;
    @BindView(R.id.et_comment) MaterialEditText vComment;

    public static ServiceFragment newInstance(Service service) {
        ServiceFragment fragment = new ServiceFragment();
        Bundle args = new Bundle();
        args.putSerializable(Service.class.getSimpleName(), service);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read under the class's simple name, the key that newInstance writes.
        Service instanceService = (Service) getArguments().getSerializable(Service.class.getSimpleName());
        if (instanceService == null) {
            getActivity().finish();
        } else {
            if (presenter == null) {
                presenter = new ServicePresenter();
            }
            presenter.setService(instanceService);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips attaching when onCreate found no service and finished the activity.
        if (presenter == null) {
            return;
        }
        presenter.setView(this);
        presenter.start();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (presenter != null) {
            presenter.onPrepareMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save and delete are handled here and return true; other items go to the superclass.
        switch (item.getItemId()) {
            case R.id.action_save:
                onSaveClick();
                break;
            case R.id.action_delete:
                showDeleteConfirmation();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.setView(null);
        }
    }

    @Override
    public void showService(Service service) {
        // An id of -1L marks an unsaved service and selects the new-service title. Unlike the
        // reminder screen, the name and comment are filled in for new services too. Setting them
        // fires both text watchers, so the presenter gets onNameChanged and onCommentChanged back
        // with the same values.
        setTitle(getString(service.getId() == -1L
                ? R.string.new_service : R.string.edit));

        // Name
        vName.setText(service.getName());
        // Comment
        vComment.setText(service.getComment());
        // Set focus
        vName.setSelection(vName.length());
        // Focus goes to the name field, with the cursor already moved to the end of its text.
        vName.requestFocus();
    }

    @Override
    public void showIcon(String icon) {
        // Looks up a drawable by resource name in this app's package; getIdentifier returns 0 when
        // no drawable has that name.
        int iconId = getResources().getIdentifier(icon, "drawable", getContext().getPackageName());
        vIcon.setImageResource(iconId);
    }

    @Override
    public void showColor(int color) {
        // The int is used directly as a colour value, not as a resource id.
        vColor.setBackgroundColor(color);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Icon
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.b_icon)
    public void onIconClick() {
        // Icon selection skips the presenter until the IconPickedEvent comes back.
        Dialogs.showIconPicker(q());
    }

    @Subscribe
    public void onEvent(IconPickedEvent event) {
        presenter.onIconPicked(event.icon);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Name
    ///////////////////////////////////////////////////////////////////////////

    @OnTextChanged(R.id.et_name)
    void onNameTextChanged() {
        // Fires on each keystroke and also when showService sets the text.
        presenter.onNameChanged(vName.getText().toString());
    }

    ///////////////////////////////////////////////////////////////////////////
    // Comment
    ///////////////////////////////////////////////////////////////////////////

    @OnTextChanged(R.id.et_comment)
    void onCommentTextChanged() {
        presenter.onCommentChanged(vComment.getText().toString());
    }

    ///////////////////////////////////////////////////////////////////////////
    // Color
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.b_color)
    public void onColorClick() {
        Dialogs.showColorPicker(q());
    }

    @Subscribe
    public void onEvent(ColorPickedEvent event) {
        // The picked colour goes to the presenter; the swatch changes only if the presenter then
        // calls showColor.
        presenter.onColorPicked(event.color);
    }

    @OnClick(R.id.b_save)
    public void onSaveClick() {
        presenter.onSaveClick();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Validation
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void showNameError() {
        // Shown as the edit text's error message under the name field.
        vName.setError(getString(R.string.error_required_field));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Service
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void closeScreen() {
        // RESULT_OK is set before finishing so the activity that started this one receives it.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void showDeleteConfirmation() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete_question)
                .setMessage(R.string.service_delete_message)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Only confirming the delete reaches the presenter; cancel just dismisses
                        // the dialog.
                        presenter.onDeleteConfirmed();
                    }
                })
                .setNegativeButton(R.string.cancel, null).create().show();
    }
}
