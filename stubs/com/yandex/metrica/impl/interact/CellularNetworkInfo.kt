// Stand-in for the Yandex AppMetrica SDK's CellularNetworkInfo (not served by any registry).
package com.yandex.metrica.impl.interact

class CellularNetworkInfo {
    @JvmField
    var a: String = ""
}
