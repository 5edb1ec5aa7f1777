/*
 * Declares saving a tariff and reading tariffs back, either all or by id.
 */
package com.blogspot.zenravia.database.tariff;

import com.blogspot.zenravia.model.data.Tariff;

import java.util.List;

public interface TariffDao {
    void save(Tariff tariff);

    List<Tariff> getAll();

    Tariff getById(int tariffId);
}
