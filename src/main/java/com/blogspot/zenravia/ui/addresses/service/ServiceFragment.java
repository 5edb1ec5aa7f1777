package com.blogspot.zenravia.ui.addresses.service;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.di.ServiceNavDirections;
import app.menu.BaseToolbarFragment;
import app.menu.BuyProViewModel;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Service;
import com.google.android.material.button.MaterialButton;

import databinding.FragmentServiceBinding;

import de.a0_2;
import de.i0_2;
import de.t_2;

import app.billing.tariff.NumberFormatter;

import j1.i_2;
import j1.s_2;

import java.util.List;

import ke.h_2;

import me.r_2;

import coroutines.e0_2;
import coroutines.j_2;
import coroutines.n_2;
import coroutines.u_2;

import w1.f1_2;

/**
 * Screen for creating or editing a service. A serviceId of -1 marks a service that has not been
 * saved yet.
 */
public final class ServiceFragment extends BaseServiceFragment {
    public static final Companion Companion = new Companion(null);
    private static final String RESULT_KEY = "service_fragment";
    private static final String BUNDLE_KEY_SERVICE = "service";

    private final j_2 viewModelDelegate;

    private final sc.a_2 bindingDelegate;

    public ServiceFragment() {
        super(R.layout.fragment_service);
        FragmentOwnerProvider fragmentProvider = new FragmentOwnerProvider(this);
        // One lazy owner is shared by the store, extras and factory providers, so all three use
        // the same owner.
        j_2 lazyOwner = nd.k_2.b(
                n_2.NONE, new ViewModelStoreOwnerProvider(fragmentProvider));
        this.viewModelDelegate = s_2.b(
                this,
                i0_2.b(ServiceViewModel.class),
                new ViewModelStoreProvider(lazyOwner),
                new CreationExtrasProvider(null, lazyOwner),
                new ViewModelFactoryProvider(this, lazyOwner)
        );

        this.bindingDelegate = sc.b_2.a(this, BindingFactory.INSTANCE);
    }

    public static final class Companion {
        private Companion() {}

        public Companion(de.k_2 marker) {
            this();
        }

        public final f1_2 actionToService(Service service) {
            t_2.e(service, "service");
            ServiceNavDirections.ServiceNavAction builder =
                    ServiceFragmentDirections.actionGlobalService(service);
            t_2.d(builder, "actionGlobalServiceFragment(...)");
            return builder;
        }
    }

    @Override
    public void R0() {
        super.R0();
        getViewModel().refresh();
    }

    @Override
    public void V0(View view, Bundle savedInstanceState) {
        t_2.e(view, "view");
        super.V0(view, savedInstanceState);
        // Listeners are attached before observing. When applyState sets the text, the TextWatchers
        // fire and send that text back to the view model.
        setupViews();
        observeState();
    }

    private static final e0_2 applyState(ServiceFragment fragment, ServiceViewModel.UiState state) {
        // A serviceId of -1 gets the "new" title; any other id gets the edit title.
        fragment.setToolbarTitle(fragment.Y(
                state.getService().getServiceId() == -1 ?
                        R.string.services_new :
                        R.string.common_edit
        ));
        fragment.getBinding4().etName.setText(state.getService().getName());
        // The cursor moves to the end of the restored text. An empty name also takes focus.
        fragment.getBinding4().etName.setSelection(fragment.getBinding4().etName.length());
        if (fragment.getBinding4().etName.length() == 0) {
            fragment.getBinding4().etName.requestFocus();
        }
        fragment.getBinding4().etComment.setText(state.getService().getComment());
        fragment.getBinding4().etComment.setSelection(fragment.getBinding4().etComment.length());
        ImageView ivIcon = fragment.getBinding4().ivIcon;
        t_2.d(ivIcon, "ivIcon");
        NumberFormatter.loadImage(ivIcon, state.getService().getImage());
        fragment.updateColorPreview(state.getService().getColor());

        View bDelete = fragment.getBinding4().bDelete;
        t_2.d(bDelete, "bDelete");
        // The values 8 and 0 are View.GONE and View.VISIBLE, so delete is hidden for a new
        // service.
        bDelete.setVisibility(state.getService().getServiceId() == -1 ? 8 : 0);
        return e0_2.a;
    }

    private final void setupViews() {
        // Toolbar
        setupToolbar("", R.menu.save, R.drawable.ic_back);
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            // The save menu item and the save button both end in save().
            toolbar.setOnMenuItemClickListener(item -> onMenuItemSelected(this, item));
        }

        // Icon
        ImageView ivIcon = getBinding4().ivIcon;
        t_2.d(ivIcon, "ivIcon");
        // The chosen icon comes back through onIconResult on the "choose_icon_dialog" key
        // registered in w0.
        NumberFormatter.setThrottledClickListener(ivIcon, given0 -> onIconClick(this, (View) given0));

        // Color
        FrameLayout bColor = getBinding4().bColor;
        t_2.d(bColor, "bColor");
        // This does not open the dialog directly. The view model answers with a ChooseColor event,
        // and onUiEvent then opens the dialog.
        NumberFormatter.setThrottledClickListener(bColor, given0 -> onColorClick(this, (View) given0));

        // Name
        TextView etName = getBinding4().etName;
        t_2.d(etName, "etName");
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the required-field error set after an EmptyName event.
                bindingOf(ServiceFragment.this).tilName.setError(null);
                getViewModel().setName(
                        r_2.K0(String.valueOf(editable)).toString()
                );
            }
        });

        // Comment
        TextView etComment = getBinding4().etComment;
        t_2.d(etComment, "etComment");
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable editable) {
                getViewModel().setComment(
                        r_2.K0(String.valueOf(editable)).toString()
                );
            }
        });

        // Save
        MaterialButton bSave = getBinding4().bSave;
        t_2.d(bSave, "bSave");
        NumberFormatter.setThrottledClickListener(bSave, given0 -> onSaveClick(this, (View) given0));

        // Delete
        MaterialButton bDelete = getBinding4().bDelete;
        t_2.d(bDelete, "bDelete");
        NumberFormatter.setThrottledClickListener(bDelete, given0 -> onDeleteClick(this, (View) given0));
    }

    private static final boolean onMenuItemSelected(ServiceFragment fragment, MenuItem menuItem) {
        // Only action_save is handled; false leaves other items to default handling.
        if (menuItem.getItemId() == R.id.action_save) {
            fragment.getViewModel().save();
            return true;
        }
        return false;
    }

    private static final e0_2 onIconClick(ServiceFragment fragment, View view) {
        t_2.e(view, "it");
        ChooseIconDialog.Companion companion = ChooseIconDialog.Companion;
        androidx.navigation.fragment.a_2.a(fragment).I(
                companion.createDirections(0)
        );
        return e0_2.a;
    }

    private static final e0_2 onColorClick(ServiceFragment fragment, View view) {
        t_2.e(view, "it");
        fragment.getViewModel().onColorClick();
        return e0_2.a;
    }

    private static final e0_2 onSaveClick(ServiceFragment fragment, View view) {
        t_2.e(view, "it");
        fragment.getViewModel().save();
        return e0_2.a;
    }

    private static final e0_2 onDeleteClick(ServiceFragment fragment, View view) {
        t_2.e(view, "it");
        fragment.showDeleteConfirmation();
        return e0_2.a;
    }

    private static final e0_2 onIconResult(
            ServiceFragment fragment,
            String requestKey,
            Bundle bundle
    ) {
        t_2.e(requestKey, "<unused var>");
        t_2.e(bundle, "bundle");
        // When "result_icon" is absent, the icon and view model stay unchanged.
        String icon = bundle.getString("result_icon");
        if (icon != null) {
            fragment.getViewModel().setIcon(icon);
            ImageView ivIcon = fragment.getBinding4().ivIcon;
            t_2.d(ivIcon, "ivIcon");
            NumberFormatter.loadImage(ivIcon, icon);
        }
        return e0_2.a;
    }

    private static final e0_2 onColorResult(
            ServiceFragment fragment,
            String requestKey,
            Bundle bundle
    ) {
        t_2.e(requestKey, "<unused var>");
        t_2.e(bundle, "bundle");
        // getInt gives 0 for a missing key, so 0 counts as no result. A picked color equal to 0 is
        // therefore never applied.
        Integer color = bundle.getInt("result_color");
        if (color == 0) {
            color = null;
        }
        if (color != null) {
            int resultColor = color;
            fragment.getViewModel().setColor(resultColor);
            fragment.updateColorPreview(resultColor);
        }
        return e0_2.a;
    }

    private final void updateColorPreview(int color) {
        View bColorPreview = getBinding4().vColor;
        // A new drawable is built on each call, with a 2 dp grey border and 12 dp corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        Context context = z1();
        t_2.d(context, "requireContext(...)");
        // The int cast truncates the stroke width, e.g. 2.625 px becomes 2.
        drawable.setStroke(
                (int)NumberFormatter.dpToPx(2, context),
                h0.b_2.c(z1(), R.color.grey20)
        );
        Context context1 = z1();
        t_2.d(context1, "requireContext(...)");
        drawable.setCornerRadius(
                NumberFormatter.dpToPx(12, context1)
        );
        bColorPreview.setBackground(drawable);
    }

    private final void showDeleteConfirmation() {
        new s9.b_2(z1())
                .A(R.string.common_delete_question)
                .u(R.string.services_delete_message)
                .x(R.string.common_delete, (di, btn) -> { getViewModel().delete(); })
                .v(R.string.common_cancel, null)
                .a().show();
    }

    private final void showSuggestions(List<String> list) {
        ArrayAdapter adapter = new ArrayAdapter(
                z1(),
                android.R.layout.simple_dropdown_item_1line,
                list);
        getBinding4().etName.setAdapter(adapter);
        // Picking a suggestion sends the field's text straight to the view model.
        getBinding4().etName.setOnItemClickListener(
                (adapterView, view, i, l) -> {
                    getViewModel().setName(
                            r_2.K0(getBinding4().etName.getText().toString()).toString()
                    );
                }
        );
    }

    public static final FragmentServiceBinding bindingOf(ServiceFragment $this) {
        return $this.getBinding4();
    }

    private final void observeState() {
        // Every emitted state rewrites all fields through applyState.
        getViewModel().getState().h(
                d0(),
                new FunctionObserver(
                        given0 -> applyState(this, (ServiceViewModel.UiState) given0))
        );
    }

    @Override
    public void onUiEvent(BuyProViewModel.UiEvent uiEvent) {
        t_2.e(uiEvent, "event");
        // Handled events: ChooseColor opens the dialog with the current color, EmptyName marks the
        // name field, ShowNames fills suggestions, and Saved posts the result and leaves. All
        // other events are ignored.
        if (uiEvent instanceof ServiceViewModel.ChooseColor) {
            ChooseColorDialog.Companion companion = ChooseColorDialog.Companion;
            androidx.navigation.fragment.a_2.a(this).I(
                    companion.actionWithColor(
                            ((ServiceViewModel.ChooseColor)uiEvent).getColor()
                    )
            );
        } else if (uiEvent instanceof ServiceViewModel.EmptyName) {
            getBinding4().tilName.setError(Y(R.string.common_required_field));
        } else if (uiEvent instanceof ServiceViewModel.ShowNames) {
            showSuggestions(((ServiceViewModel.ShowNames)uiEvent).getNames());
        } else if (uiEvent instanceof ServiceViewModel.Saved) {
            Service service = ((ServiceViewModel.Saved)uiEvent).getService();
            // The saved service is posted under "service_fragment" with key "service" before the
            // screen is left.
            i_2.b(
                    this, RESULT_KEY,
                    o0.c_2.a(u_2.a(BUNDLE_KEY_SERVICE, service)
                    )
            );
            popBackOrFinish();
        }
    }

    @Override
    public void w0(Bundle savedInstanceState) {
        super.w0(savedInstanceState);
        // These keys must match the keys the dialogs post with; "choose_color_dialog" is
        // ChooseColorDialog's RESULT_KEY.
        i_2.c(
                this, "choose_icon_dialog",
                (given0, given1) -> onIconResult(this, (String) given0, (Bundle) given1)
        );
        i_2.c(
                this, "choose_color_dialog",
                (given0, given1) -> onColorResult(this, (String) given0, (Bundle) given1)
        );
    }

    /**
     * The only property entry; getBinding4() passes index 0 to the binding delegate.
     */
    static final h_2[] bindingProperties = {
            i0_2.e(new a0_2(ServiceFragment.class, "binding",
                    "getBinding()Lcom/blogspot/zenravia/databinding/FragmentServiceBinding;",
                    0))
    };

    @Override
    protected ServiceViewModel getViewModel() {
        return (ServiceViewModel) viewModelDelegate.getValue();
    }

    private FragmentServiceBinding getBinding4() {
        return (FragmentServiceBinding) bindingDelegate.d(this, bindingProperties[0]);
    }
}
