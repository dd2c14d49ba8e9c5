package app.handlers

import android.view.View

/** What a list sheet does with the option picked: its row view, its position and its text. */
interface ListSelectionHandler : (View, Int, String) -> Unit
