package app.settings.provider

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** Keyboard and navigation helpers for the screens. */
object ActivityUtils {

    /** Hides the soft keyboard shown for [view]. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Focuses [view] and shows the soft keyboard for it. */
    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** The navigation controller that shows [fragment]. */
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic
    fun getNavController(fragment: Fragment): NavController = findNavController(fragment)

    /** The activity the fragment is in. */
    @JvmStatic
    fun findActivity(fragment: Fragment): android.app.Activity = fragment.requireActivity()

    /** A search engine's URL [template] with its {searchTerms} filled in, URL-encoded. */
    @JvmStatic
    fun buildSearchUrl(template: String, searchTerms: String): String =
        template.replace("{searchTerms}", android.net.Uri.encode(searchTerms))

    /** Rounds the button's corners to [radiusDp] dp. */
    @JvmStatic
    fun setCornerRadius(button: android.widget.Button, radiusDp: Int) {
        val radius = dimens.DimensionUtils.dp(radiusDp)
        if (button is com.google.android.material.button.MaterialButton) {
            button.cornerRadius = radius
        } else {
            (button.background?.mutate() as? android.graphics.drawable.GradientDrawable)?.cornerRadius = radius.toFloat()
        }
    }
}
