package app.billing.tariff

/** Names of the icon drawables that addresses, services and meters can show. */
object Icons {
    const val DEFAULT_ICON = "ic_address_flat"

    @JvmStatic
    fun defaultIcons(): List<String> = listOf(DEFAULT_ICON, "ic_address_house", "ic_address_office")

    @JvmStatic
    fun serviceIcons(): List<String> = listOf(
        "ic_service_electricity", "ic_service_water", "ic_service_gas", "ic_service_heating",
        "ic_service_internet", "ic_service_phone", "ic_service_trash", "ic_service_rent"
    )

    @JvmStatic
    fun meterIcons(): List<String> = listOf("ic_meter_electricity", "ic_meter_water", "ic_meter_gas", "ic_meter_heating")
}
