/*
 * Inflates item_search_engine into itself once, in init, and keeps its title and radio views;
 * callers then set the text, the checked state and a listener, or reach the radio directly.
 */
package preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import com.talvono.browser.oversea.R

/**
 * One engine row of the search-engine settings: the engine's name and a radio button marking the
 * default engine.
 */
class SearchEngineItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val titleView: TextView
    val radioButton: RadioButton

    init {
        // With attachToRoot true this FrameLayout becomes the layout's parent, so the lookups
        // below search the inflated content.
        LayoutInflater.from(context).inflate(R.layout.item_search_engine, this, true)
        // The !! makes construction fail at once if the layout lacks either id.
        titleView = findViewById<TextView>(R.id.search_engine_title)!!
        radioButton = findViewById<RadioButton>(R.id.search_engine_radio)!!
    }

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    /**
     * A change of state here fires any listener set through setOnCheckedChangeListener, so set the
     * initial state before adding the listener.
     */
    fun setChecked(checked: Boolean) {
        radioButton.isChecked = checked
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        radioButton.setOnCheckedChangeListener(listener)
    }
}
