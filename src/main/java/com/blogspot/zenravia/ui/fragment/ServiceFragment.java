/*
 * Edits one Service passed in the fragment arguments. A new service (id -1) starts with the
 * default icon and colour from AppVersion, while an existing one is prefilled with its name, icon
 * and colour. The icon and colour pickers answer with events. setIcon and setColor write each
 * choice into the service and its preview view together. Saving copies the name in, stores the
 * service through DataManager, returns it as the activity result and closes the activity.
 */
package com.blogspot.zenravia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.data.DataManager;
import com.blogspot.zenravia.model.entity.Service;
import com.blogspot.zenravia.model.event.ColorSelectedEvent;
import com.blogspot.zenravia.model.event.DataChangedEvent;
import com.blogspot.zenravia.model.event.IconSelectedEvent;
import com.blogspot.zenravia.util.AppVersion;
import com.blogspot.zenravia.util.PickerDialogs;
import com.crashlytics.android.a.m;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class ServiceFragment extends BaseFragment {


    @BindView
    ImageView   iv_icon;
    @BindView
    ImageView   iv_color;
    @BindView
    MaterialEditText et_name;

    /**
     * Service being edited. setIcon, setColor and readService change it in place, so it is the
     * same object that save stores and returns in the result Intent.
     */
    private Service service;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read under the full class name, the same key save uses for the result extra.
        service = (Service) getArguments().getSerializable(Service.class.getName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindService();
    }

    private void bindService() {
        DebugLog.d(service.toString());
        if (service.getId() == -1) {
            setIcon(AppVersion.getDefaultIcon());
            setColor(AppVersion.getDefaultColor());
        } else {
            et_name.setText(service.getName());
            // Places the cursor after the prefilled name; getName() must be non-null here.
            et_name.setSelection(service.getName().length());

            setIcon(service.getIcon());
            setColor(service.getColor());
        }

    }

    /**
     * Keeps the model and its preview in step, both for the starting colour and for each picked
     * one.
     */
    private void setColor(int color) {
        service.setColor(color);
        iv_color.setBackgroundColor(color);
    }

    private void setIcon(String icon) {
        service.setIcon(icon);
        // The icon string is used as a drawable resource name and looked up at runtime;
        // getIdentifier returns 0 when no drawable has that name.
        int resId = getResources().getIdentifier(icon, "drawable", getContext().getPackageName());
        iv_icon.setImageResource(resId);
    }

    private boolean validate() {
        boolean valid = true;
        // The only check is that the name is non-empty; the icon and colour always have a value
        // from bindService.
        if (et_name.length() == 0) {
            et_name.setError(getString(R.string.error_required_field));
            valid = false;
        }
        return valid;
    }

    private Service readService() {
        // Copies only the name from the screen, because setIcon and setColor have already written
        // the icon and colour.
        service.setName(et_name.getText().toString());
        return service;
    }

    public void save() {
        DataManager.getInstance().saveService(readService());
        org.greenrobot.eventbus.c.a().d(new DataChangedEvent());
        Intent intent = new Intent();
        // The saved service goes back to the caller under the same key that onCreate reads.
        intent.putExtra(Service.class.getName(), service);
        getActivity().setResult(Activity.RESULT_OK, intent);
        if (a.a.a.a.c.j()) {
            com.crashlytics.android.a.b.c().a(new m("Service")
                    .a("total", DataManager.getInstance().getItemsFor(service.getServiceId()).getItems().size())
                    .a("icon", service.getIcon())
                    .a("color", String.valueOf(service.getColor()))
                    .a("name", et_name.getText().toString()));
        }
        getActivity().finish();
    }


    @OnClick
    public void onColorClick() {
        PickerDialogs.pickColor(getFragmentManager());
    }

    @Subscribe
    public void onEvent(ColorSelectedEvent event) {
        setColor(event.color);
    }

    @Subscribe
    public void onEvent(IconSelectedEvent event) {
        setIcon(event.icon);
    }

    @OnClick
    public void onIconClick() {
        PickerDialogs.pickIcon(getFragmentManager());
    }

    @OnClick
    public void onSaveClick() {
        // save runs only when validate passes; otherwise the name field shows the required-field
        // error.
        if (validate()) {
            save();
        }
    }

}
