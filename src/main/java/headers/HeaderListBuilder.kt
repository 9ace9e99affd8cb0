package headers

/** Header names and values, alternating. */
class HeaderListBuilder {
    @JvmField
    val values = ArrayList<String>()
}
