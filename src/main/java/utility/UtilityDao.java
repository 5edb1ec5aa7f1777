package utility;

import com.blogspot.zenravia.model.data.Utility;

import java.util.List;

public interface UtilityDao {
    void save(Utility utility);

    boolean deleteById(int utilityId);

    /**
     * Returns null when no utility has this id.
     */
    Utility getById(int utilityId);

    /**
     * Every utility of an address, newest month first.
     */
    List<Utility> getAllFor(int addressId);

    /**
     * The utilities of one service, newest month first, skipping the first offset rows.
     */
    List<Utility> getAllFor(int serviceId, int offset);

    /**
     * The utilities of an address in one month (0-based) of one year.
     */
    List<Utility> getPayments(int addressId, int month, int year);

    int getCount();

    int deleteAllFor(String column, int id);
}
