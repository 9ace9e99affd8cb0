package forwarding

import entries.Entry
import records.DataRecord
import rpc.Payload
import updates.Update

/** Receives the calls that a dispatcher forwards; the caller hands its implementation in. */
interface ForwardingTarget {
    fun openRecord(record: DataRecord)
    fun applyUpdate(update: Update)
    fun closeRecord(record: DataRecord)
    fun entryAt(i: Int): Entry?
    fun sendValue(i: Int, payload: Payload)
    fun receiveValue(i: Int, payload: Payload)
}
