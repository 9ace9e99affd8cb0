// Stand-in for the support library's media holder b; it hands on the caller's ForwardingTarget.
package android.support.v4.media

import forwarding.ForwardingTarget
import updates.UpdateOwner

class b_2(private val target: ForwardingTarget) : UpdateOwner {
    override fun e() = target
}
