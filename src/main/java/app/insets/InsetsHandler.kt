package app.insets

import android.view.View

/** Something that lays a view out for the window insets; CallbackDispatcher kind 1 hands it the view the insets reach. */
interface InsetsHandler {
    fun applyTo(view: View)
}
