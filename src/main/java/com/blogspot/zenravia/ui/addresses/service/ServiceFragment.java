/*
 * Edit screen for a single Service: name, comment, icon and color, with save and delete. User
 * input flows into ServiceViewModel through text watchers and click listeners. The view model
 * pushes back a UiState, which applyState copies into the views, plus one-off UiEvents handled in
 * onUiEvent. Icon and color choices come back from their dialogs as fragment results registered in
 * onCreate. Close posts the saved service as a result before leaving.
 */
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
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import app.di.ServiceNavDirections;
import app.menu.BuyProViewModel;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Service;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.binding.CategoryEditBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import app.billing.tariff.NumberFormatter;

import java.util.List;

public final class ServiceFragment extends BaseServiceFragment {
    public static final Companion Companion = new Companion(null);
    private static final String RESULT_KEY = "service_fragment";
    private static final String BUNDLE_KEY_SERVICE = "service";

    /**
     * Resolves ServiceViewModel on the first getViewModel call, using the store, extras and
     * factory providers wired in the constructor.
     */
    private final Lazy viewModelDelegate;

    /**
     * Built by NumberFormatter.viewBinding with BindingFactory; getBinding4 reads it with the
     * property reference in bindingProperties.
     */
    private final ReadOnlyProperty<androidx.fragment.app.Fragment, CategoryEditBinding> bindingDelegate;

    public ServiceFragment() {
        super(R.layout.fragment_service);
        FragmentOwnerProvider fragmentProvider = new FragmentOwnerProvider(this);
        // A lazy with no locking that shares one owner between the store, extras and factory
        // providers; whichever of them runs first resolves it.
        Lazy<ViewModelStoreOwner> lazyOwner = LazyKt.lazy(
                LazyThreadSafetyMode.NONE, new ViewModelStoreOwnerProvider(fragmentProvider));
        // The extras provider gets null as its explicit source, so creation extras come from the
        // fragment's own defaults.
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(ServiceViewModel.class),
                new ViewModelStoreProvider(lazyOwner),
                new CreationExtrasProvider(null, lazyOwner),
                new ViewModelFactoryProvider(this, lazyOwner)
        );

        this.bindingDelegate = NumberFormatter.INSTANCE.viewBinding(this, BindingFactory.INSTANCE);
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Rejects a null service with the Kotlin null check before building the global navigation
         * action to this screen.
         */
        public final NavDirections actionToService(Service service) {
            Intrinsics.checkNotNullParameter(service, "service");
            ServiceNavDirections.ActionGlobalServiceFragment builder =
                    ServiceFragmentDirections.actionGlobalService(service);
            Intrinsics.checkNotNullExpressionValue(builder, "actionGlobalServiceFragment(...)");
            return builder;
        }
    }

    /** The same action as Companion.actionToService, callable from Kotlin as ServiceFragment.actionToService(service). */
    public static NavDirections actionToService(Service service) {
        return Companion.actionToService(service);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls onClose on the view model on every resume, the first one included.
        getViewModel().onClose();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Views and listeners are set up before observing, so any UiState delivered lands on views
        // that are already wired.
        setupViews();
        observeState();
    }

    /**
     * Copies a UiState into the views. A service id of -1 picks the new-service title and hides
     * the delete button (8 is View.GONE); any other id shows the edit title and the button (0 is
     * View.VISIBLE).
     */
    private static final Unit applyState(ServiceFragment fragment, ServiceViewModel.UiState state) {
        fragment.setToolbarTitle(fragment.getString(
                state.getService().getServiceId() == -1 ?
                        R.string.services_new :
                        R.string.common_edit
        ));
        // setText here also fires the name watcher added in setupViews, which sends the trimmed
        // text back through onNameChanged.
        fragment.getBinding4().etName.setText(state.getService().getName());
        // Puts the cursor after the last character, for example at index 3 for "Cut".
        fragment.getBinding4().etName.setSelection(fragment.getBinding4().etName.length());
        // Only an empty name takes focus, so an empty form starts with the cursor in the name
        // field.
        if (fragment.getBinding4().etName.length() == 0) {
            fragment.getBinding4().etName.requestFocus();
        }
        fragment.getBinding4().etComment.setText(state.getService().getComment());
        fragment.getBinding4().etComment.setSelection(fragment.getBinding4().etComment.length());
        ImageView ivIcon = fragment.getBinding4().ivIcon;
        Intrinsics.checkNotNullExpressionValue(ivIcon, "ivIcon");
        NumberFormatter.loadImage(ivIcon, state.getService().getImage());
        // Redrawn on every state, in addition to the immediate redraw in onColorResult.
        fragment.updateColorPreview(state.getService().getColor());

        View bDelete = fragment.getBinding4().bDelete;
        Intrinsics.checkNotNullExpressionValue(bDelete, "bDelete");
        bDelete.setVisibility(state.getService().getServiceId() == -1 ? 8 : 0);
        return Unit.INSTANCE;
    }

    /**
     * Wires every input once per view. Icon, color, save and delete clicks go through
     * NumberFormatter's throttled listener; the toolbar save item does not.
     */
    private final void setupViews() {
        // Toolbar
        setupToolbar("", R.menu.save, R.drawable.ic_back);
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            // No listener is set when the base class supplies no toolbar.
            toolbar.setOnMenuItemClickListener(item -> onMenuItemSelected(this, item));
        }

        // Icon
        ImageView ivIcon = getBinding4().ivIcon;
        Intrinsics.checkNotNullExpressionValue(ivIcon, "ivIcon");
        // The chosen icon comes back through onIconResult on the "choose_icon_dialog" key
        // registered in onCreate.
        NumberFormatter.setThrottledClickListener(ivIcon, given0 -> onIconClick(this, (View) given0));

        // Color
        FrameLayout bColor = getBinding4().flColor;
        Intrinsics.checkNotNullExpressionValue(bColor, "bColor");
        // This does not open the dialog directly. The view model answers with a ShowChooseColorDialog event,
        // and onUiEvent then opens the dialog.
        NumberFormatter.setThrottledClickListener(bColor, given0 -> onColorClick(this, (View) given0));

        // Name
        TextView etName = getBinding4().etName;
        Intrinsics.checkNotNullExpressionValue(etName, "etName");
        // Trims before reporting, so "  Cut " reaches onNameChanged as "Cut".
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the required-field error set after a NameRequired event.
                bindingOf(ServiceFragment.this).tilName.setError(null);
                getViewModel().onNameChanged(
                        StringsKt.trim((CharSequence) String.valueOf(editable)).toString()
                );
            }
        });

        // Comment
        TextView etComment = getBinding4().etComment;
        Intrinsics.checkNotNullExpressionValue(etComment, "etComment");
        // Trims the same way as the name field; the comment field has no error to clear.
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable editable) {
                getViewModel().onCommentChanged(
                        StringsKt.trim((CharSequence) String.valueOf(editable)).toString()
                );
            }
        });

        // Save
        MaterialButton bSave = getBinding4().bSave;
        Intrinsics.checkNotNullExpressionValue(bSave, "bSave");
        NumberFormatter.setThrottledClickListener(bSave, given0 -> onSaveClick(this, (View) given0));

        // Delete
        MaterialButton bDelete = getBinding4().bDelete;
        Intrinsics.checkNotNullExpressionValue(bDelete, "bDelete");
        NumberFormatter.setThrottledClickListener(bDelete, given0 -> onDeleteClick(this, (View) given0));
    }

    /**
     * Returns true only for action_save, which calls onSave just as the save button does; any
     * other item is left to other handlers.
     */
    private static final boolean onMenuItemSelected(ServiceFragment fragment, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_save) {
            fragment.getViewModel().onSave();
            return true;
        }
        return false;
    }

    /**
     * Navigates straight to the icon dialog without going through the view model, unlike the color
     * button.
     */
    private static final Unit onIconClick(ServiceFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        ChooseIconDialog.Companion companion = ChooseIconDialog.Companion;
        NavHostFragment.findNavController(fragment).navigate(
                companion.actionChooseIcon(0)
        );
        return Unit.INSTANCE;
    }

    private static final Unit onColorClick(ServiceFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        fragment.getViewModel().onColorClick();
        return Unit.INSTANCE;
    }

    private static final Unit onSaveClick(ServiceFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        fragment.getViewModel().onSave();
        return Unit.INSTANCE;
    }

    /**
     * Only opens the confirmation; onDelete runs when the user presses Delete in it.
     */
    private static final Unit onDeleteClick(ServiceFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        fragment.showDeleteConfirmation();
        return Unit.INSTANCE;
    }

    /**
     * Reads "result_icon" and ignores a missing or null icon. Otherwise it updates the view model
     * and draws the icon at once, without waiting for a new UiState.
     */
    private static final Unit onIconResult(
            ServiceFragment fragment,
            String requestKey,
            Bundle bundle
    ) {
        Intrinsics.checkNotNullParameter(requestKey, "<unused var>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        String icon = bundle.getString("result_icon");
        if (icon != null) {
            fragment.getViewModel().onIconChanged(icon);
            ImageView ivIcon = fragment.getBinding4().ivIcon;
            Intrinsics.checkNotNullExpressionValue(ivIcon, "ivIcon");
            NumberFormatter.loadImage(ivIcon, icon);
        }
        return Unit.INSTANCE;
    }

    private static final Unit onColorResult(
            ServiceFragment fragment,
            String requestKey,
            Bundle bundle
    ) {
        Intrinsics.checkNotNullParameter(requestKey, "<unused var>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // getInt returns 0 when the key is absent, so 0 stands for no color. A result of 0 changes
        // nothing, while any other value, such as -1, is passed on and previewed.
        Integer color = bundle.getInt("result_color");
        if (color == 0) {
            color = null;
        }
        if (color != null) {
            int resultColor = color;
            fragment.getViewModel().onColorChanged(resultColor);
            fragment.updateColorPreview(resultColor);
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the swatch as a fresh drawable filled with the color, with a 2dp grey20 border and a
     * 12dp corner radius; NumberFormatter.dpToPx converts both sizes.
     */
    private final void updateColorPreview(int color) {
        View bColorPreview = getBinding4().ivColor;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        drawable.setStroke(
                (int)NumberFormatter.dpToPx(2, context),
                ContextCompat.getColor(requireContext(), R.color.grey20)
        );
        Context context1 = requireContext();
        Intrinsics.checkNotNullExpressionValue(context1, "requireContext(...)");
        drawable.setCornerRadius(
                NumberFormatter.dpToPx(12, context1)
        );
        bColorPreview.setBackground(drawable);
    }

    /**
     * The view model's onDelete runs only from the positive button; Cancel and dismissing do
     * nothing.
     */
    private final void showDeleteConfirmation() {
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.common_delete_question)
                .setMessage(R.string.services_delete_message)
                .setPositiveButton(R.string.common_delete, (di, btn) -> { getViewModel().onDelete(); })
                .setNegativeButton(R.string.common_cancel, null)
                .create().show();
    }

    /**
     * Attaches the names as a dropdown on the name field. Picking one sends the field's trimmed
     * text to onNameChanged, after the adapter has written the picked name into the field.
     */
    private final void showSuggestions(List<String> list) {
        ArrayAdapter adapter = new ArrayAdapter(
                requireContext(),
                android.R.layout.simple_dropdown_item_1line,
                list);
        getBinding4().etName.setAdapter(adapter);
        getBinding4().etName.setOnItemClickListener(
                (adapterView, view, i, l) -> {
                    getViewModel().onNameChanged(
                            StringsKt.trim((CharSequence) getBinding4().etName.getText().toString()).toString()
                    );
                }
        );
    }

    /**
     * Static accessor so the anonymous name watcher can reach the private binding getter.
     */
    public static final CategoryEditBinding bindingOf(ServiceFragment $this) {
        return $this.getBinding4();
    }

    /**
     * Observes with the view's lifecycle owner, so updates stop when the view is destroyed and a
     * recreated view adds a fresh observer.
     */
    private final void observeState() {
        getViewModel().getState().observe(
                getViewLifecycleOwner(),
                new FunctionObserver(
                        given0 -> applyState(this, (ServiceViewModel.UiState) given0))
        );
    }

    @Override
    public void onUiEvent(BuyProViewModel.UiEvent uiEvent) {
        Intrinsics.checkNotNullParameter(uiEvent, "event");
        // Handled events: ShowChooseColorDialog opens the dialog with the current color, NameRequired
        // marks the name field, ShowSuggestions fills suggestions, and Close posts the result and leaves. All
        // other events are ignored.
        if (uiEvent instanceof ServiceViewModel.ShowChooseColorDialog) {
            ChooseColorDialog.Companion companion = ChooseColorDialog.Companion;
            NavHostFragment.findNavController(this).navigate(
                    companion.actionWithColor(
                            ((ServiceViewModel.ShowChooseColorDialog)uiEvent).getColor()
                    )
            );
        } else if (uiEvent instanceof ServiceViewModel.NameRequired) {
            getBinding4().tilName.setError(getString(R.string.common_required_field));
        } else if (uiEvent instanceof ServiceViewModel.ShowSuggestions) {
            showSuggestions(((ServiceViewModel.ShowSuggestions)uiEvent).getNames());
        } else if (uiEvent instanceof ServiceViewModel.Close) {
            Service service = ((ServiceViewModel.Close)uiEvent).getService();
            // The result is set before popBackOrFinish so the listener on "service_fragment" gets
            // it even though this screen is leaving.
            FragmentKt.setFragmentResult(
                    this, RESULT_KEY,
                    BundleKt.bundleOf(TuplesKt.to(BUNDLE_KEY_SERVICE, service)
                    )
            );
            popBackOrFinish();
        }
    }

    /**
     * Both listeners are tied to the fragment's lifecycle, not the view's. Their keys must equal
     * the request keys the icon and color dialogs post under.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentKt.setFragmentResultListener(
                this, "choose_icon_dialog",
                (given0, given1) -> onIconResult(this, (String) given0, (Bundle) given1)
        );
        FragmentKt.setFragmentResultListener(
                this, "choose_color_dialog",
                (given0, given1) -> onColorResult(this, (String) given0, (Bundle) given1)
        );
    }

    /**
     * Property reference passed as the KProperty argument when getBinding4 reads bindingDelegate.
     */
    static final KProperty[] bindingProperties = {
            Reflection.property1(new PropertyReference1Impl(ServiceFragment.class, "binding",
                    "getBinding()Lapp/binding/CategoryEditBinding;",
                    0))
    };

    /**
     * Narrows the base return type to ServiceViewModel; the cast holds because viewModelDelegate
     * was created for ServiceViewModel.
     */
    @Override
    protected ServiceViewModel getViewModel() {
        return (ServiceViewModel) viewModelDelegate.getValue();
    }

    private CategoryEditBinding getBinding4() {
        return bindingDelegate.getValue(this, bindingProperties[0]);
    }
}
