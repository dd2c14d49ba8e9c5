/*
 * Shows a mode's values as single-choice items in an AlertDialog. newInstance stores the title,
 * the mode and two callbacks in plain fields, not in arguments. onCreateDialog takes the mode's
 * values from valuesFor, labels them, and checks the item whose value current() returns. A tap
 * passes that value to onChosen and then dismisses the dialog.
 */
package com.talvono.browser.oversea.settings

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talvono.browser.oversea.R

/**
 * A single-choice settings dialog. [mode] decides the choices; picking one hands its value to the
 * caller and closes the dialog.
 */
class SettingsDialog : DialogFragment() {

    private var title: String = ""
    private var mode: Int = ModeTabCount
    private var current: (() -> Int)? = null
    private var onChosen: ((Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callbacks do not survive recreation, so a restored dialog closes itself.
        if (current == null || onChosen == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val values = valuesFor(mode)
        val labels = values.map { labelFor(mode, it) }.toTypedArray()
        // When current() returns a value not in the list, indexOf gives -1 and no item starts
        // checked. For example, current() returning 3 checks the fourth item.
        val checked = values.indexOf(current?.invoke())
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setSingleChoiceItems(labels, checked) { dialog, which ->
                onChosen?.invoke(values[which])
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /**
     * For ModeTabCount, 0 uses the "auto" string and 2 uses the _2 string. Any other value uses
     * the _1 string formatted with that value, so 4 becomes limit_1 with 4. Other modes show the
     * plain number.
     */
    private fun labelFor(mode: Int, value: Int): String = when (mode) {
        ModeTabCount -> when (value) {
            2 -> getString(R.string.menu_settings_home_tab_count_limit_2, value)
            0 -> getString(R.string.menu_settings_home_tab_count_limit_auto)
            else -> getString(R.string.menu_settings_home_tab_count_limit_1, value)
        }
        else -> value.toString()
    }

    companion object {
        /** Home shortcut lines: automatic (0) or 1 to 4. */
        const val ModeTabCount = 0

        private fun valuesFor(mode: Int): List<Int> = when (mode) {
            // The list's order is the order of the items, and a tap's index is looked up in it.
            ModeTabCount -> listOf(0, 1, 2, 3, 4)
            else -> emptyList()
        }

        fun newInstance(
            title: String,
            mode: Int,
            current: () -> Int,
            onChosen: (Int) -> Unit,
        ): SettingsDialog = SettingsDialog().apply {
            this.title = title
            this.mode = mode
            this.current = current
            this.onChosen = onChosen
        }
    }
}
