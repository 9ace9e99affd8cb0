package i1

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import com.bumptech.glide.manager.r_2

/** Told when audio is about to become noisy. */
interface z_2 {
    fun a()
}

/** Tells listener on handler when audio becomes noisy. */
class a_2(@Suppress("UNUSED_PARAMETER") owner: r_2, private val handler: Handler, private val listener: z_2) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
            handler.post { listener.a() }
        }
    }
}
