package j8

/** Where user data comes from. */
enum class f0_2 { a, b, c, d, e }
