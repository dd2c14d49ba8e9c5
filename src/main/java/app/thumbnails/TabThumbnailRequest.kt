package app.thumbnails

/** The thumbnail of tab [id], wanted at most [size] pixels on its longer side. */
data class TabThumbnailRequest(val id: String, val size: Int)
