// Stand-in for the Yandex AppMetrica SDK's cellular network info types (not served by any registry).
package com.yandex.metrica.impl.ob

/** Takes the cellular info that the SDK gathered. */
interface Nj {
    fun a(cellularNetworkInfo: Mj)
}

/** Holds the expected network info, or null when there is none. */
class Mj(private val info: Kj?) {
    fun b(): Kj? = info
}

/** Network type, operator name, operator id, country code, cell id, lac and signal strength. */
class Kj(
    private val networkType: String?,
    private val operatorName: String?,
    private val operatorId: Int?,
    private val countryCode: Int?,
    private val cellId: Int?,
    private val lac: Int?,
    private val signalStrength: Int?
) {
    fun m() = networkType
    fun n() = operatorName
    fun l() = operatorId
    fun k() = countryCode
    fun b() = cellId
    fun e() = lac
    fun p() = signalStrength
}
