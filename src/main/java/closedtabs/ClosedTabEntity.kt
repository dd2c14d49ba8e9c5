package closedtabs

/** A recently closed tab, one row of `recently_closed_tabs`. */
data class ClosedTabEntity(
    @JvmField val uuid: String?,
    @JvmField val title: String?,
    @JvmField val url: String?,
    @JvmField val createdAt: Long,
)
