/*
 * Stores and reads utility bills in the utilities table through the BaseDao row helpers.
 * toContentValues flattens a Utility into a row. It writes the BigDecimal readings, price and
 * coefficient as plain-text strings and a missing paid date as 0. fromCursor reverses this: NULL
 * decimal columns become null, 0 becomes no date, and a NULL comment becomes empty text. save
 * updates by id and inserts when nothing matched. Reads go through query, which maps the matching
 * rows in the requested order and closes the cursor.
 */
package utility;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import accounting.database.BaseDao;

import com.blogspot.zenravia.model.data.Utility;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Maps Utility objects (one service's readings and bill for one month) to the utilities table.
 */
public final class UtilityDaoImpl extends BaseDao implements UtilityDao {
    public static final Companion Companion = new Companion();
    /**
     * fromCursor finds columns by name, so the order here does not matter. A column it reads that
     * is missing from this list makes getColumnIndexOrThrow throw.
     */
    private static final String[] COLUMNS = {"_id", "address_id", "service_id", "previous_readings", "current_readings",
            "previous_readings_c2", "current_readings_c2", "previous_readings_c3", "current_readings_c3", "price_per_unit",
            "sum_coefficient", "year", "month", "tariff_id", "paid_date", "comment"};
    /**
     * A bill for year 2026 month 1 comes before one for 2025 month 12. Bills of the same month
     * follow in ascending _id.
     */
    private static final String NEWEST_FIRST = "year DESC, month DESC, _id";

    public UtilityDaoImpl(SQLiteDatabase db) {
        super(db);
        Intrinsics.checkNotNullParameter(db, "db");
    }

    /**
     * toPlainString keeps exponent notation out of the column, so BigDecimal("1E+3") is stored as
     * "1000". A null value becomes a NULL column.
     */
    private static String text(BigDecimal value) {
        return value != null ? value.toPlainString() : null;
    }

    /**
     * The column is parsed from text, so a stored "12.50" keeps its scale of 2. A NULL column
     * gives null.
     */
    private static BigDecimal decimal(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : new BigDecimal(cursor.getString(index));
    }

    private ContentValues toContentValues(Utility utility) {
        ContentValues values = new ContentValues();
        // -1 marks an unsaved utility; leaving _id out lets the insert assign one.
        if (utility.getId() != -1) {
            values.put("_id", utility.getId());
        }
        values.put("address_id", utility.getAddressId());
        values.put("service_id", utility.getServiceId());
        values.put("previous_readings", text(utility.getPreviousReadingC1()));
        values.put("current_readings", text(utility.getCurrentReadingC1()));
        values.put("previous_readings_c2", text(utility.getPreviousReadingC2()));
        values.put("current_readings_c2", text(utility.getCurrentReadingC2()));
        values.put("previous_readings_c3", text(utility.getPreviousReadingC3()));
        values.put("current_readings_c3", text(utility.getCurrentReadingC3()));
        values.put("price_per_unit", text(utility.getPricePerUnit()));
        values.put("sum_coefficient", text(utility.getSumCoefficient()));
        values.put("year", utility.getYear());
        values.put("month", utility.getMonth());
        values.put("tariff_id", utility.getTariffId());
        Date paidDate = utility.getPaidDate();
        // An unpaid utility is stored as 0, which fromCursor reads back as no date.
        values.put("paid_date", paidDate != null ? paidDate.getTime() : 0L);
        values.put("comment", utility.getComment());
        return values;
    }

    /**
     * The cursor must already be on a row. The arguments follow Utility's constructor order, not
     * COLUMNS: address_id comes after month here. A paid_date of 0 or below comes back as no date.
     */
    private Utility fromCursor(Cursor cursor) {
        long paidDate = cursor.getLong(cursor.getColumnIndexOrThrow("paid_date"));
        String comment = cursor.getString(cursor.getColumnIndexOrThrow("comment"));
        return new Utility(
                cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                cursor.getInt(cursor.getColumnIndexOrThrow("service_id")),
                decimal(cursor, "previous_readings"),
                decimal(cursor, "current_readings"),
                decimal(cursor, "previous_readings_c2"),
                decimal(cursor, "current_readings_c2"),
                decimal(cursor, "previous_readings_c3"),
                decimal(cursor, "current_readings_c3"),
                decimal(cursor, "price_per_unit"),
                decimal(cursor, "sum_coefficient"),
                cursor.getInt(cursor.getColumnIndexOrThrow("year")),
                cursor.getInt(cursor.getColumnIndexOrThrow("month")),
                cursor.getInt(cursor.getColumnIndexOrThrow("address_id")),
                cursor.getInt(cursor.getColumnIndexOrThrow("tariff_id")),
                paidDate > 0 ? new Date(paidDate) : null,
                comment != null ? comment : "");
    }

    @Override
    public void save(Utility utility) {
        Intrinsics.checkNotNullParameter(utility, "utility");
        ContentValues values = toContentValues(utility);
        // Update first; when no row has this id, insert and copy the new row id back.
        if (super.updateRows("utilities", values, "_id = ?", new String[]{String.valueOf(utility.getId())}) == 0) {
            // With id -1, _id was left out of the values, so the update on "-1" matched nothing
            // and the insert assigns a new id. A positive id with no row is inserted under that
            // same id.
            utility.setId((int) super.insertRow("utilities", values));
        }
    }

    @Override
    public boolean deleteById(int utilityId) {
        return super.deleteRows("utilities", "_id = ?", new String[]{String.valueOf(utilityId)}) > 0;
    }

    @Override
    public Utility getById(int utilityId) {
        List<Utility> list = query("_id = ?", new String[]{String.valueOf(utilityId)}, "_id");
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<Utility> getAllFor(int addressId) {
        return query("address_id = ?", new String[]{String.valueOf(addressId)}, NEWEST_FIRST);
    }

    @Override
    public List<Utility> getAllFor(int serviceId, int offset) {
        List<Utility> utilities = query("service_id = ?", new String[]{String.valueOf(serviceId)}, NEWEST_FIRST);
        // Every bill of the service is loaded before the offset is applied, and the result is a
        // view of that list. With 5 bills, offset 2 gives the three oldest, a negative offset
        // gives all five, and offset 9 gives an empty list.
        return utilities.subList(Math.min(Math.max(0, offset), utilities.size()), utilities.size());
    }

    @Override
    public List<Utility> getPayments(int addressId, int month, int year) {
        return query("address_id = ? AND month = ? AND year = ?",
                new String[]{String.valueOf(addressId), String.valueOf(month), String.valueOf(year)}, "_id");
    }

    @Override
    public int getCount() {
        Cursor cursor = super.rawQueryRows("SELECT COUNT(*) FROM utilities", null);
        // When moveToFirst finds no row, the count is 0. The cursor is closed before returning.
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    @Override
    public int deleteAllFor(String column, int id) {
        // Only id is bound. column goes into the where clause as written, so it must name a column
        // of utilities. Returns the number of rows removed.
        return super.deleteRows("utilities", column + " = ?", new String[]{String.valueOf(id)});
    }

    private List<Utility> query(String selection, String[] args, String order) {
        List<Utility> utilities = new ArrayList<>();
        Cursor cursor = super.queryRows("utilities", COLUMNS, selection, args, order);
        while (cursor.moveToNext()) {
            utilities.add(fromCursor(cursor));
        }
        cursor.close();
        return utilities;
    }

    public static final class Companion {
        private Companion() {}
    }
}
