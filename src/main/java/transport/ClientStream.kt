/*
 * Holds a stream's method name, a GET flag and a state that keeps the request's path and headers
 * once they are sent.
 */
package transport

import rpc.Headers

class MethodDescriptor(@JvmField val fullName: String)

class ClientStream(@JvmField val method: MethodDescriptor) {
    @JvmField
    var useGet = false

    @JvmField
    val state = StreamState()
}

/** Keeps the request that the stream will send; headers go out once. */
class StreamState {
    @JvmField
    val lock = Any()

    @JvmField
    var path: String? = null

    @JvmField
    var headers: Headers? = null

    companion object {
        @JvmStatic
        fun sendHeaders(state: StreamState, headers: Headers, path: String) {
            // path marks the sent state, so a second call throws before overwriting anything.
            check(state.path == null) { "Headers already sent" }
            state.headers = headers
            state.path = path
        }
    }
}
