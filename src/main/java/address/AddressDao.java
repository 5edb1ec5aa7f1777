package address;

import com.blogspot.zenravia.model.data.Address;

import java.util.List;

public interface AddressDao {
    void save(Address address);

    boolean deleteById(int addressId);

    /**
     * Returns null when no address has this id.
     */
    Address getById(int addressId);

    /**
     * All addresses in the given sort order: 0 by name, 1 by address (the comment), 2 by date added.
     */
    List<Address> getAllFor(int sort);
}
