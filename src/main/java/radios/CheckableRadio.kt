package radios

/** A radio row of an exclusive group: it knows its peers and can be checked and saved. */
interface CheckableRadio {
    fun addRadioButton(radioButton: CheckableRadio)

    fun setCheckedAndSave(isChecked: Boolean)
}
