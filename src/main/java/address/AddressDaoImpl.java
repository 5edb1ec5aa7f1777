package address;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import accounting.database.BaseDao;

import com.blogspot.zenravia.model.data.Address;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps Address objects to the addresses table, one row per address.
 */
public final class AddressDaoImpl extends BaseDao implements AddressDao {
    public static final Companion Companion = new Companion();
    private static final String[] COLUMNS = {"_id", "name", "icon", "comment", "square", "enable", "valuta", "modulo"};
    private static final String[] ORDERS = {"name COLLATE NOCASE", "comment COLLATE NOCASE", "_id"};

    public AddressDaoImpl(SQLiteDatabase db) {
        super(db);
        Intrinsics.checkNotNullParameter(db, "db");
    }

    private ContentValues toContentValues(Address address) {
        ContentValues values = new ContentValues();
        // -1 marks an unsaved address; leaving _id out lets the insert assign one.
        if (address.getId() != -1) {
            values.put("_id", address.getId());
        }
        values.put("name", address.getName());
        values.put("icon", address.getImage());
        values.put("comment", address.getComment());
        BigDecimal square = address.getSquare();
        values.put("square", square != null ? square.toPlainString() : null);
        values.put("enable", address.getEnable());
        values.put("valuta", address.getValuta());
        values.put("modulo", address.getModulo());
        return values;
    }

    private Address fromCursor(Cursor cursor) {
        int square = cursor.getColumnIndexOrThrow("square");
        return new Address(
                cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("name")),
                cursor.getString(cursor.getColumnIndexOrThrow("icon")),
                cursor.getString(cursor.getColumnIndexOrThrow("comment")),
                cursor.isNull(square) ? null : new BigDecimal(cursor.getString(square)),
                cursor.getInt(cursor.getColumnIndexOrThrow("enable")) == 1,
                cursor.getString(cursor.getColumnIndexOrThrow("valuta")),
                cursor.getInt(cursor.getColumnIndexOrThrow("modulo")));
    }

    @Override
    public void save(Address address) {
        Intrinsics.checkNotNullParameter(address, "address");
        ContentValues values = toContentValues(address);
        // Update first; when no row has this id, insert and copy the new row id back.
        if (super.updateRows("addresses", values, "_id = ?", new String[]{String.valueOf(address.getId())}) == 0) {
            address.setId((int) super.insertRow("addresses", values));
        }
    }

    @Override
    public boolean deleteById(int addressId) {
        return super.deleteRows("addresses", "_id = ?", new String[]{String.valueOf(addressId)}) > 0;
    }

    @Override
    public Address getById(int addressId) {
        List<Address> list = query("_id = ?", new String[]{String.valueOf(addressId)}, "_id");
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<Address> getAllFor(int sort) {
        return query(null, null, ORDERS[sort >= 0 && sort < ORDERS.length ? sort : 0]);
    }

    private List<Address> query(String selection, String[] args, String order) {
        List<Address> addresses = new ArrayList<>();
        Cursor cursor = super.queryRows("addresses", COLUMNS, selection, args, order);
        while (cursor.moveToNext()) {
            addresses.add(fromCursor(cursor));
        }
        cursor.close();
        return addresses;
    }

    public static final class Companion {
        private Companion() {}
    }
}
