/*
 * Edits one tariff price parameter and an optional benefit attached to it, and reports every edit
 * to a PriceChangeListener as a pair of parameter name and text value. Callers first store the
 * parameter key names with setValues and attach a listener; bindTariff then fills the fields from
 * the tariff's parameter map, and updateVisibility shows or hides the whole view per screen type
 * and chooses which benefit kinds the dropdown offers. The fields benefitType (0 percent, 1
 * quantity, 2 total sum) and the stored key names are shared by the text watchers, the checkbox
 * listener and the popup menu. benefitType decides which key name a benefit value is reported
 * under. While fields are filled from code, the watchers and the checkbox listener are detached,
 * so loading a tariff emits no change events.
 */
package com.blogspot.zenravia.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.PopupMenu;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Tariff;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.billing.tariff.TextWatcherAdapter;
import app.billing.tariff.NumberFormatter;

import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Locale;

import logging.AppLogger;

import kotlin.collections.CollectionsKt;

/**
 * Vertical compound view inflated from view_tariff_price. Every callback dereferences listener
 * directly, so setListener must run before the user can type, tick the checkbox or pick a menu
 * item.
 */
public final class TariffPriceView extends LinearLayout {
    public static final Companion Companion = new Companion(null);
    /**
     * Receives every edit. Parameter names come from the key-name fields below, and values are the
     * field text, "" or "0".
     */
    private PriceChangeListener listener;
    private TextInputLayout priceLayout;
    private TextInputEditText priceEditText;
    private CheckBox benefitCheckBox;
    private FrameLayout benefitFrame;
    private TextInputLayout benefitLayout;
    private TextInputEditText benefitEditText;
    private ImageView dropdownIcon;
    /**
     * Key of the price parameter this view edits, for example "price_1_t0". It selects which
     * tariff entry bindTariff loads and which keys updateVisibility matches, and it is the name
     * reported for price edits. It stays empty until setValues runs.
     */
    private String price = "";
    /**
     * Key names that benefit values are reported under, chosen by benefitType. The popup menu
     * writes "0" to the two keys not selected.
     */
    private String benefitPercent = "";
    private String benefitQuantity = "";
    private String benefitSum = "";
    /**
     * Label for the quantity benefit. When empty, the tariff_unit_2 string is shown instead, both
     * in the hint and in the menu.
     */
    private String unitMeasure = "";
    /** Benefit types offered in the dropdown: 0 - percent, 1 - quantity, 2 - total sum. */
    private ArrayList menuItemIds = new ArrayList();
    /**
     * Active benefit kind: 0 percent, 1 quantity, 2 sum. It starts at 0. Every callback treats any
     * value other than 0 or 2 as quantity.
     */
    private int benefitType;
    /**
     * Kept as fields so the same instances can be removed and re-added around programmatic setText
     * calls.
     */
    private TextWatcherAdapter priceWatcher;
    private TextWatcherAdapter benefitWatcher;
    /**
     * Passes mask 4 to the synthetic constructor, which keeps attrs and replaces defStyleAttr with
     * 0.
     */
    public TariffPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }
    public TariffPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 of the TariffPriceView styleable is read as the price hint. It is applied only
        // in edit mode (layout preview); at runtime the hint must come through setHint.
        TypedArray set = context.obtainStyledAttributes(attrs, R.styleable.TariffPriceView, 0, 0);
        String priceHint = set.getString(0);
        // The TypedArray is recycled as soon as the one value is read, before inflation.
        set.recycle();
        // Children are looked up after inflating into this view. Every later use null-checks them,
        // so a layout that lacks an id simply skips that step.
        inflate(context, R.layout.view_tariff_price, this);
        priceLayout = (TextInputLayout) findViewById(R.id.view_tariff_price_til_price);
        priceEditText = (TextInputEditText) findViewById(R.id.view_tariff_price_et_price);
        benefitCheckBox = (CheckBox) findViewById(R.id.view_tariff_price_cb_benefit);
        benefitFrame = (FrameLayout) findViewById(R.id.view_tariff_price_fl_benefit);
        benefitLayout = (TextInputLayout) findViewById(R.id.view_tariff_price_til_benefit);
        benefitEditText = (TextInputEditText) findViewById(R.id.view_tariff_price_et_benefit);
        dropdownIcon = (ImageView) findViewById(R.id.view_tariff_price_iv_dropdown);
        // 1 is LinearLayout.VERTICAL.
        setOrientation(1);
        if (isInEditMode()) {
            TextInputLayout textInputLayout = priceLayout;
            if (textInputLayout != null) {
                textInputLayout.setHint(priceHint);
            }
        }
        // Captured so the anonymous callbacks below read this view's current field values at call
        // time, not values copied at construction.
        final TariffPriceView this_ = this;
        priceWatcher = new TextWatcherAdapter(new TextWatcherAdapter.TextWatcherCallback() {
            // Writes the string it is given back into the price field and moves the cursor to its
            // end, so typing continues after the last character.
            @Override
            public void onValueFormatted(String str) {
                TextInputEditText textInputEditTextPriceEditText = this_.priceEditText;
                if (textInputEditTextPriceEditText != null) {
                    textInputEditTextPriceEditText.setText(str);
                }
                TextInputEditText textInputEditTextPriceEditText2 = this_.priceEditText;
                if (textInputEditTextPriceEditText2 != null) {
                    textInputEditTextPriceEditText2.setSelection(str.length());
                }
            }
            // Any price edit clears an error set by showRequiredError, then reports the new text
            // under the price key.
            @Override
            public void onValueChanged(String str) {
                TextInputLayout textInputLayoutPriceLayout = this_.priceLayout;
                if (textInputLayoutPriceLayout != null) {
                    textInputLayoutPriceLayout.setError(null);
                }
                this_.listener.onValueChanged(this_.price, str);
            }
        });
        // Benefit counterpart of priceWatcher. Its onValueChanged reads benefitType at the moment
        // of the edit, so a type change from the menu or from bindTariff redirects later edits
        // without re-registering the watcher.
        benefitWatcher = new TextWatcherAdapter(new TextWatcherAdapter.TextWatcherCallback() {
            @Override
            public void onValueFormatted(String str) {
                TextInputEditText textInputEditTextBenefitEditText = this_.benefitEditText;
                if (textInputEditTextBenefitEditText != null) {
                    textInputEditTextBenefitEditText.setText(str);
                }
                TextInputEditText textInputEditTextBenefitEditText2 = this_.benefitEditText;
                if (textInputEditTextBenefitEditText2 != null) {
                    textInputEditTextBenefitEditText2.setSelection(str.length());
                }
            }
            @Override
            public void onValueChanged(String str) {
                // Example: benefitType 2 and typed "300" report (benefitSum, "300"); benefitType 1
                // falls through to the quantity key.
                if (this_.benefitType == 0) {
                    this_.listener.onValueChanged(this_.benefitPercent, str);
                    return;
                }
                if (this_.benefitType == 2) {
                    this_.listener.onValueChanged(this_.benefitSum, str);
                    return;
                }
                this_.listener.onValueChanged(this_.benefitQuantity, str);
            }
        });
        ImageView imageView = dropdownIcon;
        if (imageView != null) {
            // Tapping the dropdown icon opens the benefit-kind menu anchored on the icon. The menu
            // opens only when updateVisibility allowed more than one kind.
            NumberFormatter.setThrottledClickListener(imageView, anchor -> showBenefitTypeMenu(this_, context, anchor));
        }
    }
    /**
     * Synthetic default-argument constructor. Bit 2 replaces attrs with null and bit 4 replaces
     * defStyleAttr with 0. The marker argument is ignored.
     */
    public TariffPriceView(Context context, AttributeSet attributeSet, int defaultValue, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet, (i & 4) != 0 ? 0 : defaultValue);
    }

	/**
	 * Default-argument helper for setValues. Bit 4 blanks benefitQuantity and bit 8 blanks
	 * benefitSum, and other bits are ignored. Example: i = 12 calls setValues(price, percent, "",
	 * "").
	 */
	public static void setValuesWithDefaults(TariffPriceView this_, String paramPrice, String benefitPercent, String benefitQuantity, String benefitSum, int i, Object object) {
        if ((i & 4) != 0) {
            benefitQuantity = "";
        }
        if ((i & 8) != 0) {
            benefitSum = "";
        }
		this_.setValues(paramPrice, benefitPercent, benefitQuantity, benefitSum);
    }

	/**
	 * Loads the tariff entry named by price into the price field and passes the matching benefit
	 * entry to updateBenefitFields. The price watcher is detached for the duration, so loading
	 * reports nothing. If price matches none of the nine known keys, the fields and the benefit
	 * state are left as they were.
	 */
	public final void bindTariff(Tariff tariff) {
        AppLogger.INSTANCE.log("## bind paramPrice: " + this.price + ", tariff: " + tariff);
        TextInputEditText textInputEditText = this.priceEditText;
        if (textInputEditText != null) {
            textInputEditText.removeTextChangedListener(priceWatcher);
        }
        String str = this.price;
        // The hash only narrows the choice; each case still checks equals, so a different string
        // with the same hash falls to break and loads nothing.
        switch (str.hashCode()) {
            case -1465208351:
                if (str.equals("price_0_t0")) {
                    TextInputEditText textInputEditText2 = this.priceEditText;
                    if (textInputEditText2 != null) {
                        textInputEditText2.setText(tariff.getParams().get("price_0_t0"));
                    }
                    // Only price_0_t0 supplies all three benefit kinds. updateBenefitFields takes
                    // the first non-null of percent, quantity and sum.
                    String str2 = tariff.getParams().get("benefit_percent_0_t0");
                    String str3 = tariff.getParams().get("benefit_quantity_0_t0");
                    updateBenefitFields(str2, str3, tariff.getParams().get("benefit_sum_0_t0"));
                    break;
                }
                break;
            case -1465208350:
                if (str.equals("price_0_t1")) {
                    TextInputEditText textInputEditText3 = this.priceEditText;
                    if (textInputEditText3 != null) {
                        textInputEditText3.setText(tariff.getParams().get("price_0_t1"));
                    }
                    // The other keys pass their single benefit entry in the percent slot. When
                    // that entry exists, benefitType becomes 0 and the hint becomes "%". When it
                    // is missing, all three arguments are null and the benefit row is hidden.
                    updateBenefitFields(tariff.getParams().get("benefit_0_t1"), null, null);
                    break;
                }
                break;
            case -1465208349:
                if (str.equals("price_0_t2")) {
                    TextInputEditText textInputEditText4 = this.priceEditText;
                    if (textInputEditText4 != null) {
                        textInputEditText4.setText(tariff.getParams().get("price_0_t2"));
                    }
                    updateBenefitFields(tariff.getParams().get("benefit0_t2"), null, null);
                    break;
                }
                break;
            case -1465178560:
                if (str.equals("price_1_t0")) {
                    TextInputEditText textInputEditText5 = this.priceEditText;
                    if (textInputEditText5 != null) {
                        textInputEditText5.setText(tariff.getParams().get("price_1_t0"));
                    }
                    updateBenefitFields(tariff.getParams().get("benefit_percent_1_t0"), null, null);
                    break;
                }
                break;
            case -1465178559:
                if (str.equals("price_1_t1")) {
                    TextInputEditText textInputEditText6 = this.priceEditText;
                    if (textInputEditText6 != null) {
                        textInputEditText6.setText(tariff.getParams().get("price_1_t1"));
                    }
                    updateBenefitFields(tariff.getParams().get("benefit_1_t1"), null, null);
                    break;
                }
                break;
            case -1465178558:
                if (str.equals("price_1_t2")) {
                    TextInputEditText textInputEditText7 = this.priceEditText;
                    if (textInputEditText7 != null) {
                        textInputEditText7.setText(tariff.getParams().get("price_1_t2"));
                    }
                    updateBenefitFields(tariff.getParams().get("benefit_1_t2"), null, null);
                    break;
                }
                break;
            case -1465148769:
                if (str.equals("price_2_t0")) {
                    TextInputEditText textInputEditText8 = this.priceEditText;
                    if (textInputEditText8 != null) {
                        textInputEditText8.setText(tariff.getParams().get("price_2_t0"));
                    }
                    updateBenefitFields(tariff.getParams().get("benefit_percent_2_t0"), null, null);
                    break;
                }
                break;
            case -1465148768:
                if (str.equals("price_2_t1")) {
                    TextInputEditText textInputEditText9 = this.priceEditText;
                    if (textInputEditText9 != null) {
                        textInputEditText9.setText(tariff.getParams().get("price_2_t1"));
                    }
                    updateBenefitFields(tariff.getParams().get("benefit_2_t1"), null, null);
                    break;
                }
                break;
            case -1465148767:
                if (str.equals("price_2_t2")) {
                    TextInputEditText textInputEditText10 = this.priceEditText;
                    if (textInputEditText10 != null) {
                        textInputEditText10.setText(tariff.getParams().get("price_2_t2"));
                    }
                    updateBenefitFields(tariff.getParams().get("benefit_2_t2"), null, null);
                    break;
                }
                break;
        }
        // Cursor goes to the end of the loaded price so editing appends.
        TextInputEditText textInputEditText11 = this.priceEditText;
        if (textInputEditText11 != null) {
            textInputEditText11.setSelection(textInputEditText11.length());
        }
        // Re-attached only after loading, so later user edits are reported again.
        TextInputEditText textInputEditText12 = this.priceEditText;
        if (textInputEditText12 != null) {
            textInputEditText12.addTextChangedListener(priceWatcher);
        }
    }
    /**
     * Sets the benefit row from at most one value, checked in the order percent, quantity, sum.
     * The first non-null one sets benefitType, fills the field, ticks the checkbox, shows the
     * frame and picks the hint. When all are null the box is unticked, the frame is GONE and the
     * hint is "%", while benefitType keeps its previous value.
     */
    private final void updateBenefitFields(String benefitPercent, String benefitQuantity, String benefitSumCost) {
        String unitMeasure2;
        // Both listeners are detached first, so the setChecked and setText calls below do not
        // report values back through the listener.
        CompoundButton compoundButton = this.benefitCheckBox;
        if (compoundButton != null) {
            compoundButton.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        }
        TextInputEditText textInputEditText = this.benefitEditText;
        if (textInputEditText != null) {
            textInputEditText.removeTextChangedListener(benefitWatcher);
        }
        // Visibility 0 is VISIBLE; the else branch uses 8, which is GONE.
        if (benefitPercent != null) {
            this.benefitType = 0;
            TextInputEditText textInputEditText2 = this.benefitEditText;
            if (textInputEditText2 != null) {
                textInputEditText2.setText(benefitPercent);
            }
            CheckBox checkBox = this.benefitCheckBox;
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
            FrameLayout frameLayout = this.benefitFrame;
            if (frameLayout != null) {
                frameLayout.setVisibility(0);
            }
            unitMeasure2 = "%";
        } else if (benefitQuantity != null) {
            this.benefitType = 1;
            TextInputEditText textInputEditText3 = this.benefitEditText;
            if (textInputEditText3 != null) {
                textInputEditText3.setText(benefitQuantity);
            }
            // Example: unitMeasure "" shows tariff_unit_2, while unitMeasure "kg" shows "kg".
            if (this.unitMeasure.length() == 0) {
                String string = getResources().getString(R.string.tariff_unit_2);
                unitMeasure2 = string;
            } else {
                unitMeasure2 = this.unitMeasure;
            }
            CheckBox checkBox2 = this.benefitCheckBox;
            if (checkBox2 != null) {
                checkBox2.setChecked(true);
            }
            FrameLayout frameLayout2 = this.benefitFrame;
            if (frameLayout2 != null) {
                frameLayout2.setVisibility(0);
            }
        } else if (benefitSumCost != null) {
            this.benefitType = 2;
            TextInputEditText textInputEditText4 = this.benefitEditText;
            if (textInputEditText4 != null) {
                textInputEditText4.setText(benefitSumCost);
            }
            // Lowercased with Locale.ROOT, so the result does not depend on the device language.
            // The menu item for the sum kind uses the same text.
            String string2 = getResources().getString(R.string.tariff_cost_total);
            String lowerCase = string2.toLowerCase(Locale.ROOT);
            unitMeasure2 = lowerCase;
            CheckBox checkBox3 = this.benefitCheckBox;
            if (checkBox3 != null) {
                checkBox3.setChecked(true);
            }
            FrameLayout frameLayout3 = this.benefitFrame;
            if (frameLayout3 != null) {
                frameLayout3.setVisibility(0);
            }
        } else {
            // With no benefit value at all, the row collapses and the box is unticked, but nothing
            // is reported.
            CheckBox checkBox4 = this.benefitCheckBox;
            if (checkBox4 != null) {
                checkBox4.setChecked(false);
            }
            FrameLayout frameLayout4 = this.benefitFrame;
            if (frameLayout4 != null) {
                frameLayout4.setVisibility(8);
            }
            unitMeasure2 = "%";
        }
        // The hint labels the unit of the benefit number: "%", the quantity unit, or the
        // lowercased total-cost text.
        TextInputLayout textInputLayout = this.benefitLayout;
        if (textInputLayout != null) {
            textInputLayout.setHint(unitMeasure2);
        }
        TextInputEditText textInputEditText5 = this.benefitEditText;
        if (textInputEditText5 != null) {
            textInputEditText5.setSelection(textInputEditText5.length());
        }
        // A fresh checkbox listener is installed on every bind. It was removed above, so the
        // programmatic setChecked calls did not trigger it.
        CompoundButton compoundButton2 = this.benefitCheckBox;
        if (compoundButton2 != null) {
            // Ticking shows the row, focuses the field and reports its current text under the key
            // for benefitType. Unticking hides the row and reports "" under that key only, so the
            // other two benefit keys keep their values. If getTextValue gives null, "" is sent
            // instead.
            compoundButton2.setOnCheckedChangeListener((buttonView, isChecked) -> {
				String str = "";
				String str2 = null;
				if (isChecked) {
					FrameLayout frameLayout = this.benefitFrame;
					if (frameLayout != null) {
						frameLayout.setVisibility(0);
					}
					View view = this.benefitEditText;
					if (view != null) {
						view.requestFocus();
					}
					TextInputEditText textInputEditText1 = this.benefitEditText;
					if (textInputEditText1 != null) {
						textInputEditText1.setSelection(textInputEditText1.length());
					}
					switch (this.benefitType) {
						case 0:
							TextInputEditText textInputEditText2 = this.benefitEditText;
							if (textInputEditText2 != null) {
								str2 = NumberFormatter.getTextValue(textInputEditText2);
							}
							if (str2 != null) {
								str = str2;
							}
							this.listener.onValueChanged(this.benefitPercent, str);
							break;
						case 2:
							TextInputEditText textInputEditText3 = this.benefitEditText;
							if (textInputEditText3 != null) {
								str2 = NumberFormatter.getTextValue(textInputEditText3);
							}
							if (str2 != null) {
								str = str2;
							}
							this.listener.onValueChanged(this.benefitSum, str);
							break;
						default:
							TextInputEditText textInputEditText4 = this.benefitEditText;
							if (textInputEditText4 != null) {
								str2 = NumberFormatter.getTextValue(textInputEditText4);
							}
							if (str2 != null) {
								str = str2;
							}
							this.listener.onValueChanged(this.benefitQuantity, str);
							break;
					}
				} else {
					// Example: benefitType 0 and unticking report (benefitPercent, ""). The field
					// text stays, so ticking again reports it once more.
					FrameLayout frameLayout2 = this.benefitFrame;
					if (frameLayout2 != null) {
						frameLayout2.setVisibility(8);
					}
					switch (this.benefitType) {
						case 0:
							this.listener.onValueChanged(this.benefitPercent, str);
							break;
						case 2:
							this.listener.onValueChanged(this.benefitSum, str);
							break;
						default:
							this.listener.onValueChanged(this.benefitQuantity, str);
							break;
					}
				}
			});
        }
        // Re-attached last, after the field text and cursor are final.
        TextInputEditText textInputEditText6 = this.benefitEditText;
        if (textInputEditText6 != null) {
            textInputEditText6.addTextChangedListener(benefitWatcher);
        }
    }
    /**
     * Stores key names only and touches no view. It must run before bindTariff and
     * updateVisibility, because both branch on price.
     */
    public final void setValues(String price, String benefitPercent, String benefitQuantity, String benefitSum) {
        this.price = price;
        this.benefitPercent = benefitPercent;
        this.benefitQuantity = benefitQuantity;
        this.benefitSum = benefitSum;
    }
    /**
     * Runtime counterpart of the edit-mode hint read in the constructor.
     */
    public final void setHint(String hint) {
        TextInputLayout textInputLayout = this.priceLayout;
        if (textInputLayout != null) {
            textInputLayout.setHint(hint);
        }
    }
    public final void setListener(PriceChangeListener listener) {
        this.listener = listener;
    }
    /**
     * Stores the label and refreshes the hint only when the quantity kind is active. The sum hint
     * is reset to the same lowercased cost text whatever unitMeasure is. For percent the hint is
     * left alone. The label is also read when the menu is built and when bindTariff loads a
     * quantity.
     */
    public final void setUnitMeasure(String unitMeasure) {
        this.unitMeasure = unitMeasure;
        if (this.benefitType == 1) {
            TextInputLayout textInputLayout = this.benefitLayout;
            if (textInputLayout != null) {
                textInputLayout.setHint(unitMeasure.length() == 0 ? getResources().getString(R.string.tariff_unit_2) : unitMeasure);
            }
        } else if (this.benefitType == 2) {
            TextInputLayout textInputLayout2 = this.benefitLayout;
            if (textInputLayout2 != null) {
                String string = getResources().getString(R.string.tariff_cost_total);
                String lowerCase = string.toLowerCase(Locale.ROOT);
                textInputLayout2.setHint(lowerCase);
            }
        }
    }
    /**
     * Marks the price field as required. The next price edit clears the mark through priceWatcher.
     */
    public final void showRequiredError() {
        TextInputLayout textInputLayout = this.priceLayout;
        if (textInputLayout != null) {
            textInputLayout.setError(getResources().getString(R.string.common_required_field));
        }
    }
    /**
     * Decides per screen type whether this view shows at all, based on which price key it edits,
     * and sets menuItemIds, the benefit kinds offered in the dropdown. The price field is made
     * visible first, so an earlier screen type 21 does not leave it hidden. Screen types 7, 8 and
     * values outside 0 to 23 return without changing the view's visibility or menuItemIds.
     */
    public final void updateVisibility(int screenType) {
        AppLogger.INSTANCE.log("## update type: " + screenType);
        TextInputLayout textInputLayout = this.priceLayout;
        if (textInputLayout != null) {
            textInputLayout.setVisibility(0);
        }
        // Example: screen 11 with price "price_1_t1" matches the list, so the view shows with menu
        // [0]. A single-entry list means the dropdown opens nothing, so the kind stays as bound.
        switch (screenType) {
            case 0:
                int i = 8;
                if (Intrinsics.areEqual(this.price, "price_0_t0")) {
                    i = 0;
                }
                setVisibility(i);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0, 1, 2});
                return;
            case 1:
                int i2 = 8;
                if (Intrinsics.areEqual(this.price, "price_0_t0") || Intrinsics.areEqual(this.price, "price_1_t0")) {
                    i2 = 0;
                }
                setVisibility(i2);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0});
                return;
            case 2:
                int i3 = 8;
                if (Intrinsics.areEqual(this.price, "price_0_t0") || Intrinsics.areEqual(this.price, "price_1_t0") || Intrinsics.areEqual(this.price, "price_2_t0")) {
                    i3 = 0;
                }
                setVisibility(i3);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0});
                return;
            // Screen 3 hides the view for every key and offers no benefit kinds.
            case 3:
                setVisibility(8);
                this.menuItemIds = new ArrayList();
                return;
            case 4:
                setVisibility(Intrinsics.areEqual(this.price, "price_0_t0") ? 0 : 8);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0});
                return;
            case 5:
                setVisibility(Intrinsics.areEqual(this.price, "price_0_t0") ? 0 : 8);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0});
                return;
            case 6:
                setVisibility(Intrinsics.areEqual(this.price, "price_0_t0") ? 0 : 8);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0, 1, 2});
                return;
            // These values leave visibility and the menu list as they were before the call.
            case 7:
            case 8:
            default:
                return;
            case 9:
                setVisibility(Intrinsics.areEqual(this.price, "price_0_t0") ? 0 : 8);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0, 1, 2});
                return;
            case 10:
                int i4 = 8;
                if (Intrinsics.areEqual(this.price, "price_0_t0") || Intrinsics.areEqual(this.price, "price_0_t1")) {
                    i4 = 0;
                }
                setVisibility(i4);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0});
                return;
            case 11:
                int i5 = 8;
                if (Intrinsics.areEqual(this.price, "price_0_t0") || Intrinsics.areEqual(this.price, "price_0_t1") || Intrinsics.areEqual(this.price, "price_1_t0") || Intrinsics.areEqual(this.price, "price_1_t1")) {
                    i5 = 0;
                }
                setVisibility(i5);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0});
                return;
            case 12:
                int i6 = 8;
                if (Intrinsics.areEqual(this.price, "price_0_t0") || Intrinsics.areEqual(this.price, "price_0_t1") || Intrinsics.areEqual(this.price, "price_1_t0") || Intrinsics.areEqual(this.price, "price_1_t1") || Intrinsics.areEqual(this.price, "price_2_t0") || Intrinsics.areEqual(this.price, "price_2_t1")) {
                    i6 = 0;
                }
                setVisibility(i6);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0});
                return;
            case 13:
                int i7 = 8;
                if (Intrinsics.areEqual(this.price, "price_0_t0") || Intrinsics.areEqual(this.price, "price_0_t1") || Intrinsics.areEqual(this.price, "price_1_t0") || Intrinsics.areEqual(this.price, "price_1_t1")) {
                    i7 = 0;
                }
                setVisibility(i7);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0});
                return;
            case 14:
                int i8 = 8;
                if (Intrinsics.areEqual(this.price, "price_0_t0") || Intrinsics.areEqual(this.price, "price_0_t1") || Intrinsics.areEqual(this.price, "price_1_t0") || Intrinsics.areEqual(this.price, "price_1_t1") || Intrinsics.areEqual(this.price, "price_2_t0") || Intrinsics.areEqual(this.price, "price_2_t1")) {
                    i8 = 0;
                }
                setVisibility(i8);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0});
                return;
            case 15:
                int i9 = 8;
                if (Intrinsics.areEqual(this.price, "price_0_t0") || Intrinsics.areEqual(this.price, "price_0_t1") || Intrinsics.areEqual(this.price, "price_0_t2")) {
                    i9 = 0;
                }
                setVisibility(i9);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0});
                return;
            case 16:
                int i10 = 8;
                if (Intrinsics.areEqual(this.price, "price_0_t0") || Intrinsics.areEqual(this.price, "price_0_t1") || Intrinsics.areEqual(this.price, "price_0_t2") || Intrinsics.areEqual(this.price, "price_1_t0") || Intrinsics.areEqual(this.price, "price_1_t1") || Intrinsics.areEqual(this.price, "price_1_t2")) {
                    i10 = 0;
                }
                setVisibility(i10);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0});
                return;
            case 17:
                int i11 = 8;
                if (Intrinsics.areEqual(this.price, "price_0_t0") || Intrinsics.areEqual(this.price, "price_0_t1") || Intrinsics.areEqual(this.price, "price_0_t2") || Intrinsics.areEqual(this.price, "price_1_t0") || Intrinsics.areEqual(this.price, "price_1_t1") || Intrinsics.areEqual(this.price, "price_1_t2") || Intrinsics.areEqual(this.price, "price_2_t0") || Intrinsics.areEqual(this.price, "price_2_t1") || Intrinsics.areEqual(this.price, "price_2_t2")) {
                    i11 = 0;
                }
                setVisibility(i11);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0});
                return;
            case 18:
                int i12 = 8;
                if (Intrinsics.areEqual(this.price, "price_0_t0") || Intrinsics.areEqual(this.price, "price_0_t1") || Intrinsics.areEqual(this.price, "price_0_t2") || Intrinsics.areEqual(this.price, "price_1_t0") || Intrinsics.areEqual(this.price, "price_1_t1") || Intrinsics.areEqual(this.price, "price_1_t2")) {
                    i12 = 0;
                }
                setVisibility(i12);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0});
                return;
            case 19:
                int i13 = 8;
                if (Intrinsics.areEqual(this.price, "price_0_t0") || Intrinsics.areEqual(this.price, "price_0_t1") || Intrinsics.areEqual(this.price, "price_0_t2") || Intrinsics.areEqual(this.price, "price_1_t0") || Intrinsics.areEqual(this.price, "price_1_t1") || Intrinsics.areEqual(this.price, "price_1_t2") || Intrinsics.areEqual(this.price, "price_2_t0") || Intrinsics.areEqual(this.price, "price_2_t1") || Intrinsics.areEqual(this.price, "price_2_t2")) {
                    i13 = 0;
                }
                setVisibility(i13);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0});
                return;
            // Only percent and sum are offered here, so quantity never appears in the menu.
            case 20:
                setVisibility(Intrinsics.areEqual(this.price, "price_0_t0") ? 0 : 8);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0, 2});
                return;
            // The view shows for price_0_t0, but the price field is INVISIBLE (4): it keeps its
            // space while only the benefit row can be edited.
            case 21:
                setVisibility(Intrinsics.areEqual(this.price, "price_0_t0") ? 0 : 8);
                TextInputLayout textInputLayout2 = this.priceLayout;
                if (textInputLayout2 != null) {
                    textInputLayout2.setVisibility(4);
                }
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0, 1, 2});
                return;
            case 22:
                int i14 = 8;
                if (Intrinsics.areEqual(this.price, "price_0_t0") || Intrinsics.areEqual(this.price, "price_1_t0")) {
                    i14 = 0;
                }
                setVisibility(i14);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0});
                return;
            case 23:
                int i15 = 8;
                if (Intrinsics.areEqual(this.price, "price_0_t0") || Intrinsics.areEqual(this.price, "price_0_t1") || Intrinsics.areEqual(this.price, "price_1_t0") || Intrinsics.areEqual(this.price, "price_1_t1")) {
                    i15 = 0;
                }
                setVisibility(i15);
                this.menuItemIds = CollectionsKt.arrayListOf(new Integer[]{0});
                return;
        }
    }

    /**
     * Holder with no members. Its public constructor takes a marker argument and delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

/**
 * paramName is one of the key names given to setValues. paramValue is the field text, "" when the
 * benefit is unticked, or "0" for the kinds not chosen in the menu.
 */
public interface PriceChangeListener {
        void onValueChanged(String paramName, String paramValue);
    }

    /**
     * Opens a menu of the benefit kinds in menuItemIds and switches the kind on selection.
     * Choosing a kind keeps the field text and re-reports it under the chosen key, sends "0" under
     * the other two keys, copies the item title into the hint and sets benefitType. It returns
     * Unit so it can serve as the click callback.
     */
    private static final Unit showBenefitTypeMenu(TariffPriceView this_, Context context, View it) {
        // With zero or one kind allowed, no menu is built.
        if (this_.menuItemIds.size() > 1) {
            PopupMenu popup = new PopupMenu(context, it);
            // Each kind becomes an item whose id and order equal its code, so the item id read in
            // the click handler is the benefitType value to store.
            for (Object element : this_.menuItemIds) {
				int menuItemId = ((Number) element).intValue();
                switch (menuItemId) {
                    case 0:
                        popup.getMenu().add(0, 0, 0, "%");
                        break;
                    case 1:
                        // Same fallback as the quantity hint: an empty unitMeasure shows
                        // tariff_unit_2.
                        String unitMeasure2 = this_.unitMeasure;
                        if (unitMeasure2.length() == 0) {
                            String string = this_.getResources().getString(R.string.tariff_unit_2);
                            unitMeasure2 = string;
                        }
                        popup.getMenu().add(0, 1, 1, unitMeasure2);
                        break;
                    case 2:
                        // Same lowercased cost text as the sum hint, so the hint copied from the
                        // item title matches what updateBenefitFields and setUnitMeasure show.
                        String totalString = this_.getResources().getString(R.string.tariff_cost_total);
						String lowerCase = totalString.toLowerCase(Locale.ROOT);
                        popup.getMenu().add(0, 2, 2, lowerCase);
                        break;
                }
            }
            // Example: the field holds "15" and the user picks "%" (id 0). The listener receives
            // (benefitQuantity, "0"), then (benefitPercent, "15"), then (benefitSum, "0"), and the
            // hint becomes "%".
            popup.setOnMenuItemClickListener(item -> {
				String payload = "";
				String benefitText = null;
				// Quantity chosen: its key gets the current text (or "" when getTextValue gives
				// null), and the percent and sum keys are zeroed.
				if (item != null && item.getItemId() == 1) {
					TextInputEditText textInputEditText = this_.benefitEditText;
					if (textInputEditText != null) {
						benefitText = NumberFormatter.getTextValue(textInputEditText);
					}
					this_.listener.onValueChanged(this_.benefitQuantity, benefitText != null ? benefitText : payload);
					this_.listener.onValueChanged(this_.benefitPercent, "0");
					this_.listener.onValueChanged(this_.benefitSum, "0");
					TextInputLayout textInputLayout = this_.benefitLayout;
					if (textInputLayout != null) {
						textInputLayout.setHint(item.getTitle());
					}
					this_.benefitType = 1;
					return true;
				}
				// Percent chosen: the quantity key is zeroed before the percent key gets the text,
				// then the sum key is zeroed.
				if (item != null && item.getItemId() == 0) {
					this_.listener.onValueChanged(this_.benefitQuantity, "0");
					TextInputEditText textInputEditText2 = this_.benefitEditText;
					if (textInputEditText2 != null) {
						benefitText = NumberFormatter.getTextValue(textInputEditText2);
					}
					this_.listener.onValueChanged(this_.benefitPercent, benefitText != null ? benefitText : payload);
					this_.listener.onValueChanged(this_.benefitSum, "0");
					TextInputLayout textInputLayout2 = this_.benefitLayout;
					if (textInputLayout2 != null) {
						textInputLayout2.setHint(item.getTitle());
					}
					this_.benefitType = 0;
					return true;
				}
				// Sum chosen: quantity and percent are zeroed first, then the sum key gets the
				// text.
				if (item != null && item.getItemId() == 2) {
					this_.listener.onValueChanged(this_.benefitQuantity, "0");
					this_.listener.onValueChanged(this_.benefitPercent, "0");
					TextInputEditText textInputEditText3 = this_.benefitEditText;
					if (textInputEditText3 != null) {
						benefitText = NumberFormatter.getTextValue(textInputEditText3);
					}
					this_.listener.onValueChanged(this_.benefitSum, benefitText != null ? benefitText : payload);
					TextInputLayout textInputLayout3 = this_.benefitLayout;
					if (textInputLayout3 != null) {
						textInputLayout3.setHint(item.getTitle());
					}
					this_.benefitType = 2;
				}
				// True is returned for every item, including a null item or an unknown id, which
				// changes nothing.
				return true;
			});
            // Built fresh on every tap, so each menu reflects the current menuItemIds and
            // unitMeasure.
            popup.show();
        }
        // Unit.INSTANCE is returned whether or not a menu was shown.
        return Unit.INSTANCE;
    }
}
