/*
 * Declares the storage operations for regular payments: two kinds of delete, save, and reading
 * every record.
 */
package app.db.regularpayment;

import com.blogspot.zenravia.model.data.RegularPayment;

import java.util.List;

public interface RegularPaymentDataSource {

	boolean deleteById(int id);

	boolean deleteByReferences(int addressID, int serviceID, int tariffID);

	void save(RegularPayment regularPayment);

	List getAll();
}
