/*
 * Reads and writes RegularPayment records in the regular_payments table through the BaseDao
 * helpers. toContentValues maps a payment to columns for writes, and readPayment maps a cursor row
 * back to a payment. save tries an update by id first and inserts only when no row changed, then
 * writes the new id back into the payment object. The delete methods report true when at least one
 * row was removed.
 */
package app.db.regularpayment;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blogspot.zenravia.model.data.RegularPayment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import accounting.database.BaseDao;

public final class RegularPaymentDao extends BaseDao implements RegularPaymentDataSource {
	public static final Companion Companion = new Companion();
	/**
	 * This projection is used by getAll, and readPayment looks up each of these names, so the two
	 * lists must stay in step.
	 */
	private static final String[] COLUMNS = {
			"_id",
			"address_id",
			"service_id",
			"tariff_id",
			"periodicity",
			"date"
	};
	
	private final ContentValues toContentValues(RegularPayment payment) {
		ContentValues values = new ContentValues();
		// An id of -1 leaves _id out of the values, so an insert made with these values lets the
		// database assign the id.
		if (payment.getPaymentId() != -1) {
			values.put("_id", Integer.valueOf(payment.getPaymentId()));
		}
		values.put("address_id", Integer.valueOf(payment.getAddressId()));
		values.put("service_id", Integer.valueOf(payment.getServiceId()));
		values.put("tariff_id", Integer.valueOf(payment.getTariffId()));
		values.put("periodicity", Integer.valueOf(payment.getPeriodicity()));
		// The date is stored as epoch milliseconds, so getDate() must not be null here, or
		// getTime() throws NullPointerException.
		values.put("date", Long.valueOf(payment.getDate().getTime()));
		return values;
	}
	
	public RegularPaymentDao(SQLiteDatabase db) {
		super(db);
	}
	
	protected RegularPayment readPayment(Cursor cursor) {
		
		RegularPayment payment = new RegularPayment(0, 0, 0, 0, 0, null, 63, null);
		payment.setPaymentId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
		payment.setAddressId(cursor.getInt(cursor.getColumnIndexOrThrow("address_id")));
		payment.setServiceId(cursor.getInt(cursor.getColumnIndexOrThrow("service_id")));
		payment.setTariffId(cursor.getInt(cursor.getColumnIndexOrThrow("tariff_id")));
		payment.setPeriodicity(cursor.getInt(cursor.getColumnIndexOrThrow("periodicity")));
		int column = cursor.getColumnIndexOrThrow("date");
		// A stored date of zero or below leaves the payment's date as its constructor set it.
		if (cursor.getLong(column) > 0L) {
			payment.setDate(new Date(cursor.getLong(column)));
		}
		
		return payment;
	}
	
	@Override
	public boolean deleteById(int id) {
		return super.deleteRows("regular_payments", "_id = " + id, null) > 0;
	}
	
	@Override
	public boolean deleteByReferences(int addressId, int serviceId, int tariffId) {
		// The conditions are joined with OR: a row is removed if any one of its address, service
		// or tariff ids matches. For example, (1, 9, 9) removes every payment with address 1.
		return super.deleteRows("regular_payments", "address_id = " + addressId + " OR service_id = " + serviceId + " OR tariff_id = " + tariffId, null) > 0;
	}
	
	@Override
	public void save(RegularPayment regularPayment) {
		ContentValues values = toContentValues(regularPayment);
		// The update is tried first. Only when it changes zero rows is the payment inserted, and
		// the id from insertRow, cast to int, is stored back on the object.
		if (super.updateRows("regular_payments", values, "_id = " + regularPayment.getPaymentId(), (String[]) null) == 0) {
			regularPayment.setPaymentId((int) super.insertRow("regular_payments", values));
		}
	}
	
	@Override
	public List getAll() {
		ArrayList payments = new ArrayList();
		// Rows come back ordered by _id. For an empty table moveToFirst is false and an empty list
		// is returned.
		Cursor cursor = super.queryRows("regular_payments", COLUMNS, null, null, "_id");
		if (cursor.moveToFirst()) {
			do {
				payments.add(readPayment(cursor));
			} while (cursor.moveToNext());
			
		}
		cursor.close();
		return payments;
	}
	
	public static final class Companion {
		private Companion() {
		}
	}
}
