/*
 * Gives the rest of the app one entry point to the SQLite data. Each add, delete and get method
 * forwards to one of six DAOs, for reminders, addresses, tariffs, utilities, services and regular
 * payments. All six are built on the readable database from the DatabaseManager's helper, first in
 * the constructor and again in reopenDatabase. reopenDatabase first reopens the database, so every
 * DAO then points at the current file. deleteAddressData is the only delete that touches several
 * DAOs, removing an address's services, utilities and regular payments in that order.
 */
package app.data;

import accounting.database.DatabaseManager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.regularpayment.RegularPaymentDao;
import app.db.regularpayment.RegularPaymentDataSource;
import app.reminder.ReminderRepository;
import app.reminder.SqliteReminderRepository;

import com.blogspot.zenravia.database.tariff.SqliteTariffDao;
import com.blogspot.zenravia.database.tariff.TariffDao;
import com.blogspot.zenravia.model.data.Address;
import com.blogspot.zenravia.model.data.RegularPayment;
import com.blogspot.zenravia.model.data.Reminder;
import com.blogspot.zenravia.model.data.Service;
import com.blogspot.zenravia.model.data.Tariff;
import com.blogspot.zenravia.model.data.Utility;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import address.AddressDao;
import address.AddressDaoImpl;
import service.ServiceDao;
import service.ServiceDaoImpl;
import utility.UtilityDao;
import utility.UtilityDaoImpl;

public final class DataRepository {
    /**
     * Not final: reopenDatabase replaces this and the five DAO fields below with instances bound
     * to the reopened database.
     */
    private ReminderRepository reminderDao;

    private AddressDao addressDao;

    private TariffDao tariffDao;

    private UtilityDao utilityDao;

    private ServiceDao serviceDao;

    private RegularPaymentDataSource regularPaymentDao;

    /**
     * Kept to reach its helper and to reopen it; it is the one field that never changes after
     * construction.
     */
    private final DatabaseManager database;

    /**
     * Builds the six DAOs in the same order and from the same kind of handle as reopenDatabase. A
     * DAO added here must also be added there, or it would keep the old connection after an
     * import.
     */
    public DataRepository(DatabaseManager database, Context context) {
        Intrinsics.checkNotNullParameter(database, "database");
        Intrinsics.checkNotNullParameter(context, "context");

        this.database = database;
        SqliteReminderRepository.Companion reminderCompanion = SqliteReminderRepository.Companion;
        SQLiteDatabase reminderDb = database.getHelper().getReadableDatabase();
        Intrinsics.checkNotNullExpressionValue(reminderDb, "getReadableDatabase(...)");
        this.reminderDao = new SqliteReminderRepository(reminderDb);
        AddressDaoImpl.Companion addressCompanion = AddressDaoImpl.Companion;
        SQLiteDatabase addressDb = database.getHelper().getReadableDatabase();
        Intrinsics.checkNotNullExpressionValue(addressDb, "getReadableDatabase(...)");
        this.addressDao = new AddressDaoImpl(addressDb);
        SqliteTariffDao.Companion tariffCompanion = SqliteTariffDao.Companion;
        SQLiteDatabase tariffDb = database.getHelper().getReadableDatabase();
        Intrinsics.checkNotNullExpressionValue(tariffDb, "getReadableDatabase(...)");
        this.tariffDao = new SqliteTariffDao(tariffDb);
        UtilityDaoImpl.Companion utilityCompanion = UtilityDaoImpl.Companion;
        SQLiteDatabase utilityDb = database.getHelper().getReadableDatabase();
        Intrinsics.checkNotNullExpressionValue(utilityDb, "getReadableDatabase(...)");
        this.utilityDao = new UtilityDaoImpl(utilityDb);
        ServiceDaoImpl.Companion serviceCompanion = ServiceDaoImpl.Companion;
        SQLiteDatabase serviceDb = database.getHelper().getReadableDatabase();
        Intrinsics.checkNotNullExpressionValue(serviceDb, "getReadableDatabase(...)");
        this.serviceDao = new ServiceDaoImpl(serviceDb);
        RegularPaymentDao.Companion paymentCompanion = RegularPaymentDao.Companion;
        SQLiteDatabase paymentDb = database.getHelper().getReadableDatabase();
        Intrinsics.checkNotNullExpressionValue(paymentDb, "getReadableDatabase(...)");
        this.regularPaymentDao = new RegularPaymentDao(paymentDb);
    }

    public final void addAddress(Address address) {
        Intrinsics.checkNotNullParameter(address, "address");
        // Persisting is left entirely to the DAO; this class adds only the non-null check, as in
        // the other add methods.
        addressDao.save(address);
    }

    public final void addReminder(Reminder reminder) {
        Intrinsics.checkNotNullParameter(reminder, "reminder");
        reminderDao.save(reminder);
    }

    public final void addService(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        serviceDao.save(service);
    }

    public final void addTariff(Tariff tariff) {
        Intrinsics.checkNotNullParameter(tariff, "tariff");
        tariffDao.save(tariff);
    }

    public final void addUtility(Utility utility) {
        Intrinsics.checkNotNullParameter(utility, "utility");
        utilityDao.save(utility);
    }

    public final void deleteAddress(int addressId) {
        // Only the address DAO is touched here; deleteAddressData is the call that clears the rows
        // that hang on an address.
        addressDao.deleteById(addressId);
    }

    public final void deleteRegularPayment(int paymentId) {
        regularPaymentDao.deleteById(paymentId);
    }

    // Kotlin default-argument bridge: every argument left out by the mask becomes 0.
    public static void deleteRegularPayments$default(DataRepository dataRepository, int addressId, int serviceId, int tariffId, int mask, Object marker) {
        // Bit 1 drops addressId, bit 2 serviceId and bit 4 tariffId. For example, mask 6 with
        // addressId 5 calls deleteRegularPayments(5, 0, 0). The marker argument is ignored.
        dataRepository.deleteRegularPayments((mask & 1) != 0 ? 0 : addressId, (mask & 2) != 0 ? 0 : serviceId, (mask & 4) != 0 ? 0 : tariffId);
    }

    public final void deleteRegularPayments(int addressId, int serviceId, int tariffId) {
        // All three ids go to the DAO unchanged, zeros included.
        regularPaymentDao.deleteByReferences(addressId, serviceId, tariffId);
    }

    /**
     * Deletes what hangs on an address: its services, their utilities and its regular payments.
     */
    public final void deleteAddressData(int addressId) {
        // The service list is fetched once before the loop, and each service is then deleted by
        // its id, one DAO call per row.
        for (Service service : serviceDao.getAllByAddress(addressId)) {
            serviceDao.deleteById(service.getServiceId());
        }
        // Utilities are matched on the address_id column, so this step does not depend on the
        // services deleted above.
        utilityDao.deleteAllFor("address_id", addressId);
        // Zero service and tariff ids, the same values the default-argument bridge would pass for
        // this call.
        regularPaymentDao.deleteByReferences(addressId, 0, 0);
    }

    public final void deleteUtilitiesForService(int serviceId) {
        // Uses the same DAO call as deleteAddressData, but matched on the service_id column.
        utilityDao.deleteAllFor("service_id", serviceId);
    }

    public final void deleteReminder(int reminderId) {
        reminderDao.deleteById(reminderId);
    }

    public final void deleteService(int serviceId) {
        serviceDao.deleteById(serviceId);
    }

    public final void deleteUtility(int utilityId) {
        utilityDao.deleteById(utilityId);
    }

    public final Address getAddress(int addressId) {
        return addressDao.getById(addressId);
    }

    // Kotlin default-argument bridge: a missing argument becomes 0.
    public static List<Address> getAddresses$default(DataRepository dataRepository, int i, int mask, Object marker) {
        // With bit 1 set, the argument is replaced by 0, which gives the same call as
        // getAddresses().
        return dataRepository.getAddresses((mask & 1) != 0 ? 0 : i);
    }

    public final List<Address> getAddresses() {
        // Passes 0, the same value the default-argument bridge supplies.
        return getAddresses(0);
    }

    public final List<Address> getAddresses(int i) {
        // The argument goes to the DAO's getAllFor unchanged.
        return addressDao.getAllFor(i);
    }

    public final List<RegularPayment> getRegularPayments() {
        return regularPaymentDao.getAll();
    }

    public final List<Reminder> getReminders() {
        return reminderDao.getAll();
    }

    public final Service getService(int serviceId) {
        return serviceDao.getById(serviceId);
    }

    public final List<Service> getServices() {
        return serviceDao.getAll();
    }

    public final List<Service> getServicesByAddress(int addressId) {
        return serviceDao.getAllByAddress(addressId);
    }

    public final Tariff getTariff(int tariffId) {
        return tariffDao.getById(tariffId);
    }

    public final List<Tariff> getTariffs() {
        return tariffDao.getAll();
    }

    public final List<Utility> getUtilities(int offset) {
        // offset is passed to the DAO's single-argument getAllFor unchanged.
        return utilityDao.getAllFor(offset);
    }

    public final List<Utility> getUtilitiesForService(int serviceId, int offset) {
        // Both values go to the two-argument getAllFor overload unchanged.
        return utilityDao.getAllFor(serviceId, offset);
    }

    public final List<Utility> getUtilityPayments(int addressId, int month, int year) {
        // month and year are passed through as given; what range they use is up to the DAO.
        return utilityDao.getPayments(addressId, month, year);
    }

    public final int getUtilityCount() {
        return utilityDao.getCount();
    }

    public final Utility getUtility(int utilityId) {
        return utilityDao.getById(utilityId);
    }

    public final int getDatabaseVersion() {
        // A fixed constant, not read from the open file, so it stays the same after an import
        // replaces the database.
        return 20518;
    }

    /**
     * Called by BackupManager after an imported file has been moved over the live one.
     */
    public final void reopenDatabase() {
        // Must come first: the six DAOs below fetch their handles afterwards, so they all use the
        // reopened database rather than the one used before.
        database.reopen();
        SqliteReminderRepository.Companion reminderCompanion = SqliteReminderRepository.Companion;
        SQLiteDatabase reminderDb = database.getHelper().getReadableDatabase();
        Intrinsics.checkNotNullExpressionValue(reminderDb, "getReadableDatabase(...)");
        this.reminderDao = new SqliteReminderRepository(reminderDb);
        AddressDaoImpl.Companion addressCompanion = AddressDaoImpl.Companion;
        SQLiteDatabase addressDb = database.getHelper().getReadableDatabase();
        Intrinsics.checkNotNullExpressionValue(addressDb, "getReadableDatabase(...)");
        this.addressDao = new AddressDaoImpl(addressDb);
        SqliteTariffDao.Companion tariffCompanion = SqliteTariffDao.Companion;
        SQLiteDatabase tariffDb = database.getHelper().getReadableDatabase();
        Intrinsics.checkNotNullExpressionValue(tariffDb, "getReadableDatabase(...)");
        this.tariffDao = new SqliteTariffDao(tariffDb);
        UtilityDaoImpl.Companion utilityCompanion = UtilityDaoImpl.Companion;
        SQLiteDatabase utilityDb = database.getHelper().getReadableDatabase();
        Intrinsics.checkNotNullExpressionValue(utilityDb, "getReadableDatabase(...)");
        this.utilityDao = new UtilityDaoImpl(utilityDb);
        ServiceDaoImpl.Companion serviceCompanion = ServiceDaoImpl.Companion;
        SQLiteDatabase serviceDb = database.getHelper().getReadableDatabase();
        Intrinsics.checkNotNullExpressionValue(serviceDb, "getReadableDatabase(...)");
        this.serviceDao = new ServiceDaoImpl(serviceDb);
        RegularPaymentDao.Companion paymentCompanion = RegularPaymentDao.Companion;
        SQLiteDatabase paymentDb = database.getHelper().getReadableDatabase();
        Intrinsics.checkNotNullExpressionValue(paymentDb, "getReadableDatabase(...)");
        this.regularPaymentDao = new RegularPaymentDao(paymentDb);
    }

    public final void addRegularPayment(RegularPayment regularPayment) {
        Intrinsics.checkNotNullParameter(regularPayment, "regularPayment");
        // Forwards to the regular-payment DAO, the same one that deleteAddressData clears by
        // address id.
        regularPaymentDao.save(regularPayment);
    }
}
