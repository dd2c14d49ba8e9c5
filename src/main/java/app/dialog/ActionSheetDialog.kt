/*
 * Shows a bottom sheet with a title, a message, a list of options and two buttons, inset 12 dp
 * from the bottom and side edges of the screen. The init block inflates the binding, attaches the
 * lazily built adapter to the recycler view, and hands option and button clicks to listener
 * objects that are given this dialog. applyBottomSheetLayout then sizes the list. When the screen
 * is narrower than it is tall, the list wraps its content. Otherwise its height is capped so the
 * sheet fits below the top of the visible frame.
 */
package app.dialog

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions.ViewClickListener
import dimens.DimensionUtils
import app.databinding.TabsSettingsBinding
import app.settings.SettingsClickListenerOne
import app.settings2.ScreenUtils
import app.ui.sheet.MarginBottomSheetDialog
import com.talvono.browser.oversea.R

class ActionSheetDialog(context: Context) : MarginBottomSheetDialog(context, R.style.BottomSheetTheme) {

    companion object {
        const val LAYOUT_MODE = 0
    }

    @JvmField
    val binding = TabsSettingsBinding.inflate(
        /* inflater = */ layoutInflater
    )

    val adapter by lazy {
        OptionsAdapter()
    }

    /**
     * Does nothing until a caller assigns a callback.
     */
    var onPositionChanged: (Int) -> Unit = {}

    var onItemSelected: (View, Int, String) -> Unit = { _, _, _ -> }


    @JvmField
    var selectedIndex: Int = 0

    var selected: Boolean = false

    init {
        // The content view is set once binding is assigned: setContentView lays the sheet out through
        // applyBottomSheetLayout, which reads binding.
        setContentView(binding.root)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ActionSheetDialog.adapter
        }
        // Each listener is built with a number and this dialog as its target.
        adapter.onOptionSelected = MultiActionHandler(0, this)
        binding.btnPositive.setOnClickListener(ViewClickListener(11, this))
        binding.btnNegative.setOnClickListener(SettingsClickListenerOne(7, this))
    }

    override fun applyBottomSheetLayout(view: View?) {
        val dialogMargin = DimensionUtils.dp(
            value = 12,
        )
        // The cast works only once the root has a FrameLayout parent, so this must run after
        // setContentView.
        val params = (binding.root.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            bottomMargin = dialogMargin
            rightMargin = dialogMargin
            leftMargin = dialogMargin
        }
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        // The screen counts as portrait when its width is below its height. In that case the list
        // just wraps its content.
        val layoutParams = when (screenWidth < screenHeight) {
            true -> binding.recyclerView.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            else -> {
                binding.recyclerView.layoutParams.apply {
                    val rect = Rect()
                    binding.root.getWindowVisibleDisplayFrame(rect)
                    // This is the room left for the list: screen height minus the visible frame's
                    // top, the title, message and negative-button heights, and another 88 dp. For
                    // example, 1080 − 60 − 50 − 80 − 120 − 176 (88 dp at density 2) = 594.
                    val height = screenHeight - rect.top - binding.tvTitle.height - binding.tvContent.height - binding.btnNegative.height - DimensionUtils.dp(88)
                    // The cap applies only when the list is already taller than that room. View
                    // heights come from the last layout pass and are 0 before the first one.
                    this.height = when (binding.recyclerView.height > height) {
                        true -> height
                        else -> ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }
        }
        binding.recyclerView.run {
            this.layoutParams = layoutParams
        }
        // Reassigning layoutParams requests a new layout, so the gravity and margins set above
        // take effect.
        binding.root.layoutParams = params
    }

    /**
     * The same adapter as [adapter], as the Lazy the Java callers read.
     */
    @JvmField
    val presenter: Lazy<OptionsAdapter> = lazy { adapter }
}
