package service;

import com.blogspot.zenravia.model.data.Service;

import java.util.List;

public interface ServiceDao {
    void save(Service service);

    boolean deleteById(int serviceId);

    /**
     * Returns null when no service has this id.
     */
    Service getById(int serviceId);

    List<Service> getAll();

    List<Service> getAllByAddress(int addressId);
}
