package com.bumptech.glide.manager

import android.content.Context
import android.net.ConnectivityManager

/** Gives the system's ConnectivityManager. */
class j_2(@Suppress("UNUSED_PARAMETER") owner: r_2, private val context: Context) : h4.g_2 {
    override fun get(): Any? = context.getSystemService(ConnectivityManager::class.java)
}

/** Told when connectivity changes. */
interface b {
    fun a(isConnected: Boolean)
}

/** Passes a connectivity change on to every listener in the owner's set. */
class o_2(private val owner: r_2) : b {
    override fun a(isConnected: Boolean) {
        for (listener in h4.n_2.d(owner.second as Set<*>)) {
            (listener as b).a(isConnected)
        }
    }
}
