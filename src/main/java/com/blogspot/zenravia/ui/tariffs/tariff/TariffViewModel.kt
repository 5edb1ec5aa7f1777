/*
 * Holds one Tariff read from the saved-state entry "tariff", lets the screen edit it, and saves it
 * through the data repository. Most setters change the tariff inside the current UiState in place
 * and never assign a new value to the state flow, so LiveData observers are not told about those
 * edits. changeType is different: it builds a copy, moves benefit keys, may fill a default price
 * on the IO dispatcher, and then publishes a new UiState. Both save paths first run validate,
 * which always sends a ValidationEvent. Only when it passes do they log the tariff, normalise
 * sumCoefficient, write it on the IO dispatcher, and then send their closing events.
 */
package com.blogspot.zenravia.ui.tariffs.tariff

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.menu.BuyProViewModel
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.provider.DispatcherProvider
import app.data.Analytics
import app.data.DataRepository
import app.data.PreferencesManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.billing.tariff.NumberFormatter.formatNegativeAmount
import validation.Validator
import java.math.BigDecimal

/**
 * The repository, preferences and analytics objects are used only inside saveTariff, changeType
 * and logScreenView. The saved-state handle is read only once, to seed the state.
 */
class TariffViewModel(
    private val dataRepository: DataRepository,
    private val preferencesManager: PreferencesManager,
    private val firebaseManager: Analytics,
    private val dispatchers: DispatcherProvider,
    private val savedStateHandle: SavedStateHandle,
) : BuyProViewModel() {
    companion object {}

    /**
     * tariff is a var, and Tariff has mutable fields, so the setters can change the held object
     * without copying it.
     */
    data class UiState(
        var tariff: Tariff
    )

    /**
     * Both dialog events carry the current type code, read from the state when the event is sent.
     */
    data class ShowChooseTypeDialog(val type: Int) : UiEvent
    data class ShowChooseSubtypeDialog(val type: Int) : UiEvent
    /**
     * Sent after every unit change, with the same mutable tariff object the view model keeps
     * editing.
     */
    data class ShowHints(val tariff: Tariff) : UiEvent
    /**
     * Sent by onSave after the write has finished, just before DismissEvent.
     */
    data class Success(val tariff: Tariff) : UiEvent
    /**
     * Sent on every validation, whether or not the validator collected errors.
     */
    data class ValidationEvent(val validator: Validator) : UiEvent


    /**
     * The !! throws NullPointerException when the handle has no "tariff" entry, so the screen must
     * be opened with that argument.
     */
    private val uiState = MutableStateFlow(
        UiState(
            tariff = savedStateHandle.get<Tariff>("tariff")!!
        )
    )
    val state = uiState.asLiveData()

    /**
     * Logging happens on the caller's dispatcher before the switch. Only the coefficient
     * normalisation and the repository write run on the IO dispatcher. Because of this, callers
     * send their events only after the write returns.
     */
    private suspend fun saveTariff() {
        val tariff = uiState.value.tariff
        firebaseManager.logTariff(tariff)
        return withContext(dispatchers.io()) {
            if (tariff.isTypeGroupC()) {
                // Example: a group C tariff with coefficient 0.00 has signum 0 and is saved as 1.
                // A null coefficient gives a null signum, which is not 0, so it stays null.
                if (tariff.sumCoefficient?.signum() == 0) {
                    tariff.sumCoefficient = BigDecimal.ONE
                }
            } else {
                // For every type outside group C, the coefficient is dropped before saving.
                tariff.sumCoefficient = null
            }

            dataRepository.addTariff(tariff)
        }
    }

    /**
     * Each check adds its error on its own, so one key can be reported twice. For type 2 with
     * level_1_t0 absent, "level_1_t0" comes both from the range check and from the null check.
     * Presence is tested by key, and setParameter removes zero values, so a price entered as 0
     * counts as missing. Type codes not listed, such as 3 or 7, get only the name check.
     */
    private fun validate(): Boolean {
        val tariff = uiState.value.tariff
        val validator = Validator()
        with(validator) {
            // setName trims, so a name of only spaces ends up empty and fails here.
            if (uiState.value.tariff.name.isEmpty()) addError("NameRequired")
            when (tariff.type) {
                // Branches differ only in which params keys they require. Types 10 to 14 and 23
                // check keys up to the _t1 suffix, types 15 to 19 up to _t2, and the rest only
                // _t0.
                0, 6, 9, 20 -> {
                    if (tariff.unitMeasure.isBlank()) addError("UnitMeasureRequired")
                    if (tariff.params["price_0_t0"] == null) addError("price_0_t0")
                }

                1, 22 -> {
                    if (tariff.params["level_1_t0"] == null) addError("level_1_t0")
                    if (tariff.params["price_1_t0"] == null) addError("price_1_t0")

                    if (tariff.unitMeasure.isBlank()) addError("UnitMeasureRequired")
                    if (tariff.params["price_0_t0"] == null) addError("price_0_t0")
                }

                2 -> {
                    // Only here is the level tested with isNullOrEmpty; the other branches test
                    // for null alone.
                    if (tariff.params["level_2_t0"].isNullOrEmpty()) addError("level_2_t0")
                    if (tariff.params["price_2_t0"] == null) addError("price_2_t0")

                    // The range check also fails when either level is absent. In that case the
                    // error goes on level_1_t0 even if level_1_t0 itself is set. Example:
                    // level_1_t0 "100" and level_2_t0 "50" give 100 <= 50, which is false, so
                    // level_1_t0 is flagged.
                    if (!isRangeOrdered("level_1_t0", "level_2_t0")) addError("level_1_t0")
                    if (tariff.params["level_1_t0"] == null) addError("level_1_t0")
                    if (tariff.params["price_1_t0"] == null) addError("price_1_t0")

                    if (tariff.unitMeasure.isBlank()) addError("UnitMeasureRequired")
                    if (tariff.params["price_0_t0"] == null) addError("price_0_t0")
                }

                // Type 4 is the only listed type that does not require a unit of measure.
                4 -> {
                    if (tariff.params["price_0_t0"] == null) addError("price_0_t0")
                }

                5 -> {
                    if (tariff.unitMeasure.isBlank()) addError("UnitMeasureRequired")
                    if (tariff.params["price_0_t0"] == null) addError("price_0_t0")
                }

                // Type 21 requires only the unit, with no price or level keys.
                21 -> {
                    if (tariff.unitMeasure.isBlank()) addError("UnitMeasureRequired")
                }

                10 -> {
                    if (tariff.unitMeasure.isBlank()) addError("UnitMeasureRequired")
                    if (tariff.params["price_0_t0"] == null) addError("price_0_t0")
                    if (tariff.params["price_0_t1"] == null) addError("price_0_t1")
                }

                11 -> {
                    if (tariff.params["level_1_t0"] == null) addError("level_1_t0")
                    if (tariff.params["level_1_t1"] == null) addError("level_1_t1")
                    if (tariff.params["price_1_t0"] == null) addError("price_1_t0")
                    if (tariff.params["price_1_t1"] == null) addError("price_1_t1")

                    if (tariff.unitMeasure.isBlank()) addError("UnitMeasureRequired")
                    if (tariff.params["price_0_t0"] == null) addError("price_0_t0")
                    if (tariff.params["price_0_t1"] == null) addError("price_0_t1")
                }

                12 -> {
                    if (tariff.params["level_2_t0"] == null) addError("level_2_t0")
                    if (tariff.params["level_2_t1"] == null) addError("level_2_t1")
                    if (tariff.params["price_2_t0"] == null) addError("price_2_t0")
                    if (tariff.params["price_2_t1"] == null) addError("price_2_t1")

                    if (!isRangeOrdered("level_1_t0", "level_2_t0")) addError("level_1_t0")
                    if (!isRangeOrdered("level_1_t1", "level_2_t1")) addError("level_1_t1")

                    if (tariff.params["level_1_t0"] == null) addError("level_1_t0")
                    if (tariff.params["level_1_t1"] == null) addError("level_1_t1")

                    if (tariff.params["price_1_t0"] == null) addError("price_1_t0")
                    if (tariff.params["price_1_t1"] == null) addError("price_1_t1")

                    if (tariff.unitMeasure.isBlank()) addError("UnitMeasureRequired")
                    if (tariff.params["price_0_t0"] == null) addError("price_0_t0")
                    if (tariff.params["price_0_t1"] == null) addError("price_0_t1")
                }

                // These types require a level only for _t0 but prices for both _t0 and _t1.
                13, 23 -> {
                    if (tariff.unitMeasure.isBlank()) addError("UnitMeasureRequired")
                    if (tariff.params["price_0_t0"] == null) addError("price_0_t0")
                    if (tariff.params["price_0_t1"] == null) addError("price_0_t1")

                    if (tariff.params["level_1_t0"] == null) addError("level_1_t0")
                    if (tariff.params["price_1_t0"] == null) addError("price_1_t0")
                    if (tariff.params["price_1_t1"] == null) addError("price_1_t1")
                }

                14 -> {
                    if (tariff.params["level_2_t0"] == null) addError("level_2_t0")
                    if (tariff.params["price_2_t0"] == null) addError("price_2_t0")
                    if (tariff.params["price_2_t1"] == null) addError("price_2_t1")

                    if (!isRangeOrdered("level_1_t0", "level_2_t0")) addError("level_1_t0")

                    if (tariff.unitMeasure.isBlank()) addError("UnitMeasureRequired")
                    if (tariff.params["price_0_t0"] == null) addError("price_0_t0")
                    if (tariff.params["price_0_t1"] == null) addError("price_0_t1")

                    if (tariff.params["level_1_t0"] == null) addError("level_1_t0")
                    if (tariff.params["price_1_t0"] == null) addError("price_1_t0")
                    if (tariff.params["price_1_t1"] == null) addError("price_1_t1")
                }

                15 -> {
                    if (tariff.unitMeasure.isBlank()) addError("UnitMeasureRequired")

                    if (tariff.params["price_0_t0"] == null) addError("price_0_t0")
                    if (tariff.params["price_0_t1"] == null) addError("price_0_t1")
                    if (tariff.params["price_0_t2"] == null) addError("price_0_t2")
                }

                16 -> {
                    if (tariff.params["level_1_t0"] == null) addError("level_1_t0")
                    if (tariff.params["level_1_t1"] == null) addError("level_1_t1")
                    if (tariff.params["level_1_t2"] == null) addError("level_1_t2")

                    if (tariff.params["price_1_t0"] == null) addError("price_1_t0")
                    if (tariff.params["price_1_t1"] == null) addError("price_1_t1")
                    if (tariff.params["price_1_t2"] == null) addError("price_1_t2")

                    if (tariff.unitMeasure.isBlank()) addError("UnitMeasureRequired")

                    if (tariff.params["price_0_t0"] == null) addError("price_0_t0")
                    if (tariff.params["price_0_t1"] == null) addError("price_0_t1")
                    if (tariff.params["price_0_t2"] == null) addError("price_0_t2")
                }

                17 -> {
                    if (tariff.params["level_2_t0"] == null) addError("level_2_t0")
                    if (tariff.params["level_2_t1"] == null) addError("level_2_t1")
                    if (tariff.params["level_2_t2"] == null) addError("level_2_t2")

                    if (tariff.params["price_2_t0"] == null) addError("price_2_t0")
                    if (tariff.params["price_2_t1"] == null) addError("price_2_t1")
                    if (tariff.params["price_2_t2"] == null) addError("price_2_t2")

                    if (!isRangeOrdered("level_1_t0", "level_2_t0")) addError("level_1_t0")
                    if (!isRangeOrdered("level_1_t1", "level_2_t1")) addError("level_1_t1")
                    if (!isRangeOrdered("level_1_t2", "level_2_t2")) addError("level_1_t2")

                    if (tariff.params["level_1_t0"] == null) addError("level_1_t0")
                    if (tariff.params["level_1_t1"] == null) addError("level_1_t1")
                    if (tariff.params["level_1_t2"] == null) addError("level_1_t2")

                    if (tariff.params["price_1_t0"] == null) addError("price_1_t0")
                    if (tariff.params["price_1_t1"] == null) addError("price_1_t1")
                    if (tariff.params["price_1_t2"] == null) addError("price_1_t2")

                    if (tariff.unitMeasure.isBlank()) addError("UnitMeasureRequired")

                    if (tariff.params["price_0_t0"] == null) addError("price_0_t0")
                    if (tariff.params["price_0_t1"] == null) addError("price_0_t1")
                    if (tariff.params["price_0_t2"] == null) addError("price_0_t2")
                }

                18 -> {
                    if (tariff.unitMeasure.isBlank()) addError("UnitMeasureRequired")

                    if (tariff.params["price_0_t0"] == null) addError("price_0_t0")
                    if (tariff.params["price_0_t1"] == null) addError("price_0_t1")
                    if (tariff.params["price_0_t2"] == null) addError("price_0_t2")

                    if (tariff.params["level_1_t0"] == null) addError("level_1_t0")
                    if (tariff.params["price_1_t0"] == null) addError("price_1_t0")
                    if (tariff.params["price_1_t1"] == null) addError("price_1_t1")
                    if (tariff.params["price_1_t2"] == null) addError("price_1_t2")
                }

                19 -> {
                    if (tariff.params["level_2_t0"] == null) addError("level_2_t0")
                    if (tariff.params["price_2_t0"] == null) addError("price_2_t0")
                    if (tariff.params["price_2_t1"] == null) addError("price_2_t1")
                    if (tariff.params["price_2_t2"] == null) addError("price_2_t2")

                    if (!isRangeOrdered("level_1_t0", "level_2_t0")) addError("level_1_t0")

                    if (tariff.unitMeasure.isBlank()) addError("UnitMeasureRequired")

                    if (tariff.params["price_0_t0"] == null) addError("price_0_t0")
                    if (tariff.params["price_0_t1"] == null) addError("price_0_t1")
                    if (tariff.params["price_0_t2"] == null) addError("price_0_t2")

                    if (tariff.params["level_1_t0"] == null) addError("level_1_t0")
                    if (tariff.params["price_1_t0"] == null) addError("price_1_t0")
                    if (tariff.params["price_1_t1"] == null) addError("price_1_t1")
                    if (tariff.params["price_1_t2"] == null) addError("price_1_t2")
                }
            }
        }
        // The event is sent before the result is returned, so the screen gets the error list even
        // when saving stops.
        dispatchEvent(ValidationEvent(validator))
        return validator.isValid()
    }


    /**
     * Both values are parsed as BigDecimal and compared by value, not by text. Example: "1.0" and
     * "1" compare equal, so the pair counts as ordered.
     */
    private fun isRangeOrdered(key1: String, key2: String): Boolean {
        val tariff = uiState.value.tariff
        val p1 = tariff.params[key1]
        val p2 = tariff.params[key2]

        return p1 != null && p2 != null && BigDecimal(p1) <= BigDecimal(p2)
    }


    // Moves a quantity or sum benefit to the percent benefit key.
    private fun moveBenefit(tariff: Tariff) {
        // When both keys exist, the quantity value wins. Both source keys are then removed, and
        // any earlier percent value is overwritten. With neither key present, params stay
        // unchanged.
        val benefit = tariff.params["benefit_quantity_0_t0"] ?: tariff.params["benefit_sum_0_t0"]
        if (benefit != null) {
            tariff.params["benefit_percent_0_t0"] = benefit
            tariff.params.remove("benefit_quantity_0_t0")
            tariff.params.remove("benefit_sum_0_t0")
        }
    }

    fun showSubtypeDialog() {
        dispatchEvent(ShowChooseSubtypeDialog(uiState.value.tariff.type))
    }

    /**
     * null or unparsable text clears the coefficient. "0" stores zero, which saveTariff later
     * turns into one for group C tariffs.
     */
    fun setOptionalValue(value: String?) {
        uiState.value.tariff.sumCoefficient = value?.toBigDecimalOrNull()
    }

    fun showChooseTypeDialog() {
        dispatchEvent(ShowChooseTypeDialog(uiState.value.tariff.type))
    }


    fun setUnitMeasure(unitMeasure: String) {
        // The unit is trimmed, so a blank entry fails the UnitMeasureRequired checks in validate.
        uiState.value.tariff.unitMeasure = unitMeasure.trim()
        dispatchEvent(ShowHints(uiState.value.tariff))
    }

    fun setUsedFractionDigits(value: String) {
        // Ignored unless the tariff is in group B. The raw string is stored without going through
        // setParameter, so zero or empty text is kept as it is.
        if (uiState.value.tariff.isTypeGroupB()) {
            AppLogger.debug("onUsedFractionDigitsChanged: $value")
            uiState.value.tariff.params["used_fraction_digits"] = value
        }
    }

    /**
     * copy is shallow: the new tariff shares the same params map as the one already in the state,
     * so the key moves below also change the old object. Choosing the current type again does
     * nothing and publishes nothing.
     */
    fun changeType(value: Int): Job = viewModelScope.launch {
        val tariff = with(uiState.value.tariff) { copy(id, name, unitMeasure, enable, type, params, sumCoefficient, comment) }
        if (tariff.type != value) {
            tariff.type = value
            when (value) {
                // These codes and 10 to 19 get the same treatment: a quantity or sum benefit
                // becomes the percent benefit.
                1, 2, 4, 5, 22 -> {
                    moveBenefit(tariff)
                }

                in 10..19 -> {
                    moveBenefit(tariff)
                }

                20 -> {
                    // Type 20 moves only the quantity benefit and leaves any benefit_sum_0_t0 in
                    // place.
                    tariff.params["benefit_quantity_0_t0"]?.let {
                        tariff.params["benefit_percent_0_t0"] = it
                        tariff.params.remove("benefit_quantity_0_t0")
                    }
                    // A missing price is filled from the address stored under
                    // "last_selected_address_id". The lookup and formatting run on the IO
                    // dispatcher, and the formatted square value is stored as the price.
                    if (tariff.params["price_0_t0"] == null) {
                        val price = withContext(dispatchers.io()) {
                            val addressId =
                                preferencesManager.getInt("last_selected_address_id")
                            val address = dataRepository.getAddress(addressId)
                            address?.square.formatNegativeAmount()
                        }
                        tariff.params["price_0_t0"] = price
                    }
                }

                23 -> {
                    moveBenefit(tariff)
                    // An existing percent_fraction_digits value is kept; only a missing one gets
                    // "1".
                    if (tariff.params["percent_fraction_digits"] == null) {
                        tariff.params["percent_fraction_digits"] = "1"
                    }
                }
            }
            // A new UiState holding a different type is not equal to the old one, so this
            // assignment is what notifies observers.
            uiState.value = uiState.value.copy(tariff = tariff)
        }
    }


    fun setComment(comment: String) {
        // Stored exactly as given; unlike the name and unit, the comment is not trimmed.
        uiState.value.tariff.comment = comment
    }

    fun setName(name: String) {
        uiState.value.tariff.name = name.trim()
    }

    /**
     * Zero in any form removes the key, and any other number is stored as its plain string.
     * Example: "12.50" becomes "012.50", which parses to 12.50 and is stored as "12.50". "0.00"
     * removes the key. Text that is not a number, such as "-5" (which becomes "0-5"), makes the
     * BigDecimal constructor throw NumberFormatException.
     */
    fun setParameter(param: String, value: String) {
        AppLogger.debug("onParamChange: $param -$value-")
        // The "0" prefix makes an empty value parse as zero.
        val decimalValue = BigDecimal("0" + value)
        if (decimalValue.signum() == 0) {
            uiState.value.tariff.params.remove(param)
        } else {
            uiState.value.tariff.params[param] = decimalValue.toPlainString()
        }
    }

    fun setPercentFractionDigits(value: String) {
        // Ignored unless the tariff is in group A. The value is stored raw, like
        // setUsedFractionDigits.
        if (uiState.value.tariff.isTypeGroupA()) {
            AppLogger.debug("onPercentFractionDigitsChanged: $value")
            uiState.value.tariff.params["percent_fraction_digits"] = value
        }
    }

    /**
     * A failed validation returns before anything changes. Otherwise enable is set to -1 on the
     * held tariff before it is saved. This path sends only DismissEvent, with no Success event.
     */
    fun saveAndClose(): Job = viewModelScope.launch {
        if (!validate()) return@launch
        uiState.value.tariff.enable = -1
        saveTariff()
        dispatchEvent(DismissEvent())
    }

    /**
     * Success carries the tariff as saved, including the sumCoefficient normalised by saveTariff.
     * It is sent before DismissEvent.
     */
    fun onSave(): Job = viewModelScope.launch {
        if (!validate()) return@launch
        saveTariff()
        dispatchEvent(Success(uiState.value.tariff))
        dispatchEvent(DismissEvent())
    }

    /**
     * Despite the method name, this calls the analytics logClose method with the screen name
     * "Tariff".
     */
    fun logScreenView() {
        firebaseManager.logClose("Tariff")
    }
}
