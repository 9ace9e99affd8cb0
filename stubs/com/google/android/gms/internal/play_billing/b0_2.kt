// Stand-in for Play Billing internals that these files use as default collection creators (not
// served in a form these files can call).
package com.google.android.gms.internal.play_billing

import com.google.gson.internal.ObjectConstructor
import java.util.ArrayDeque
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

/** 14 LinkedHashSet, 15 ArrayList, 16 ConcurrentHashMap, else LinkedHashMap. */
class b0_2(private val kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = when (kind) {
        14 -> LinkedHashSet<Any?>()
        15 -> ArrayList<Any?>()
        16 -> ConcurrentHashMap<Any, Any>()
        else -> LinkedHashMap<Any?, Any?>()
    }
}

/** 14 TreeSet, 15 ArrayDeque, 16 ConcurrentSkipListMap, 17 TreeMap, else an insertion-ordered map. */
class r_2(private val kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = when (kind) {
        14 -> TreeSet<Any?>()
        15 -> ArrayDeque<Any>()
        16 -> ConcurrentSkipListMap<Any, Any>()
        17 -> TreeMap<Any?, Any?>()
        else -> LinkedHashMap<Any?, Any?>()
    }
}
