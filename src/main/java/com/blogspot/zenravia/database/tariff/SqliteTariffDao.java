/*
 * Keeps tariffs in the SQLite tariffs table and turns rows back into Tariff objects. Every read
 * goes through queryRows with the shared column list and then cursorToTariff, which turns NULL
 * text columns into empty strings, parses params from JSON and normalizes the sum coefficient's
 * scale. save inserts when the id is -1. Otherwise it first loads the stored row. If isChanged
 * reports a rate change and some utility row still points at the tariff, save inserts a fresh row,
 * marks the old one with enable -1 and moves regular payments to the new id; in every other case
 * it updates the row in place.
 */
package com.blogspot.zenravia.database.tariff;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import accounting.database.BaseDao;

import com.blogspot.zenravia.model.data.Tariff;
import com.google.gson.Gson;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import logging.AppLogger;

public final class SqliteTariffDao extends BaseDao implements TariffDao {
    public static final Companion Companion = new Companion(null);

    /**
     * Projection shared by getAll and getById; cursorToTariff looks up each column by name with
     * getColumnIndexOrThrow, so dropping a name here makes every read throw.
     */
    private static final String[] columns = {"_id", "name", "unit_measure", "enable", "type", "params", "sum_coefficient", "comment"};

    /**
     * The db is handed to BaseDao before the Kotlin null check below runs; a null db is rejected
     * with an exception.
     */
    public SqliteTariffDao(SQLiteDatabase db) {
        super(db);
        Intrinsics.checkNotNullParameter(db, "db");

    }

    // True when both sums are null or both hold the same value, whatever their scale.
    private static boolean sameSum(BigDecimal a, BigDecimal b) {
        // Example: 1.5 against 1.50 gives compareTo 0, so true; null against 0 gives false,
        // because only two nulls match.
        return a == null ? b == null : b != null && a.compareTo(b) == 0;
    }

    // True when the type differs or any rate field used by the tariff's type differs.
    private boolean isChanged(Tariff oldTariff, Tariff newTariff) {
        // A type change alone counts as a change, even between types that check the same fields,
        // such as 4 and 5.
        if (oldTariff.getType() != newTariff.getType()) {
            return true;
        }
        // Each case compares only the fields its type uses. The getters are called with compareTo
        // directly, so for those types every compared rate must be non-null on both tariffs. Types
        // with no case (3, 7, 8, negatives, above 23) never report a rate change.
        switch (newTariff.getType()) {
            case 0:
            case 6:
            case 9:
            case 21:
                // Rates use compareTo, so 1.5 and 1.50 count as equal. The sum coefficient may be
                // null, so it goes through sameSum, which also compares by value; cursorToTariff
                // strips trailing zeros, so loaded values share one scale.
                if (oldTariff.getPrice0T0().compareTo(newTariff.getPrice0T0()) != 0
                        || oldTariff.getBenefitPercent0T0().compareTo(newTariff.getBenefitPercent0T0()) != 0
                        || oldTariff.getBenefitQuantity0T0().compareTo(newTariff.getBenefitQuantity0T0()) != 0
                        || oldTariff.getBenefitSum0T0().compareTo(newTariff.getBenefitSum0T0()) != 0
                        || !sameSum(oldTariff.getSumCoefficient(), newTariff.getSumCoefficient())) {
                    return true;
                }
                break;
            // Types 1 and 22 check the 1T0 price, benefit percent and level, the 0T0 price and
            // benefit percent, and the sum coefficient; BenefitQuantity0T0 and BenefitSum0T0 are
            // not compared.
            case 1:
            case 22:
                if (oldTariff.getPrice1T0().compareTo(newTariff.getPrice1T0()) != 0
                        || oldTariff.getBenefitPercent1T0().compareTo(newTariff.getBenefitPercent1T0()) != 0
                        || oldTariff.getLevel1T0().compareTo(newTariff.getLevel1T0()) != 0
                        || oldTariff.getPrice0T0().compareTo(newTariff.getPrice0T0()) != 0
                        || oldTariff.getBenefitPercent0T0().compareTo(newTariff.getBenefitPercent0T0()) != 0
                        || !sameSum(oldTariff.getSumCoefficient(), newTariff.getSumCoefficient())) {
                    return true;
                }
                break;
            // Type 2 checks everything type 1 checks plus the 2T0 price, benefit percent and
            // level.
            case 2:
                if (oldTariff.getPrice2T0().compareTo(newTariff.getPrice2T0()) != 0
                        || oldTariff.getBenefitPercent2T0().compareTo(newTariff.getBenefitPercent2T0()) != 0
                        || oldTariff.getLevel2T0().compareTo(newTariff.getLevel2T0()) != 0
                        || oldTariff.getPrice1T0().compareTo(newTariff.getPrice1T0()) != 0
                        || oldTariff.getBenefitPercent1T0().compareTo(newTariff.getBenefitPercent1T0()) != 0
                        || oldTariff.getLevel1T0().compareTo(newTariff.getLevel1T0()) != 0
                        || oldTariff.getPrice0T0().compareTo(newTariff.getPrice0T0()) != 0
                        || oldTariff.getBenefitPercent0T0().compareTo(newTariff.getBenefitPercent0T0()) != 0
                        || !sameSum(oldTariff.getSumCoefficient(), newTariff.getSumCoefficient())) {
                    return true;
                }
                break;
            // Types 4 and 5 check only Price0T0, BenefitPercent0T0 and the sum coefficient.
            case 4:
            case 5:
                if (oldTariff.getPrice0T0().compareTo(newTariff.getPrice0T0()) != 0
                        || oldTariff.getBenefitPercent0T0().compareTo(newTariff.getBenefitPercent0T0()) != 0
                        || !sameSum(oldTariff.getSumCoefficient(), newTariff.getSumCoefficient())) {
                    return true;
                }
                break;
            // From type 10 through 19 the sum coefficient is never compared, so editing only the
            // coefficient on these types takes the in-place update path in save.
            case 10:
                if (oldTariff.getPrice0T0().compareTo(newTariff.getPrice0T0()) != 0
                        || oldTariff.getBenefitPercent0T0().compareTo(newTariff.getBenefitPercent0T0()) != 0
                        || oldTariff.getPrice0T1().compareTo(newTariff.getPrice0T1()) != 0
                        || oldTariff.getBenefit0T1().compareTo(newTariff.getBenefit0T1()) != 0) {
                    return true;
                }
                break;
            // Type 11 covers the 0 and 1 sets across T0 and T1, including both Level1 values.
            case 11:
                if (oldTariff.getPrice1T0().compareTo(newTariff.getPrice1T0()) != 0
                        || oldTariff.getBenefitPercent1T0().compareTo(newTariff.getBenefitPercent1T0()) != 0
                        || oldTariff.getPrice1T1().compareTo(newTariff.getPrice1T1()) != 0
                        || oldTariff.getBenefit1T1().compareTo(newTariff.getBenefit1T1()) != 0
                        || oldTariff.getLevel1T0().compareTo(newTariff.getLevel1T0()) != 0
                        || oldTariff.getLevel1T1().compareTo(newTariff.getLevel1T1()) != 0
                        || oldTariff.getPrice0T0().compareTo(newTariff.getPrice0T0()) != 0
                        || oldTariff.getBenefitPercent0T0().compareTo(newTariff.getBenefitPercent0T0()) != 0
                        || oldTariff.getPrice0T1().compareTo(newTariff.getPrice0T1()) != 0
                        || oldTariff.getBenefit0T1().compareTo(newTariff.getBenefit0T1()) != 0) {
                    return true;
                }
                break;
            // Type 12 adds the 2T0 and 2T1 prices, benefits and levels to the fields type 11
            // checks.
            case 12:
                if (oldTariff.getPrice2T0().compareTo(newTariff.getPrice2T0()) != 0
                        || oldTariff.getBenefitPercent2T0().compareTo(newTariff.getBenefitPercent2T0()) != 0
                        || oldTariff.getPrice2T1().compareTo(newTariff.getPrice2T1()) != 0
                        || oldTariff.getBenefit2T1().compareTo(newTariff.getBenefit2T1()) != 0
                        || oldTariff.getLevel2T0().compareTo(newTariff.getLevel2T0()) != 0
                        || oldTariff.getLevel2T1().compareTo(newTariff.getLevel2T1()) != 0
                        || oldTariff.getPrice1T0().compareTo(newTariff.getPrice1T0()) != 0
                        || oldTariff.getBenefitPercent1T0().compareTo(newTariff.getBenefitPercent1T0()) != 0
                        || oldTariff.getPrice1T1().compareTo(newTariff.getPrice1T1()) != 0
                        || oldTariff.getBenefit1T1().compareTo(newTariff.getBenefit1T1()) != 0
                        || oldTariff.getLevel1T0().compareTo(newTariff.getLevel1T0()) != 0
                        || oldTariff.getLevel1T1().compareTo(newTariff.getLevel1T1()) != 0
                        || oldTariff.getPrice0T0().compareTo(newTariff.getPrice0T0()) != 0
                        || oldTariff.getBenefitPercent0T0().compareTo(newTariff.getBenefitPercent0T0()) != 0
                        || oldTariff.getPrice0T1().compareTo(newTariff.getPrice0T1()) != 0
                        || oldTariff.getBenefit0T1().compareTo(newTariff.getBenefit0T1()) != 0) {
                    return true;
                }
                break;
            // Types 13 and 23 check the same fields as type 11 except Level1T1. Splitting the
            // check into two ifs gives the same result as one chain.
            case 13:
            case 23:
                if (oldTariff.getPrice1T0().compareTo(newTariff.getPrice1T0()) != 0
                        || oldTariff.getBenefitPercent1T0().compareTo(newTariff.getBenefitPercent1T0()) != 0
                        || oldTariff.getPrice1T1().compareTo(newTariff.getPrice1T1()) != 0
                        || oldTariff.getBenefit1T1().compareTo(newTariff.getBenefit1T1()) != 0
                        || oldTariff.getLevel1T0().compareTo(newTariff.getLevel1T0()) != 0) {
                    return true;
                }
                if (oldTariff.getPrice0T0().compareTo(newTariff.getPrice0T0()) != 0
                        || oldTariff.getBenefitPercent0T0().compareTo(newTariff.getBenefitPercent0T0()) != 0
                        || oldTariff.getPrice0T1().compareTo(newTariff.getPrice0T1()) != 0
                        || oldTariff.getBenefit0T1().compareTo(newTariff.getBenefit0T1()) != 0) {
                    return true;
                }
                break;
            // Type 14 matches type 12 except that Level1T1 and Level2T1 are not compared.
            case 14:
                if (oldTariff.getPrice2T0().compareTo(newTariff.getPrice2T0()) != 0
                        || oldTariff.getBenefitPercent2T0().compareTo(newTariff.getBenefitPercent2T0()) != 0
                        || oldTariff.getPrice2T1().compareTo(newTariff.getPrice2T1()) != 0
                        || oldTariff.getBenefit2T1().compareTo(newTariff.getBenefit2T1()) != 0
                        || oldTariff.getLevel2T0().compareTo(newTariff.getLevel2T0()) != 0) {
                    return true;
                }
                if (oldTariff.getPrice1T0().compareTo(newTariff.getPrice1T0()) != 0
                        || oldTariff.getBenefitPercent1T0().compareTo(newTariff.getBenefitPercent1T0()) != 0
                        || oldTariff.getPrice1T1().compareTo(newTariff.getPrice1T1()) != 0
                        || oldTariff.getBenefit1T1().compareTo(newTariff.getBenefit1T1()) != 0
                        || oldTariff.getLevel1T0().compareTo(newTariff.getLevel1T0()) != 0) {
                    return true;
                }
                if (oldTariff.getPrice0T0().compareTo(newTariff.getPrice0T0()) != 0
                        || oldTariff.getBenefitPercent0T0().compareTo(newTariff.getBenefitPercent0T0()) != 0
                        || oldTariff.getPrice0T1().compareTo(newTariff.getPrice0T1()) != 0
                        || oldTariff.getBenefit0T1().compareTo(newTariff.getBenefit0T1()) != 0) {
                    return true;
                }
                break;
            // Type 15 checks only the 0 set across T0, T1 and T2.
            case 15:
                if (oldTariff.getPrice0T0().compareTo(newTariff.getPrice0T0()) != 0
                        || oldTariff.getBenefitPercent0T0().compareTo(newTariff.getBenefitPercent0T0()) != 0
                        || oldTariff.getPrice0T1().compareTo(newTariff.getPrice0T1()) != 0
                        || oldTariff.getBenefit0T1().compareTo(newTariff.getBenefit0T1()) != 0
                        || oldTariff.getPrice0T2().compareTo(newTariff.getPrice0T2()) != 0
                        || oldTariff.getBenefit0T2().compareTo(newTariff.getBenefit0T2()) != 0) {
                    return true;
                }
                break;
            // Type 16 checks the 1 and 0 sets across T0 to T2, with all three Level1 values.
            case 16:
                if (oldTariff.getPrice1T0().compareTo(newTariff.getPrice1T0()) != 0
                        || oldTariff.getBenefitPercent1T0().compareTo(newTariff.getBenefitPercent1T0()) != 0
                        || oldTariff.getPrice1T1().compareTo(newTariff.getPrice1T1()) != 0
                        || oldTariff.getBenefit1T1().compareTo(newTariff.getBenefit1T1()) != 0
                        || oldTariff.getPrice1T2().compareTo(newTariff.getPrice1T2()) != 0
                        || oldTariff.getBenefit1T2().compareTo(newTariff.getBenefit1T2()) != 0
                        || oldTariff.getLevel1T0().compareTo(newTariff.getLevel1T0()) != 0
                        || oldTariff.getLevel1T1().compareTo(newTariff.getLevel1T1()) != 0
                        || oldTariff.getLevel1T2().compareTo(newTariff.getLevel1T2()) != 0
                        || oldTariff.getPrice0T0().compareTo(newTariff.getPrice0T0()) != 0
                        || oldTariff.getBenefitPercent0T0().compareTo(newTariff.getBenefitPercent0T0()) != 0
                        || oldTariff.getPrice0T1().compareTo(newTariff.getPrice0T1()) != 0
                        || oldTariff.getBenefit0T1().compareTo(newTariff.getBenefit0T1()) != 0
                        || oldTariff.getPrice0T2().compareTo(newTariff.getPrice0T2()) != 0
                        || oldTariff.getBenefit0T2().compareTo(newTariff.getBenefit0T2()) != 0) {
                    return true;
                }
                break;
            // Type 17 adds the 2 set across T0 to T2, with all three Level2 values, to the fields
            // type 16 checks.
            case 17:
                if (oldTariff.getPrice2T0().compareTo(newTariff.getPrice2T0()) != 0
                        || oldTariff.getBenefitPercent2T0().compareTo(newTariff.getBenefitPercent2T0()) != 0
                        || oldTariff.getPrice2T1().compareTo(newTariff.getPrice2T1()) != 0
                        || oldTariff.getBenefit2T1().compareTo(newTariff.getBenefit2T1()) != 0
                        || oldTariff.getPrice2T2().compareTo(newTariff.getPrice2T2()) != 0
                        || oldTariff.getBenefit2T2().compareTo(newTariff.getBenefit2T2()) != 0
                        || oldTariff.getLevel2T0().compareTo(newTariff.getLevel2T0()) != 0
                        || oldTariff.getLevel2T1().compareTo(newTariff.getLevel2T1()) != 0
                        || oldTariff.getLevel2T2().compareTo(newTariff.getLevel2T2()) != 0
                        || oldTariff.getPrice1T0().compareTo(newTariff.getPrice1T0()) != 0
                        || oldTariff.getBenefitPercent1T0().compareTo(newTariff.getBenefitPercent1T0()) != 0
                        || oldTariff.getPrice1T1().compareTo(newTariff.getPrice1T1()) != 0
                        || oldTariff.getBenefit1T1().compareTo(newTariff.getBenefit1T1()) != 0
                        || oldTariff.getPrice1T2().compareTo(newTariff.getPrice1T2()) != 0
                        || oldTariff.getBenefit1T2().compareTo(newTariff.getBenefit1T2()) != 0
                        || oldTariff.getLevel1T0().compareTo(newTariff.getLevel1T0()) != 0
                        || oldTariff.getLevel1T1().compareTo(newTariff.getLevel1T1()) != 0
                        || oldTariff.getLevel1T2().compareTo(newTariff.getLevel1T2()) != 0
                        || oldTariff.getPrice0T0().compareTo(newTariff.getPrice0T0()) != 0
                        || oldTariff.getBenefitPercent0T0().compareTo(newTariff.getBenefitPercent0T0()) != 0
                        || oldTariff.getPrice0T1().compareTo(newTariff.getPrice0T1()) != 0
                        || oldTariff.getBenefit0T1().compareTo(newTariff.getBenefit0T1()) != 0
                        || oldTariff.getPrice0T2().compareTo(newTariff.getPrice0T2()) != 0
                        || oldTariff.getBenefit0T2().compareTo(newTariff.getBenefit0T2()) != 0) {
                    return true;
                }
                break;
            // Type 18 checks the same prices and benefits as type 16 but only Level1T0.
            case 18:
                if (oldTariff.getPrice1T0().compareTo(newTariff.getPrice1T0()) != 0
                        || oldTariff.getBenefitPercent1T0().compareTo(newTariff.getBenefitPercent1T0()) != 0
                        || oldTariff.getPrice1T1().compareTo(newTariff.getPrice1T1()) != 0
                        || oldTariff.getBenefit1T1().compareTo(newTariff.getBenefit1T1()) != 0
                        || oldTariff.getPrice1T2().compareTo(newTariff.getPrice1T2()) != 0
                        || oldTariff.getBenefit1T2().compareTo(newTariff.getBenefit1T2()) != 0
                        || oldTariff.getLevel1T0().compareTo(newTariff.getLevel1T0()) != 0) {
                    return true;
                }
                if (oldTariff.getPrice0T0().compareTo(newTariff.getPrice0T0()) != 0
                        || oldTariff.getBenefitPercent0T0().compareTo(newTariff.getBenefitPercent0T0()) != 0
                        || oldTariff.getPrice0T1().compareTo(newTariff.getPrice0T1()) != 0
                        || oldTariff.getBenefit0T1().compareTo(newTariff.getBenefit0T1()) != 0
                        || oldTariff.getPrice0T2().compareTo(newTariff.getPrice0T2()) != 0
                        || oldTariff.getBenefit0T2().compareTo(newTariff.getBenefit0T2()) != 0) {
                    return true;
                }
                break;
            // Type 19 checks the same prices and benefits as type 17 but only Level2T0 and
            // Level1T0.
            case 19:
                if (oldTariff.getPrice2T0().compareTo(newTariff.getPrice2T0()) != 0
                        || oldTariff.getBenefitPercent2T0().compareTo(newTariff.getBenefitPercent2T0()) != 0
                        || oldTariff.getPrice2T1().compareTo(newTariff.getPrice2T1()) != 0
                        || oldTariff.getBenefit2T1().compareTo(newTariff.getBenefit2T1()) != 0
                        || oldTariff.getPrice2T2().compareTo(newTariff.getPrice2T2()) != 0
                        || oldTariff.getBenefit2T2().compareTo(newTariff.getBenefit2T2()) != 0
                        || oldTariff.getLevel2T0().compareTo(newTariff.getLevel2T0()) != 0) {
                    return true;
                }
                if (oldTariff.getPrice1T0().compareTo(newTariff.getPrice1T0()) != 0
                        || oldTariff.getBenefitPercent1T0().compareTo(newTariff.getBenefitPercent1T0()) != 0
                        || oldTariff.getPrice1T1().compareTo(newTariff.getPrice1T1()) != 0
                        || oldTariff.getBenefit1T1().compareTo(newTariff.getBenefit1T1()) != 0
                        || oldTariff.getPrice1T2().compareTo(newTariff.getPrice1T2()) != 0
                        || oldTariff.getBenefit1T2().compareTo(newTariff.getBenefit1T2()) != 0
                        || oldTariff.getLevel1T0().compareTo(newTariff.getLevel1T0()) != 0) {
                    return true;
                }
                if (oldTariff.getPrice0T0().compareTo(newTariff.getPrice0T0()) != 0
                        || oldTariff.getBenefitPercent0T0().compareTo(newTariff.getBenefitPercent0T0()) != 0
                        || oldTariff.getPrice0T1().compareTo(newTariff.getPrice0T1()) != 0
                        || oldTariff.getBenefit0T1().compareTo(newTariff.getBenefit0T1()) != 0
                        || oldTariff.getPrice0T2().compareTo(newTariff.getPrice0T2()) != 0
                        || oldTariff.getBenefit0T2().compareTo(newTariff.getBenefit0T2()) != 0) {
                    return true;
                }
                break;
            // Type 20 checks the same fields as type 0 except BenefitQuantity0T0.
            case 20:
                if (oldTariff.getPrice0T0().compareTo(newTariff.getPrice0T0()) != 0
                        || oldTariff.getBenefitPercent0T0().compareTo(newTariff.getBenefitPercent0T0()) != 0
                        || oldTariff.getBenefitSum0T0().compareTo(newTariff.getBenefitSum0T0()) != 0
                        || !sameSum(oldTariff.getSumCoefficient(), newTariff.getSumCoefficient())) {
                    return true;
                }
                break;
            default:
                break;
        }
        // False sends save to the in-place update, even when the tariff is in use.
        return false;
    }

    protected Tariff cursorToTariff(Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        // Starts from a Tariff built with placeholder arguments; each field below is overwritten
        // from the row, except params, which keeps the constructor's value when the column is
        // NULL.
        Tariff tariff = new Tariff(0, null, null, 0, 0, null, null, null, 255, null);
        tariff.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        // Unlike unit_measure and comment, a NULL name is not replaced: the check throws.
        Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
        tariff.setName(name);
        String unitMeasure = cursor.getString(cursor.getColumnIndexOrThrow("unit_measure"));
        // One fallback string serves both unit_measure and comment; it is reassigned to the
        // comment only after unit_measure has used it. Moving the comment read above this point
        // would give unit_measure the comment's text.
        String empty = "";
        if (unitMeasure == null) {
            unitMeasure = empty;
        }
        tariff.setUnitMeasure(unitMeasure);
        tariff.setEnable(cursor.getInt(cursor.getColumnIndexOrThrow("enable")));
        // The type read here selects the case in isChanged.
        tariff.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("params");
        // The column is read twice: once to test for NULL and once to parse it.
        if (cursor.getString(columnIndexOrThrow) != null) {
            Type type = new ParamsTypeToken().getType();
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(cursor.getString(columnIndexOrThrow),
                    type);
            // Throws if the stored JSON decodes to null, for example the literal text null.
            Intrinsics.checkNotNull(map);
            // Copied into a mutable map so that later edits to params do not depend on the map
            // type Gson returned.
            tariff.setParams(MapsKt.toMutableMap(map));
        }
        int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("sum_coefficient");
        // isNull is checked first because getDouble alone cannot tell SQL NULL apart from a stored
        // number.
        Double sumCoefficient = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getDouble(columnIndexOrThrow2);
        // Going through String.valueOf gives the short decimal form, so 0.1 becomes 0.1 and not
        // its long binary expansion. stripTrailingZeros then gives every loaded value one scale,
        // so a stored 2.0 reads back as 2.
        tariff.setSumCoefficient(sumCoefficient != null ? new BigDecimal(String.valueOf(sumCoefficient.doubleValue()))
                .stripTrailingZeros() : null);
        String comment = cursor.getString(cursor.getColumnIndexOrThrow("comment"));
        if (comment != null) {
            empty = comment;
        }
        tariff.setComment(empty);
        return tariff;
    }

    @Override
    public void save(Tariff tariff) {
        Intrinsics.checkNotNullParameter(tariff, "tariff");
        // Holds every column except _id, so the same values serve both insert and update.
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", tariff.getName());
        contentValues.put("unit_measure", tariff.getUnitMeasure());
        contentValues.put("enable", Integer.valueOf(tariff.getEnable()));
        contentValues.put("type", Integer.valueOf(tariff.getType()));
        contentValues.put("comment", tariff.getComment());
        BigDecimal sumCoefficient = tariff.getSumCoefficient();
        // The coefficient is stored as a double, and cursorToTariff turns it back into a
        // BigDecimal; a null coefficient is written as SQL NULL.
        contentValues.put("sum_coefficient", sumCoefficient != null ? Double.valueOf(sumCoefficient
                .doubleValue()) : null);
        Gson gson = new Gson();
        // Written as JSON text; cursorToTariff reads it back with ParamsTypeToken.
        contentValues.put("params", gson.toJson(tariff.getParams()));
        // An id of -1 marks an unsaved tariff. insert returns the new row id, which is written
        // into the caller's object; if SQLite returns -1 on failure, the tariff keeps -1.
        if (tariff.getId() == -1) {
            tariff.setId((int) getDatabase().insert("tariffs", null, contentValues));
            AppLogger.tree.debug(">> add new tariffId %d", tariff.getId());
        } else {
            AppLogger.AppLogTree logTree = AppLogger.tree;
            logTree.debug(">> tariffId  %d", tariff.getId());
            // Loaded before any write so the comparison is against what the database holds, not
            // against the edited object. It is null when no row has this id, and then the plain
            // update below changes nothing.
            Tariff oldTariff = getById(tariff.getId());
            // Only whether the query returns a row matters; the ids it returns are not read.
            Cursor rawQuery = getDatabase().rawQuery("SELECT _id FROM utilities WHERE tariff_id = ?",
                    new String[]{String.valueOf(tariff.getId())});
            Intrinsics.checkNotNullExpressionValue(rawQuery, "rawQuery(...)");
            // A changed tariff already used by utilities is archived and replaced by a new row.
            if (oldTariff != null && isChanged(oldTariff, tariff) && rawQuery.moveToFirst()) {
                // The replacement row is always active (enable 1), whatever enable value the
                // edited tariff carried.
                contentValues.put("enable", Integer.valueOf(1));
                // From here on the tariff object carries the new id, while oldTariff still holds
                // the old one for the two statements below.
                tariff.setId((int) getDatabase().insert("tariffs", null, contentValues));
                logTree.debug("new tariff %d", tariff.getId());
                // The old row is kept with enable -1; utilities rows are not touched, so they stay
                // linked to the old row and its old rates.
                getDatabase().execSQL("UPDATE tariffs SET enable = ? WHERE _id = ?", new String[]{
                        "-1", String.valueOf(oldTariff.getId())});
                logTree.debug("archive tariff %d ", oldTariff.getId());
                // Must run after the insert, since it needs the new id; regular payments that used
                // the old tariff now point at the replacement.
                getDatabase().execSQL("UPDATE regular_payments SET tariff_id = ? WHERE tariff_id" +
                        " = ?", new String[]{String.valueOf(tariff.getId()), String.valueOf(oldTariff.getId())});
            } else {
                // Matches on the id alone, so an id with no row updates nothing and raises no
                // error.
                getDatabase().update("tariffs", contentValues, "_id = " + tariff.getId(),
                        null);
                logTree.debug("update tariff %d", tariff.getId());
            }

            // The utilities cursor is closed on both branches once the write is done.
            rawQuery.close();
        }
        // Logs the whole tariff as JSON, including the id it ended up with after any replacement.
        AppLogger.tree.debug("saveTariff %s", new Gson().toJson(tariff));
    }

    @Override
    public List<Tariff> getAll() {
        List<Tariff> tariffs = new ArrayList<>();
        // Rows come back ordered by name.
        Cursor cursor = super.queryRows("tariffs", columns, null, null, "name");
        // An empty table returns an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                tariffs.add(cursorToTariff(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return tariffs;
    }

    @Override
    public Tariff getById(int tariffId) {
        String[] selectionArgs = new String[]{String.valueOf(tariffId)};
        // Returns null when no row has this id; with more than one match, the first row is used.
        Cursor cursor = super.queryRows("tariffs", columns, "_id = ?", selectionArgs, "_id");
        Tariff tariff = null;
        if (cursor.moveToFirst()) {
            tariff = cursorToTariff(cursor);
        }

        cursor.close();
        return tariff;
    }

    /**
     * Holds no state or methods; the static field at the top of the class builds it through the
     * marker overload, which just forwards to the private constructor.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
