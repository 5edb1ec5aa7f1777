/*
 * Reads and writes Service rows in the services table through BaseDao's row helpers.
 * toContentValues and fromCursor convert between a Service and a row. save tries an update and
 * falls back to an insert. Every read goes through query, which returns the matching rows ordered
 * by _id.
 */
package service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import accounting.database.BaseDao;

import com.blogspot.zenravia.model.data.Service;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Service objects to the services table, one row per service of an address.
 */
public final class ServiceDaoImpl extends BaseDao implements ServiceDao {
    public static final Companion Companion = new Companion();
    /**
     * The columns fromCursor reads; a column left out here makes getColumnIndexOrThrow throw.
     */
    private static final String[] COLUMNS = {"_id", "name", "image", "color", "address_id", "comment"};

    public ServiceDaoImpl(SQLiteDatabase db) {
        super(db);
        Intrinsics.checkNotNullParameter(db, "db");
    }

    private ContentValues toContentValues(Service service) {
        ContentValues values = new ContentValues();
        // -1 marks an unsaved service; leaving _id out lets the insert assign one.
        if (service.getServiceId() != -1) {
            values.put("_id", service.getServiceId());
        }
        values.put("name", service.getName());
        values.put("image", service.getImage());
        values.put("color", service.getColor());
        values.put("address_id", service.getAccountId());
        values.put("comment", service.getComment());
        return values;
    }

    private Service fromCursor(Cursor cursor) {
        // A null comment is read back as an empty string, so a loaded Service never holds null
        // there.
        String comment = cursor.getString(cursor.getColumnIndexOrThrow("comment"));
        return new Service(
                cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("name")),
                cursor.getString(cursor.getColumnIndexOrThrow("image")),
                cursor.getInt(cursor.getColumnIndexOrThrow("color")),
                cursor.getInt(cursor.getColumnIndexOrThrow("address_id")),
                comment != null ? comment : "");
    }

    @Override
    public void save(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        ContentValues values = toContentValues(service);
        // Update first; when no row has this id, insert and copy the new row id back.
        if (super.updateRows("services", values, "_id = ?", new String[]{String.valueOf(service.getServiceId())}) == 0) {
            // The new row id is cast to int and set on the service, so saving it again updates
            // that row instead of inserting another.
            service.setServiceId((int) super.insertRow("services", values));
        }
    }

    @Override
    public boolean deleteById(int serviceId) {
        // True when at least one row was removed; an id with no row gives false.
        return super.deleteRows("services", "_id = ?", new String[]{String.valueOf(serviceId)}) > 0;
    }

    @Override
    public Service getById(int serviceId) {
        List<Service> list = query("_id = ?", new String[]{String.valueOf(serviceId)});
        // Takes the first match in _id order; no match gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<Service> getAll() {
        return query(null, null);
    }

    @Override
    public List<Service> getAllByAddress(int addressId) {
        return query("address_id = ?", new String[]{String.valueOf(addressId)});
    }

    private List<Service> query(String selection, String[] args) {
        List<Service> services = new ArrayList<>();
        // Rows are ordered by _id ascending, and a null selection with null args selects every
        // row.
        Cursor cursor = super.queryRows("services", COLUMNS, selection, args, "_id");
        while (cursor.moveToNext()) {
            services.add(fromCursor(cursor));
        }
        cursor.close();
        return services;
    }

    public static final class Companion {
        private Companion() {}
    }
}
