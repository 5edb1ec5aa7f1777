package app.billing.tariff

/** Names of the icon drawables that services and addresses can show. */
object Icons {
    const val DEFAULT_ICON = "ic_meter_electricity"

    /** An address's icons: the set the address editor's icon dialog offers. */
    @JvmStatic
    fun defaultIcons(): List<String> = meterIcons()

    @JvmStatic
    fun serviceIcons(): List<String> = listOf(
        "ic_service_electricity", "ic_service_water", "ic_service_gas", "ic_service_heating",
        "ic_service_internet", "ic_service_phone", "ic_service_trash", "ic_service_rent"
    )

    @JvmStatic
    fun meterIcons(): List<String> = listOf("ic_meter_electricity", "ic_meter_water", "ic_meter_gas", "ic_meter_heating")
}
