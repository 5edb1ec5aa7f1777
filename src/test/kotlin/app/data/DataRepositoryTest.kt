/*
 * Runs DataRepository on the app's own database through DatabaseManager. A fresh database is
 * expected to hold one address and three services. The second test saves one record of each kind
 * and reads it back. It then checks that deleting an address's data removes its services and
 * bills.
 */
package app.data

import accounting.database.DatabaseManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.model.data.Service
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.model.data.Utility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.math.BigDecimal

@RunWith(AndroidJUnit4::class)
class DataRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val repository = DataRepository(DatabaseManager(context), context)

    @Test
    fun freshDatabaseHoldsTheDefaultAddressWithItsThreeServices() {
        // single() fails unless there is exactly one address.
        val address = repository.getAddresses().single()
        assertEquals("My home", address.name)
        assertEquals(listOf("Electricity", "Water", "Gas"), repository.getServicesByAddress(address.id).map { it.name })
    }

    @Test
    fun savedRowsReadBackAndGoWithTheirAddress() {
        val address = Address(name = "Flat", valuta = "EUR", modulo = 2, square = BigDecimal("45.5"))
        repository.addAddress(address)
        val service = Service(-1, "Heating", "ic_service_heating", 5, address.id, "")
        repository.addService(service)
        val tariff = Tariff().apply { name = "Heat"; params = mutableMapOf("price_0_t0" to "2.5") }
        repository.addTariff(tariff)
        // service.serviceId and tariff.id are read after their add calls, so the test relies on
        // each add writing the new id back into the object.
        val utility = Utility(serviceId = service.serviceId, addressId = address.id, tariffId = tariff.id,
            previousReadingC1 = BigDecimal("100"), currentReadingC1 = BigDecimal("130"), year = 2026, month = 11)
        repository.addUtility(utility)

        assertEquals(BigDecimal("45.5"), repository.getAddress(address.id).square)
        assertEquals("Heating", repository.getService(service.serviceId).name)
        assertEquals(BigDecimal("2.5"), repository.getTariff(tariff.id).price0T0)
        assertEquals(BigDecimal("130"), repository.getUtilityPayments(address.id, 11, 2026).single().currentReadingC1)

        repository.deleteUtilitiesForService(service.serviceId)
        assertNull(repository.getUtility(utility.id))
        // Resetting the id to -1 makes addUtility insert a fresh row rather than touch the deleted
        // one. The later deletes must remove this new row as well.
        repository.addUtility(utility.apply { id = -1 })
        repository.deleteAddress(address.id)
        repository.deleteAddressData(address.id)
        assertNull(repository.getAddress(address.id))
        assertTrue(repository.getServicesByAddress(address.id).isEmpty())
        assertNull(repository.getUtility(utility.id))
        // Only the default address is left.
        assertEquals(1, repository.getAddresses().size)
    }
}
