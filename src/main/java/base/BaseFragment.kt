package base

import androidx.fragment.app.Fragment

/**
 * The app's screens. While a screen is shown the status bar takes its [getStatusBarColor]; the
 * window's earlier colour comes back when the screen pauses.
 */
abstract class BaseFragment : Fragment() {

    private var previousStatusBarColor: Int? = null

    /** The status bar colour for this screen; by default the colour the window already has. */
    open fun getStatusBarColor(): Int = requireActivity().window.statusBarColor

    override fun onResume() {
        super.onResume()
        val window = requireActivity().window
        previousStatusBarColor = window.statusBarColor
        window.statusBarColor = getStatusBarColor()
    }

    override fun onPause() {
        super.onPause()
        previousStatusBarColor?.let { activity?.window?.statusBarColor = it }
        previousStatusBarColor = null
    }
}
