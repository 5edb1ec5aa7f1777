/*
 * Groups a regular payment with its address, service and tariff, which are fixed at construction,
 * plus an amount and count that can still be changed through setters.
 */
package app.pelretor.navigation;

import com.blogspot.zenravia.model.data.Address;
import com.blogspot.zenravia.model.data.RegularPayment;
import com.blogspot.zenravia.model.data.Service;
import com.blogspot.zenravia.model.data.Tariff;

public final class  RegularPaymentData {

    private final RegularPayment regularPayment;
    private final Address address;
    private final Service service;
    private final Tariff tariff;
    /**
     * Amount and count are not final, so every holder of the same instance sees changes made
     * through the setters.
     */
    private int amount;
    private int count;

    /**
     * Stores each argument as given, with no null check and no range check on amount or count.
     */
    public RegularPaymentData(RegularPayment regularPayment, Address address,
        Service service, Tariff tariff, int amount, int count) {
        this.regularPayment = regularPayment;this.address = address;this.service = service;
        this.tariff = tariff;this.amount = amount;this.count = count;
    }

    public Address getAddress() {
        return address;
    }

    public int getAmount() {
        return amount;
    }

    public int getCount() {
        return count;
    }

    public RegularPayment getRegularPayment() {
        return regularPayment;
    }

    public Service getService() {
        return service;
    }

    public Tariff getTariff() {
        return tariff;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
