package v6

/** The same supplier as h4.g_2. */
typealias q_2 = h4.g_2
