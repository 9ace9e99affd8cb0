package updates

import forwarding.ForwardingTarget

class Update

/** Owns the ForwardingTarget that the forwarding calls reach. */
interface UpdateOwner {
    fun e(): ForwardingTarget
}
