package m8

interface e_2 {
    /** True where there is no field to name. */
    fun h(): Boolean
}

/** The field that is being read, if it has a name. */
class m_2(private val name: String?) : e_2 {
    override fun h() = name.isNullOrEmpty()

    fun c() = name
}
