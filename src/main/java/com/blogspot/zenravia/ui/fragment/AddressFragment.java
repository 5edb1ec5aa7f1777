/*
 * Edit form for one Account, called an address here, covering its name, icon, comment, currency
 * (valuta) and modulo. The modulo sets the decimal places of a live sample amount. a(Bundle) reads
 * the Account, populateFields fills the inputs once the view exists, and save copies them back and
 * stores the account through DataManager. save then posts a DataChangedEvent and ends with
 * finish(). Icon changes arrive as an IconSelectedEvent after the picker is shown.
 */
package com.blogspot.zenravia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.b.DataManager;
import com.blogspot.zenravia.c.a.Account;
import com.blogspot.zenravia.c.b.DataChangedEvent;
import com.blogspot.zenravia.c.b.IconSelectedEvent;
import com.blogspot.zenravia.d.AppVersion;
import com.blogspot.zenravia.d.PickerDialogs;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.fabric.sdk.android.Fabric;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class AddressFragment extends BaseFragment {

    @BindView(R.id.et_name)
    MaterialEditText vName;
    @BindView(R.id.iv_icon)
    ImageView vIcon;
    @BindView(R.id.et_comment)
    MaterialEditText vComment;
    @BindView(R.id.et_currency)
    MaterialEditText vValuta;
    @BindView(R.id.et_modulo)
    MaterialEditText vModulo;
    @BindView(R.id.tv_example)
    TextView vExample;

    /**
     * Edited in place: readFields and showIcon write into it, and an id of -1 marks a new account.
     */
    private Account address;

    /**
     * Integer.valueOf throws NumberFormatException on empty or non-numeric modulo text, which is
     * why onSaveClick runs validateFields first.
     */
    private Account readFields() {
        address.setName(vName.getText().toString());
        address.setComment(vComment.getText().toString());
        address.setValuta(vValuta.getText().toString());
        address.setModulo(Integer.valueOf(vModulo.getText().toString()));
        return address;
    }

    /**
     * Stores the icon name on the account and shows the drawable with that name from the app
     * package. getIdentifier returns 0 when no drawable has that name.
     */
    private void showIcon(String icon) {
        address.setIcon(icon);
        int resource = q().getIdentifier(icon, "drawable", o().getPackageName());
        vIcon.setImageResource(resource);
    }

    private void populateFields() {
        // A new account gets the default icon. It copies currency and modulo from the default
        // address when any address exists, and otherwise starts with modulo 2.
        if (address.getId() == -1L) {
            showIcon(AppVersion.getDefaultIcon());
            if (DataManager.getInstance().getAddressCount() > 0) {
                vValuta.setText(DataManager.getInstance().getDefaultAddress().getValuta());
                vModulo.setText(String.valueOf(DataManager.getInstance().getDefaultAddress().getModulo()));
            } else {
                vModulo.setText("2");
            }
        } else {
            vName.setText(address.getName());
            // Puts the cursor at the end of the loaded name.
            vName.setSelection(address.getName().length());
            showIcon(address.getIcon());
            vComment.setText(address.getComment());
            vValuta.setText(address.getValuta());
            vModulo.setText(String.valueOf(address.getModulo()));
        }
        // Runs after all fields are set so the sample uses the loaded currency and modulo.
        updateExample();
    }

    private void updateExample() {
        BigDecimal bigDecimal = BigDecimal.valueOf(1000);
        // The leading "0" lets empty text parse as 0 instead of throwing. For example, "2" becomes
        // "02", which is 2 and shows 1000.00, while empty text gives 1000.
        bigDecimal = bigDecimal.setScale(Integer.valueOf("0" + vModulo.getText().toString()), BigDecimal.ROUND_HALF_UP);
        vExample.setText(getString(R.string.address_example,
                bigDecimal,
                vValuta.getText().toString()));
    }

    /**
     * Checks all four fields instead of stopping at the first failure, so every empty field shows
     * its error at once.
     */
    private boolean validateFields() {
        boolean result = true;
        if (vName.length() == 0) {
            vName.setError(a(R.string.error_required_field));
            result = false;
        }
        if (vComment.length() == 0) {
            vComment.setError(a(R.string.error_required_field));
            result = false;
        }
        if (vValuta.length() == 0) {
            vValuta.setError(a(R.string.error_required_field));
            result = false;
        }
        if (vModulo.length() == 0) {
            vModulo.setError(a(R.string.error_required_field));
            result = false;
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_address, container, false);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // The Account is read from the Bundle under the Account class name.
        address = (Account) m().getSerializable(Account.class.getName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // populateFields writes to the bound views, so it runs only after the view exists.
        populateFields();
    }

    /**
     * For a new account, selectAddress receives the id read after saveAddress. An existing account
     * is only saved.
     */
    public void save() {
        readFields();
        if (address.getId() == -1L) {
            DataManager.getInstance().saveAddress(address);
            DataManager.getInstance().selectAddress(address.getId());
        } else {
            DataManager.getInstance().saveAddress(address);
        }
        // AddressesFragment subscribes to DataChangedEvent and reloads its list when it arrives.
        EventBus.getDefault().d(new DataChangedEvent());
        // The Answers event is logged only when Fabric is initialized.
        if (Fabric.isInitialized()) {
            Answers.getInstance().logCustom(new CustomEvent("AddressView")
                    .putCustomAttribute("total", DataManager.getInstance().getAddressCount())
                    .putCustomAttribute("valuta", vValuta.getText().toString())
                    .putCustomAttribute("icon", address.getIcon())
                    .putCustomAttribute("name", vName.getText().toString())
                    .putCustomAttribute("comment", vComment.getText().toString()));
        }
        p().finish();
    }

    /**
     * Функция вызываемая шиной EventBus при выборе иконки
     *
     * @param event событие
     */
    @Subscribe
    public void onEvent(IconSelectedEvent event) {
        // Applies the icon picked in the dialog opened by onIconClick.
        showIcon(event.icon);
    }

    @OnClick(R.id.b_icon)
    @SuppressWarnings("unused")
    public void onIconClick() {
        PickerDialogs.showIconPicker(r());
    }

    /**
     * Refreshes the sample on each modulo edit, including the setText calls in populateFields.
     */
    @OnTextChanged(R.id.et_modulo)
    void onModuloTextChanged() {
        updateExample();
    }

    @OnClick(R.id.b_save)
    @SuppressWarnings("unused")
    public void onSaveClick() {
        // Saves only when every required field is non-empty.
        if (validateFields()) {
            save();
        }
    }

    /**
     * Refreshes the sample on each currency edit.
     */
    @OnTextChanged(R.id.et_currency)
    void onValutaTextChanged() {
        updateExample();
    }
}
