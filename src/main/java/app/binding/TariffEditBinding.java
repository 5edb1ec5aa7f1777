/*
 * Binds the tariff edit screen: a CoordinatorLayout root holding four buttons, ten text inputs,
 * eleven TextInputLayouts, three info icons, five row layouts, a switch, two dropdowns, two text
 * views and nine TariffPriceView widgets. The constructor is private, so bind is the only way in.
 * It looks up forty-seven children one by one in a fixed order, stops at the first that is
 * missing, and either passes them all to the constructor or throws. The instance only stores
 * references: it creates no views and sets nothing on them, so callers read the public fields to
 * attach listeners and fill values.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.widget.TariffPriceView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Tariff edit screen. */
public final class TariffEditBinding implements ViewBinding {

    /**
     * Same object as coordinatorLayout, because bind passes the cast root for both; it is exposed
     * through getRoot().
     */
    private final CoordinatorLayout rootView;

    /**
     * The root itself, not a child. bind gets it by casting the view passed in, with no ID lookup,
     * so it can never be the view named in the missing-view error.
     */
    public final CoordinatorLayout coordinatorLayout;
    /**
     * Field names differ from the layout IDs behind them: subtypeButton comes from b_subtype,
     * typeButton from b_type, saveButton from b_save and deleteButton from b_delete. Search bind,
     * not this list, to find which ID backs a field.
     */
    public final MaterialButton subtypeButton;
    public final MaterialButton typeButton;
    /**
     * One of nine TariffPriceView fields named priceNtMView, each bound from the ID price_N_tM
     * with N and M from 0 to 2. They are scattered through the declarations, so check all nine
     * when changing the set.
     */
    public final TariffPriceView price0t0View;
    public final MaterialButton saveButton;
    /**
     * Comes from et_name; its wrapper nameLayout comes from til_name through a separate lookup.
     */
    public final TextInputEditText nameInput;
    /**
     * subtypeText and typeText are plain TextViews from tv_subtype and tv_type, unlike the two tv_
     * dropdowns, which are MaterialAutoCompleteTextView.
     */
    public final TextView subtypeText;
    public final TextView typeText;
    /**
     * The six levelXtYInput fields come from et_level_X_tY, with X of 1 or 2 and Y from 0 to 2.
     * Each has a levelXtYLayout field from til_level_X_tY, but bind finds the two separately, so
     * nothing here links an input to its layout.
     */
    public final TextInputEditText level2t1Input;
    /**
     * The four ...FieldLayout fields are TextInputLayouts from til_sum_coefficient,
     * til_used_fraction_digits, til_percent_fraction_digits and til_unit_measure. They are
     * distinct from the similarly named ...Layout row fields, which come from the ll_ IDs.
     */
    public final TextInputLayout sumCoefficientFieldLayout;
    public final TariffPriceView price1t2View;
    /**
     * LinearLayout from ll_percent_fraction_digits, separate from percentDigitsFieldLayout and
     * percentDigitsDropdown.
     */
    public final LinearLayout percentDigitsLayout;
    public final TextInputLayout usedDigitsFieldLayout;
    public final TextInputLayout level1t1Layout;
    /**
     * The three info icons are ImageViews from iv_percent_fraction_digits_info,
     * iv_sum_coefficient_info and iv_used_fraction_digits_info.
     */
    public final ImageView percentDigitsInfoIcon;
    public final TextInputEditText sumCoefficientInput;
    public final ImageView sumCoefficientInfoIcon;
    public final TariffPriceView price1t0View;
    public final TextInputLayout level1t2Layout;
    /**
     * The only switch on the screen, bound from s_sum_coefficient.
     */
    public final SwitchMaterial sumCoefficientSwitch;
    public final LinearLayout sumCoefficientLayout;
    /**
     * Bound from b_delete, which is the first ID bind looks up, so a layout with no b_delete fails
     * on it before anything else is checked.
     */
    public final MaterialButton deleteButton;
    public final TextInputEditText unitMeasureInput;
    public final LinearLayout unitMeasureLayout;
    public final TariffPriceView price1t1View;
    public final TariffPriceView price2t0View;
    public final TextInputEditText commentInput;
    public final LinearLayout usedDigitsLayout;
    public final TextInputEditText level1t2Input;
    public final TextInputEditText level1t1Input;
    public final TextInputLayout level2t2Layout;
    /**
     * Bound from tv_percent_fraction_digits. The tv_ prefix does not imply a plain TextView,
     * because this field is a MaterialAutoCompleteTextView.
     */
    public final MaterialAutoCompleteTextView percentDigitsDropdown;
    public final TextInputLayout nameLayout;
    /**
     * Bound from tv_used_fraction_digits, the last ID bind looks up.
     */
    public final MaterialAutoCompleteTextView usedDigitsDropdown;
    public final TextInputEditText level1t0Input;
    public final TariffPriceView price0t1View;
    public final TextInputLayout level2t1Layout;
    public final TextInputLayout percentDigitsFieldLayout;
    public final TextInputLayout level1t0Layout;
    public final TariffPriceView price0t2View;
    public final TextInputLayout unitMeasureFieldLayout;
    public final TextInputEditText level2t2Input;
    public final ImageView usedDigitsInfoIcon;
    public final TariffPriceView price2t1View;
    public final TariffPriceView price2t2View;
    /**
     * A RelativeLayout from ll_subtype, while the other four row fields are LinearLayouts despite
     * sharing the ll_ prefix.
     */
    public final RelativeLayout subtypeLayout;
    public final TextInputEditText level2t0Input;
    public final TextInputLayout level2t0Layout;

    /**
     * Parameters follow the order in which bind obtains the views: rootView, the four b_ buttons,
     * the cast coordinatorLayout, then the et_, iv_, ll_, price_, s_, til_ and tv_ lookups. This
     * is not the field declaration order. Many parameters share a type, so two swapped arguments
     * of the same type still compile and bind the wrong widget; keep the call in bind in exactly
     * this order.
     */
    private TariffEditBinding(
            CoordinatorLayout rootView,
            MaterialButton deleteButton,
            MaterialButton saveButton,
            MaterialButton subtypeButton,
            MaterialButton typeButton,
            CoordinatorLayout coordinatorLayout,
            TextInputEditText commentInput,
            TextInputEditText level1t0Input,
            TextInputEditText level1t1Input,
            TextInputEditText level1t2Input,
            TextInputEditText level2t0Input,
            TextInputEditText level2t1Input,
            TextInputEditText level2t2Input,
            TextInputEditText nameInput,
            TextInputEditText sumCoefficientInput,
            TextInputEditText unitMeasureInput,
            ImageView percentDigitsInfoIcon,
            ImageView sumCoefficientInfoIcon,
            ImageView usedDigitsInfoIcon,
            LinearLayout percentDigitsLayout,
            RelativeLayout subtypeLayout,
            LinearLayout sumCoefficientLayout,
            LinearLayout unitMeasureLayout,
            LinearLayout usedDigitsLayout,
            TariffPriceView price0t0View,
            TariffPriceView price0t1View,
            TariffPriceView price0t2View,
            TariffPriceView price1t0View,
            TariffPriceView price1t1View,
            TariffPriceView price1t2View,
            TariffPriceView price2t0View,
            TariffPriceView price2t1View,
            TariffPriceView price2t2View,
            SwitchMaterial sumCoefficientSwitch,
            TextInputLayout level1t0Layout,
            TextInputLayout level1t1Layout,
            TextInputLayout level1t2Layout,
            TextInputLayout level2t0Layout,
            TextInputLayout level2t1Layout,
            TextInputLayout level2t2Layout,
            TextInputLayout nameLayout,
            TextInputLayout percentDigitsFieldLayout,
            TextInputLayout sumCoefficientFieldLayout,
            TextInputLayout unitMeasureFieldLayout,
            TextInputLayout usedDigitsFieldLayout,
            MaterialAutoCompleteTextView percentDigitsDropdown,
            TextView subtypeText,
            TextView typeText,
            MaterialAutoCompleteTextView usedDigitsDropdown
    ) {
        // Only stores references. No listener, text or visibility is set, so each widget keeps the
        // state the inflated layout gave it.
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.saveButton = saveButton;
        this.subtypeButton = subtypeButton;
        this.typeButton = typeButton;
        this.coordinatorLayout = coordinatorLayout;
        this.commentInput = commentInput;
        this.level1t0Input = level1t0Input;
        this.level1t1Input = level1t1Input;
        this.level1t2Input = level1t2Input;
        this.level2t0Input = level2t0Input;
        this.level2t1Input = level2t1Input;
        this.level2t2Input = level2t2Input;
        this.nameInput = nameInput;
        this.sumCoefficientInput = sumCoefficientInput;
        this.unitMeasureInput = unitMeasureInput;
        this.percentDigitsInfoIcon = percentDigitsInfoIcon;
        this.sumCoefficientInfoIcon = sumCoefficientInfoIcon;
        this.usedDigitsInfoIcon = usedDigitsInfoIcon;
        this.percentDigitsLayout = percentDigitsLayout;
        this.subtypeLayout = subtypeLayout;
        this.sumCoefficientLayout = sumCoefficientLayout;
        this.unitMeasureLayout = unitMeasureLayout;
        this.usedDigitsLayout = usedDigitsLayout;
        this.price0t0View = price0t0View;
        this.price0t1View = price0t1View;
        this.price0t2View = price0t2View;
        this.price1t0View = price1t0View;
        this.price1t1View = price1t1View;
        this.price1t2View = price1t2View;
        this.price2t0View = price2t0View;
        this.price2t1View = price2t1View;
        this.price2t2View = price2t2View;
        this.sumCoefficientSwitch = sumCoefficientSwitch;
        this.level1t0Layout = level1t0Layout;
        this.level1t1Layout = level1t1Layout;
        this.level1t2Layout = level1t2Layout;
        this.level2t0Layout = level2t0Layout;
        this.level2t1Layout = level2t1Layout;
        this.level2t2Layout = level2t2Layout;
        this.nameLayout = nameLayout;
        this.percentDigitsFieldLayout = percentDigitsFieldLayout;
        this.sumCoefficientFieldLayout = sumCoefficientFieldLayout;
        this.unitMeasureFieldLayout = unitMeasureFieldLayout;
        this.usedDigitsFieldLayout = usedDigitsFieldLayout;
        this.percentDigitsDropdown = percentDigitsDropdown;
        this.subtypeText = subtypeText;
        this.typeText = typeText;
        this.usedDigitsDropdown = usedDigitsDropdown;
    }

    /**
     * Expects a view inflated from the tariff edit layout with a CoordinatorLayout at its root. It
     * returns a binding with every field non-null, or throws NullPointerException whose message
     * carries the resource name of the first child not found. Children after that one are never
     * looked up.
     */
    public static TariffEditBinding bind(View view) {
        // id starts at the first ID looked up and is reassigned before every later lookup, so at
        // the throw it names the lookup that failed. Example: with the four buttons and et_comment
        // found but et_level_1_t0 absent, id is left at R.id.et_level_1_t0.
        int id = R.id.b_delete;
        MaterialButton deleteButton = ViewBindings.findChildViewById(view, R.id.b_delete);
        if (deleteButton != null) {
            id = R.id.b_save;
            MaterialButton saveButton = ViewBindings.findChildViewById(view, R.id.b_save);
            if (saveButton != null) {
                id = R.id.b_subtype;
                MaterialButton subtypeButton = ViewBindings.findChildViewById(view, R.id.b_subtype);
                if (subtypeButton != null) {
                    id = R.id.b_type;
                    MaterialButton typeButton = ViewBindings.findChildViewById(view, R.id.b_type);
                    if (typeButton != null) {
                        // The root cast comes only after the four buttons are found. A layout
                        // missing a button therefore reports the button, while a wrong root type
                        // with all buttons present fails here with ClassCastException instead of
                        // the missing-view message.
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                        // Ten TextInputEditText lookups follow, in order: et_comment, the six
                        // level inputs, et_name, et_sum_coefficient and et_unit_measure.
                        id = R.id.et_comment;
                        TextInputEditText commentInput = ViewBindings.findChildViewById(view, R.id.et_comment);
                        if (commentInput != null) {
                            // Level inputs are looked up as level 1 t0, t1, t2, then level 2 t0,
                            // t1, t2. The til_ wrappers later use the same order.
                            id = R.id.et_level_1_t0;
                            TextInputEditText level1t0Input = ViewBindings.findChildViewById(view, R.id.et_level_1_t0);
                            if (level1t0Input != null) {
                                id = R.id.et_level_1_t1;
                                TextInputEditText level1t1Input = ViewBindings.findChildViewById(view, R.id.et_level_1_t1);
                                if (level1t1Input != null) {
                                    id = R.id.et_level_1_t2;
                                    TextInputEditText level1t2Input = ViewBindings.findChildViewById(view, R.id.et_level_1_t2);
                                    if (level1t2Input != null) {
                                        id = R.id.et_level_2_t0;
                                        TextInputEditText level2t0Input = ViewBindings.findChildViewById(view, R.id.et_level_2_t0);
                                        if (level2t0Input != null) {
                                            id = R.id.et_level_2_t1;
                                            TextInputEditText level2t1Input = ViewBindings.findChildViewById(view, R.id.et_level_2_t1);
                                            if (level2t1Input != null) {
                                                id = R.id.et_level_2_t2;
                                                TextInputEditText level2t2Input = ViewBindings.findChildViewById(view, R.id.et_level_2_t2);
                                                if (level2t2Input != null) {
                                                    id = R.id.et_name;
                                                    TextInputEditText nameInput = ViewBindings.findChildViewById(view, R.id.et_name);
                                                    if (nameInput != null) {
                                                        id = R.id.et_sum_coefficient;
                                                        TextInputEditText sumCoefficientInput = ViewBindings.findChildViewById(view, R.id.et_sum_coefficient);
                                                        if (sumCoefficientInput != null) {
                                                            id = R.id.et_unit_measure;
                                                            TextInputEditText unitMeasureInput = ViewBindings.findChildViewById(view, R.id.et_unit_measure);
                                                            if (unitMeasureInput != null) {
                                                                // Three ImageView lookups for the info icons.
                                                                // findChildViewById is generic, so the declared
                                                                // local type decides the cast, and a view of another
                                                                // class with this ID throws ClassCastException
                                                                // rather than returning null.
                                                                id = R.id.iv_percent_fraction_digits_info;
                                                                ImageView percentDigitsInfoIcon = ViewBindings.findChildViewById(view, R.id.iv_percent_fraction_digits_info);
                                                                if (percentDigitsInfoIcon != null) {
                                                                    id = R.id.iv_sum_coefficient_info;
                                                                    ImageView sumCoefficientInfoIcon = ViewBindings.findChildViewById(view, R.id.iv_sum_coefficient_info);
                                                                    if (sumCoefficientInfoIcon != null) {
                                                                        id = R.id.iv_used_fraction_digits_info;
                                                                        ImageView usedDigitsInfoIcon = ViewBindings.findChildViewById(view, R.id.iv_used_fraction_digits_info);
                                                                        if (usedDigitsInfoIcon != null) {
                                                                            // Row containers. ll_subtype is declared a
                                                                            // RelativeLayout and the other four are
                                                                            // LinearLayouts, so changing a container class in
                                                                            // the layout means changing the field, the
                                                                            // constructor parameter and this local together.
                                                                            id = R.id.ll_percent_fraction_digits;
                                                                            LinearLayout percentDigitsLayout = ViewBindings.findChildViewById(view, R.id.ll_percent_fraction_digits);
                                                                            if (percentDigitsLayout != null) {
                                                                                id = R.id.ll_subtype;
                                                                                RelativeLayout subtypeLayout = ViewBindings.findChildViewById(view, R.id.ll_subtype);
                                                                                if (subtypeLayout != null) {
                                                                                    id = R.id.ll_sum_coefficient;
                                                                                    LinearLayout sumCoefficientLayout = ViewBindings.findChildViewById(view, R.id.ll_sum_coefficient);
                                                                                    if (sumCoefficientLayout != null) {
                                                                                        id = R.id.ll_unit_measure;
                                                                                        LinearLayout unitMeasureLayout = ViewBindings.findChildViewById(view, R.id.ll_unit_measure);
                                                                                        if (unitMeasureLayout != null) {
                                                                                            id = R.id.ll_used_fraction_digits;
                                                                                            LinearLayout usedDigitsLayout = ViewBindings.findChildViewById(view, R.id.ll_used_fraction_digits);
                                                                                            if (usedDigitsLayout != null) {
                                                                                                // The nine price views are looked up row by row,
                                                                                                // price_0_t0 through price_2_t2. From here the
                                                                                                // nesting stops indenting further, but each if still
                                                                                                // encloses every lookup after it, as the closing
                                                                                                // braces below show.
                                                                                                id = R.id.price_0_t0;
                                                                                                TariffPriceView price0t0View = ViewBindings.findChildViewById(view, R.id.price_0_t0);
                                                                                                if (price0t0View != null) {
                                                                                                id = R.id.price_0_t1;
                                                                                                TariffPriceView price0t1View = ViewBindings.findChildViewById(view, R.id.price_0_t1);
                                                                                                if (price0t1View != null) {
                                                                                                id = R.id.price_0_t2;
                                                                                                TariffPriceView price0t2View = ViewBindings.findChildViewById(view, R.id.price_0_t2);
                                                                                                if (price0t2View != null) {
                                                                                                // Second row of price views, so success here means
                                                                                                // the three price_0_ views were all found.
                                                                                                id = R.id.price_1_t0;
                                                                                                TariffPriceView price1t0View = ViewBindings.findChildViewById(view, R.id.price_1_t0);
                                                                                                if (price1t0View != null) {
                                                                                                id = R.id.price_1_t1;
                                                                                                TariffPriceView price1t1View = ViewBindings.findChildViewById(view, R.id.price_1_t1);
                                                                                                if (price1t1View != null) {
                                                                                                id = R.id.price_1_t2;
                                                                                                TariffPriceView price1t2View = ViewBindings.findChildViewById(view, R.id.price_1_t2);
                                                                                                if (price1t2View != null) {
                                                                                                // Third and last row of price views.
                                                                                                id = R.id.price_2_t0;
                                                                                                TariffPriceView price2t0View = ViewBindings.findChildViewById(view, R.id.price_2_t0);
                                                                                                if (price2t0View != null) {
                                                                                                id = R.id.price_2_t1;
                                                                                                TariffPriceView price2t1View = ViewBindings.findChildViewById(view, R.id.price_2_t1);
                                                                                                if (price2t1View != null) {
                                                                                                id = R.id.price_2_t2;
                                                                                                TariffPriceView price2t2View = ViewBindings.findChildViewById(view, R.id.price_2_t2);
                                                                                                if (price2t2View != null) {
                                                                                                // Single switch lookup between the price views and
                                                                                                // the TextInputLayouts.
                                                                                                id = R.id.s_sum_coefficient;
                                                                                                SwitchMaterial sumCoefficientSwitch = ViewBindings.findChildViewById(view, R.id.s_sum_coefficient);
                                                                                                if (sumCoefficientSwitch != null) {
                                                                                                // Eleven TextInputLayout lookups: the six level
                                                                                                // wrappers first, then til_name, then
                                                                                                // til_percent_fraction_digits, til_sum_coefficient,
                                                                                                // til_unit_measure and til_used_fraction_digits.
                                                                                                id = R.id.til_level_1_t0;
                                                                                                TextInputLayout level1t0Layout = ViewBindings.findChildViewById(view, R.id.til_level_1_t0);
                                                                                                if (level1t0Layout != null) {
                                                                                                id = R.id.til_level_1_t1;
                                                                                                TextInputLayout level1t1Layout = ViewBindings.findChildViewById(view, R.id.til_level_1_t1);
                                                                                                if (level1t1Layout != null) {
                                                                                                id = R.id.til_level_1_t2;
                                                                                                TextInputLayout level1t2Layout = ViewBindings.findChildViewById(view, R.id.til_level_1_t2);
                                                                                                if (level1t2Layout != null) {
                                                                                                id = R.id.til_level_2_t0;
                                                                                                TextInputLayout level2t0Layout = ViewBindings.findChildViewById(view, R.id.til_level_2_t0);
                                                                                                if (level2t0Layout != null) {
                                                                                                id = R.id.til_level_2_t1;
                                                                                                TextInputLayout level2t1Layout = ViewBindings.findChildViewById(view, R.id.til_level_2_t1);
                                                                                                if (level2t1Layout != null) {
                                                                                                id = R.id.til_level_2_t2;
                                                                                                TextInputLayout level2t2Layout = ViewBindings.findChildViewById(view, R.id.til_level_2_t2);
                                                                                                if (level2t2Layout != null) {
                                                                                                // After the level wrappers come the name wrapper and
                                                                                                // the four field wrappers, in the ID order of the
                                                                                                // constructor parameters.
                                                                                                id = R.id.til_name;
                                                                                                TextInputLayout nameLayout = ViewBindings.findChildViewById(view, R.id.til_name);
                                                                                                if (nameLayout != null) {
                                                                                                id = R.id.til_percent_fraction_digits;
                                                                                                TextInputLayout percentDigitsFieldLayout = ViewBindings.findChildViewById(view, R.id.til_percent_fraction_digits);
                                                                                                if (percentDigitsFieldLayout != null) {
                                                                                                id = R.id.til_sum_coefficient;
                                                                                                TextInputLayout sumCoefficientFieldLayout = ViewBindings.findChildViewById(view, R.id.til_sum_coefficient);
                                                                                                if (sumCoefficientFieldLayout != null) {
                                                                                                id = R.id.til_unit_measure;
                                                                                                TextInputLayout unitMeasureFieldLayout = ViewBindings.findChildViewById(view, R.id.til_unit_measure);
                                                                                                if (unitMeasureFieldLayout != null) {
                                                                                                id = R.id.til_used_fraction_digits;
                                                                                                TextInputLayout usedDigitsFieldLayout = ViewBindings.findChildViewById(view, R.id.til_used_fraction_digits);
                                                                                                if (usedDigitsFieldLayout != null) {
                                                                                                // The tv_ IDs back two MaterialAutoCompleteTextView
                                                                                                // dropdowns and two plain TextViews, looked up
                                                                                                // alternately. The local's declared type decides the
                                                                                                // cast for each.
                                                                                                id = R.id.tv_percent_fraction_digits;
                                                                                                MaterialAutoCompleteTextView percentDigitsDropdown = ViewBindings.findChildViewById(view, R.id.tv_percent_fraction_digits);
                                                                                                if (percentDigitsDropdown != null) {
                                                                                                id = R.id.tv_subtype;
                                                                                                TextView subtypeText = ViewBindings.findChildViewById(view, R.id.tv_subtype);
                                                                                                if (subtypeText != null) {
                                                                                                id = R.id.tv_type;
                                                                                                TextView typeText = ViewBindings.findChildViewById(view, R.id.tv_type);
                                                                                                if (typeText != null) {
                                                                                                // Last lookup. Its success is the only path to the
                                                                                                // return, so the method returns only when all
                                                                                                // forty-seven children were found.
                                                                                                id = R.id.tv_used_fraction_digits;
                                                                                                MaterialAutoCompleteTextView usedDigitsDropdown = ViewBindings.findChildViewById(view, R.id.tv_used_fraction_digits);
                                                                                                if (usedDigitsDropdown != null) {
                                                                                                // coordinatorLayout fills both the rootView and
                                                                                                // coordinatorLayout parameters, so getRoot() and the
                                                                                                // public field refer to one object.
                                                                                                return new TariffEditBinding(
                                                                                                        coordinatorLayout,
                                                                                                        deleteButton, saveButton, subtypeButton, typeButton,
                                                                                                        coordinatorLayout,
                                                                                                        commentInput,
                                                                                                        level1t0Input, level1t1Input, level1t2Input,
                                                                                                        level2t0Input, level2t1Input, level2t2Input,
                                                                                                        nameInput, sumCoefficientInput, unitMeasureInput,
                                                                                                        percentDigitsInfoIcon, sumCoefficientInfoIcon, usedDigitsInfoIcon,
                                                                                                        percentDigitsLayout, subtypeLayout, sumCoefficientLayout,
                                                                                                        unitMeasureLayout, usedDigitsLayout,
                                                                                                        price0t0View, price0t1View, price0t2View,
                                                                                                        price1t0View, price1t1View, price1t2View,
                                                                                                        price2t0View, price2t1View, price2t2View,
                                                                                                        sumCoefficientSwitch,
                                                                                                        level1t0Layout, level1t1Layout, level1t2Layout,
                                                                                                        level2t0Layout, level2t1Layout, level2t2Layout,
                                                                                                        nameLayout,
                                                                                                        percentDigitsFieldLayout, sumCoefficientFieldLayout,
                                                                                                        unitMeasureFieldLayout, usedDigitsFieldLayout,
                                                                                                        percentDigitsDropdown,
                                                                                                        subtypeText,
                                                                                                        typeText, usedDigitsDropdown
                                                                                                );
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after the first null lookup. getResourceName turns the stored ID into a string
        // of the form package:type/entry, so the message names the layout entry instead of a raw
        // integer. It throws Resources.NotFoundException if the ID has no resource.
        String missingId = view.getResources().getResourceName(id);
        // NullPointerException is thrown for any missing child, so a caller can tell which view
        // was missing only from the message text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Narrows ViewBinding.getRoot() to CoordinatorLayout, so callers get the root without a cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
