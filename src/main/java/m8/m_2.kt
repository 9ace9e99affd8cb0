package m8

/** The field that is being read, if it has a name. */
class m_2(private val name: String?) {
    /** True where there is no field to name. */
    fun h() = name.isNullOrEmpty()

    fun c() = name
}
