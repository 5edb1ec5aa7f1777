/*
 * Drives the address editing screen. onViewCreated looks up the views, wires every input to a
 * setter on AddressViewModel and starts observing its UiState, while onResume reports each opening
 * to the view model. Each state fills the inputs from the address once per view, then refreshes
 * the formatted example and the delete button; text edits travel back to the view model through
 * the after-text-changed callbacks. Save from either the toolbar menu or the button ends in
 * onSaveClicked, delete asks for confirmation first, and validation events come back through
 * onUiEvent as field errors.
 */
package com.blogspot.zenravia.ui.addresses.address;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewKt;
import androidx.fragment.app.FragmentKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import app.billing.tariff.NumberFormatter;
import app.menu.BuyProViewModel;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Address;
import com.blogspot.zenravia.ui.addresses.service.ChooseIconDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;

import kotlin.Unit;

/**
 * Screen for creating or editing an address; the edits go to AddressViewModel, which reads the
 * "address_id" argument (-1 for a new address).
 */
public final class AddressFragment extends AddressFragmentBase {

    /**
     * View references from the current layout; they are reassigned on every onViewCreated, so they
     * always point at the latest view.
     */
    TextInputLayout vNameLayout;
    EditText vName;
    ImageView vIcon;
    EditText vComment;
    EditText vArea;
    TextInputLayout vCurrencyLayout;
    EditText vCurrency;
    EditText vModulo;
    TextView vExample;
    View vDelete;
    // The fields are filled once per view; later states only refresh the example and delete button
    private boolean shown;

    public AddressFragment() {
        super(R.layout.fragment_address);
    }

    /**
     * Builds the navigation action to this screen and passes the address id as the "address_id"
     * argument.
     */
    public static NavDirections actionToAddress(int addressId) {
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.action_global_AddressFragment;
            }

            @Override
            public Bundle getArguments() {
                Bundle args = new Bundle();
                args.putInt("address_id", addressId);
                return args;
            }
        };
    }

    /**
     * Opens the screen for a new address; -1 is the id that showAddress treats as new when it
     * picks the title.
     */
    public static NavDirections actionToAddress() {
        return actionToAddress(-1);
    }

    @Override
    protected AddressViewModel getViewModel() {
        // ViewModelProvider scoped to this fragment returns the same AddressViewModel on every
        // call within the fragment's lifetime, so repeated calls share state.
        return new ViewModelProvider(this).get(AddressViewModel.class);
    }

    // The icon picked in ChooseIconDialog comes back under "choose_icon_dialog"
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentKt.setFragmentResultListener(this, "choose_icon_dialog", (key, bundle) -> {
            String icon = bundle.getString("result_icon");
            // A result without result_icon is ignored, and the current icon stays.
            if (icon != null) {
                getViewModel().setIcon(icon);
                showIcon(icon);
            }
            // The listener is a Kotlin function type, so it has to return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vNameLayout = view.findViewById(R.id.til_name);
        vName = view.findViewById(R.id.et_name);
        vIcon = view.findViewById(R.id.iv_icon);
        vComment = view.findViewById(R.id.et_comment);
        vArea = view.findViewById(R.id.et_area);
        vCurrencyLayout = view.findViewById(R.id.til_currency);
        vCurrency = view.findViewById(R.id.et_currency);
        vModulo = view.findViewById(R.id.et_modulo);
        vExample = view.findViewById(R.id.tv_example);
        vDelete = view.findViewById(R.id.b_delete);
        // The flag is reset here so that a recreated view is filled from the address again, even
        // though the fragment instance survived.
        shown = false;
        // The title starts empty; showAddress sets it once an address arrives.
        setupToolbar("", R.menu.save, R.drawable.ic_back);
        if (getToolbar() != null) {
            getToolbar().setOnMenuItemClickListener(this::onMenuItemClick);
        }
        // These callbacks also fire for the setText calls in showAddress, so filling the form
        // pushes the same values back to the view model and clears the name and currency errors.
        TextViewKt.doAfterTextChanged(vName, text -> onNameTextChanged());
        TextViewKt.doAfterTextChanged(vComment, text -> onCommentTextChanged());
        TextViewKt.doAfterTextChanged(vArea, text -> onAreaTextChanged());
        TextViewKt.doAfterTextChanged(vCurrency, text -> onCurrencyTextChanged());
        TextViewKt.doAfterTextChanged(vModulo, text -> onModuloTextChanged());
        vIcon.setOnClickListener(v -> onIconClick());
        view.findViewById(R.id.b_save).setOnClickListener(v -> onSaveClick());
        vDelete.setOnClickListener(v -> confirmDelete());
        // Observing with the view lifecycle owner ties updates to this view, so they stop when the
        // view is destroyed.
        getViewModel().getUiState().observe(getViewLifecycleOwner(), this::showState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so the view model hears each return to
        // the foreground.
        getViewModel().onScreenOpened();
    }

    private boolean onMenuItemClick(MenuItem item) {
        // Returning true marks the save item as handled; any other item returns false.
        if (item.getItemId() == R.id.action_save) {
            onSaveClick();
            return true;
        }
        return false;
    }

    private void showState(AddressViewModel.UiState state) {
        // A state without an address is skipped entirely, including the example and the delete
        // button.
        if (state.getAddress() == null) {
            return;
        }
        // Filling only once keeps later states from overwriting what the user is typing.
        if (!shown) {
            shown = true;
            showAddress(state.getAddress());
        }
        showExample(state.getModulo(), state.getValuta());
        setDeleteVisible(state.getShowDelete());
    }

    private void showAddress(Address address) {
        setToolbarTitle(getString(address.getId() == -1 ? R.string.address_new : R.string.common_edit));
        vName.setText(address.getName());
        // The cursor goes to the end of the name; for a 7-character name the selection is index 7.
        vName.setSelection(address.getName().length());
        showIcon(address.getImage());
        vComment.setText(address.getComment());
        // A null square shows an empty field; toPlainString avoids exponent notation, so 1E+2
        // shows as 100.
        vArea.setText(address.getSquare() == null ? "" : address.getSquare().toPlainString());
        vCurrency.setText(address.getValuta());
        vModulo.setText(String.valueOf(address.getModulo()));
        vName.requestFocus();
    }

    private void showIcon(String iconName) {
        NumberFormatter.loadImage(vIcon, iconName);
    }

    private void showExample(int modulo, String currency) {
        // The example always formats the fixed amount 1000 with the current modulo and currency.
        vExample.setText(getString(R.string.address_example,
                NumberFormatter.formatSum(BigDecimal.valueOf(1000), modulo, currency)));
    }

    private void setDeleteVisible(Boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        vDelete.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showNameError() {
        vNameLayout.setError(getString(R.string.common_required_field));
    }

    private void showCurrencyError() {
        vCurrencyLayout.setError(getString(R.string.common_required_field));
    }

    @Override
    public void onUiEvent(BuyProViewModel.UiEvent event) {
        // Any other event type is ignored here.
        if (event instanceof AddressViewModel.EmptyNameEvent) {
            showNameError();
        } else if (event instanceof AddressViewModel.EmptyCityEvent) {
            showCurrencyError();
        }
    }

    private Unit onNameTextChanged() {
        // Clearing the error on each edit removes the required-field message as soon as the user
        // types.
        vNameLayout.setError(null);
        getViewModel().setName(vName.getText().toString());
        return Unit.INSTANCE;
    }

    public void onIconClick() {
        NavHostFragment.findNavController(this).navigate(ChooseIconDialog.Companion.actionChooseIcon(1));
    }

    private Unit onCommentTextChanged() {
        getViewModel().setComment(vComment.getText().toString());
        return Unit.INSTANCE;
    }

    private Unit onAreaTextChanged() {
        // The area text is passed to setPrice unparsed, as a String.
        getViewModel().setPrice(vArea.getText().toString());
        return Unit.INSTANCE;
    }

    private Unit onCurrencyTextChanged() {
        vCurrencyLayout.setError(null);
        getViewModel().setCurrency(vCurrency.getText().toString());
        return Unit.INSTANCE;
    }

    private Unit onModuloTextChanged() {
        getViewModel().setModulo(vModulo.getText().toString());
        return Unit.INSTANCE;
    }

    public void onSaveClick() {
        getViewModel().onSaveClicked();
    }

    private void confirmDelete() {
        // Deletion happens only through the positive button; cancel passes a null listener, which
        // just dismisses the dialog.
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.common_delete_question)
                .setMessage(R.string.address_delete_message)
                .setPositiveButton(R.string.common_delete, (dialogInterface, i) -> getViewModel().delete())
                .setNegativeButton(R.string.common_cancel, null)
                .create().show();
    }
}
