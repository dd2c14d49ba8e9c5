// Stand-in for Mozilla Android Components concept-engine: mozilla.components.concept.engine.EngineView
// and InputResultDetail.
package mozilla.components.concept.engine

import android.graphics.Bitmap
import android.view.View

/** The view an engine renders a session into. */
interface EngineView {
    fun asView(): View = this as View
    fun render(session: EngineSession)
    fun release()
    fun captureThumbnail(onFinish: (Bitmap?) -> Unit)
    fun setVerticalClipping(clippingHeight: Int)
    fun setDynamicToolbarMaxHeight(height: Int)
    val inputResultDetail: InputResultDetail

    @Deprecated("Use inputResultDetail instead")
    enum class InputResult(val value: Int) {
        INPUT_RESULT_UNHANDLED(0), INPUT_RESULT_HANDLED(1), INPUT_RESULT_HANDLED_CONTENT(2)
    }
}

/** How the engine handled the last touch. */
class InputResultDetail(
    val inputResult: Int = INPUT_RESULT_UNKNOWN,
    val scrollDirections: Int = SCROLL_DIRECTIONS_NONE,
    val overscrollDirections: Int = OVERSCROLL_DIRECTIONS_NONE,
) {
    /**
     * The library's InputResultDetail also answers scroll and overscroll queries such as
     * canScrollToTop and canOverscrollTop from these direction bits. This stub only reports who
     * handled the touch.
     */
    fun isTouchHandlingUnknown() = inputResult == INPUT_RESULT_UNKNOWN
    fun isTouchHandledByBrowser() = inputResult == INPUT_RESULT_HANDLED
    fun isTouchHandledByWebsite() = inputResult == INPUT_RESULT_HANDLED_CONTENT
    fun isTouchUnhandled() = inputResult == INPUT_RESULT_UNHANDLED

    override fun equals(other: Any?) = other is InputResultDetail && other.inputResult == inputResult &&
        other.scrollDirections == scrollDirections && other.overscrollDirections == overscrollDirections
    override fun hashCode() = (inputResult * 31 + scrollDirections) * 31 + overscrollDirections

    companion object {
        const val INPUT_RESULT_UNKNOWN = -1
        const val INPUT_RESULT_UNHANDLED = 0
        const val INPUT_RESULT_HANDLED = 1
        const val INPUT_RESULT_HANDLED_CONTENT = 2
        const val SCROLL_DIRECTIONS_NONE = 0
        const val OVERSCROLL_DIRECTIONS_NONE = 0
    }
}
