package app.model

import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.model.data.Service

/** One row of the addresses list: an address with its services (also named addresses.AddressItem). */
data class AddressWithServices(val address: Address, val services: List<Service>)
