package m1

import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.HandlerThread
import android.view.Surface
import java.io.IOException

/** Creates a codec adapter for a configuration. */
interface k_2 {
    @Throws(IOException::class)
    fun d(configuration: j_2): c_2
}

/** The codec's name. */
class l_2(@JvmField val a: String)

/** What a codec is created and configured with. */
class j_2(@JvmField val a: l_2, @JvmField val b: MediaFormat?, @JvmField val d: Surface?, @JvmField val e: MediaCrypto?)

/** Gives a new thread for a track: kind 0 the callback thread, 1 the queueing thread. */
class b_2(private val index: Int, private val kind: Int) : v6.q_2 {
    override fun get(): Any? = HandlerThread((if (kind == 0) "Codec:Callback:" else "Codec:Queueing:") + index)
}

/** Runs a codec with its callback and queueing threads. */
class c_2(
    @JvmField val codec: MediaCodec,
    @JvmField val callbackThread: HandlerThread,
    @JvmField val queueingThread: HandlerThread,
    @JvmField val synchronizeCodecInteractions: Boolean
) {
    /** Releases the codec and stops both threads. */
    fun a() {
        try {
            codec.release()
        } finally {
            callbackThread.quit()
            queueingThread.quit()
        }
    }

    companion object {
        @JvmStatic
        fun p(adapter: c_2, format: MediaFormat?, surface: Surface?, crypto: MediaCrypto?) {
            adapter.callbackThread.start()
            adapter.queueingThread.start()
            adapter.codec.configure(format, surface, crypto, 0)
            adapter.codec.start()
        }
    }
}
