package listeners

/** Told when a preference row changes; returns whether the new value was taken. */
interface PreferenceChangeListener {
    fun onPreferenceChange(newValue: Any?, key: String): Boolean
}
