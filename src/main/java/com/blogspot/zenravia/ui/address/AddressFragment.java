package com.blogspot.zenravia.ui.address;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.events.IconPickedEvent;
import com.blogspot.zenravia.model.Address;
import com.blogspot.zenravia.ui.base.BaseFragment;
import com.blogspot.zenravia.util.Dialogs;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.math.BigDecimal;

import org.greenrobot.eventbus.i;

public class AddressFragment extends BaseFragment implements AddressView {

    @BindView(R.id.et_name)
    MaterialEditText vName;
    @BindView(R.id.iv_icon)
    ImageView vIcon;
    @BindView(R.id.et_comment)
    MaterialEditText vComment;
    @BindView(R.id.et_currency)
    MaterialEditText vCurrency;
    @BindView(R.id.et_modulo)
    MaterialEditText vModulo;
    @BindView(R.id.tv_example)
    TextView vExample;
    AddressPresenter presenter;

    public static AddressFragment newInstance(Address address) {
        AddressFragment fragment = new AddressFragment();
        Bundle args = new Bundle();
        args.putSerializable(Address.class.getSimpleName(), address);
        fragment.g(args);
        return fragment;
    }

    // Reads the address from the arguments; closes the screen if there is none
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        Address address = (Address) l().getSerializable(Address.class.getSimpleName());
        if (address != null) {
            if (presenter == null) {
                presenter = new AddressPresenter();
            }
            presenter.setAddress(address);
        } else {
            h_().finish();
        }
        d(true);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_address, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
    }

    // Attaches the view to the presenter
    @Override
    public void x() {
        super.x();
        presenter.attachView(this);
        presenter.refreshView();
    }

    @Override
    public void a(Menu menu) {
        super.a(menu);
        presenter.updateMenu();
    }

    @Override
    public boolean a(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                confirmDelete();
                return true;
            case R.id.action_save:
                onSaveClick();
                return true;
        }
        return super.a(item);
    }

    // Detaches the view from the presenter
    @Override
    public void y() {
        super.y();
        presenter.attachView(null);
    }

    @Override
    public void showAddress(Address address) {
        showToolbarTitleRes(a(address.getId() == -1 ? R.string.address_new : R.string.edit));
        vName.setText(address.getName());
        vName.setSelection(address.getName().length());
        vComment.setText(address.getComment());
        vCurrency.setText(address.getCurrency());
        vModulo.setText(String.valueOf(address.getModulo()));
        vName.requestFocus();
    }

    @Override
    public void showIcon(String iconName) {
        int drawableId = p().getIdentifier(iconName, "drawable", n().getPackageName());
        vIcon.setImageResource(drawableId);
    }

    @Override
    public void showExample(int modulo) {
        BigDecimal example = BigDecimal.valueOf(1000).setScale(modulo, BigDecimal.ROUND_HALF_UP);
        vExample.setText(a(R.string.address_example, example, vCurrency.getText().toString()));
    }

    @Override
    public void setDeleteVisible(Boolean visible) {
        deleteItem.setVisible(visible);
    }

    @Override
    public void showNameError() {
        vName.setError(a(R.string.error_required_field));
    }

    @Override
    public void showCurrencyError() {
        vCurrency.setError(a(R.string.error_required_field));
    }

    @OnTextChanged(R.id.et_name)
    void onNameTextChanged() {
        presenter.setName(vName.getText().toString());
    }

    @OnClick(R.id.b_icon)
    public void onIconClick() {
        Dialogs.showIconDialog(q());
    }

    @i
    public void onEvent(IconPickedEvent event) {
        presenter.setIcon(event.iconName);
    }

    @OnTextChanged(R.id.et_comment)
    void onCommentTextChanged() {
        presenter.setComment(vComment.getText().toString());
    }

    @OnTextChanged(R.id.et_currency)
    void onCurrencyTextChanged() {
        presenter.setCurrency(vCurrency.getText().toString());
    }

    @OnTextChanged(R.id.et_modulo)
    void onModuloTextChanged() {
        presenter.setModulo(vModulo.getText().toString());
    }

    @OnClick(R.id.b_save)
    public void onSaveClick() {
        presenter.save();
    }

    @Override
    public void onAddressSaved() {
        h_().setResult(Activity.RESULT_OK);
        h_().finish();
    }

    private void confirmDelete() {
        new android.support.v7.app.b.a(h_())
                .a(R.string.delete_question)
                .b(R.string.address_delete_message)
                .a(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.delete();
                    }
                })
                .b(R.string.cancel, null)
                .b().show();
    }
}
