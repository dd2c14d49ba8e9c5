/*
 * Frame layout that shows a hint message with an icon and a retry button, built from
 * R.layout.layout_empty. The constructor inflates that layout, checks that its three child views
 * exist, keeps them in a binding, and fills the icon and text from XML attributes.
 * setOnRetryClickListener later makes the retry button visible and routes its clicks to the given
 * lambda.
 */
package com.talvono.browser.oversea.base.view


import androidx.viewbinding.ViewBindings

import com.talvono.browser.oversea.R

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

class HintView : FrameLayout {

    companion object {
        const val defaultState = 0
    }

    private val binding: HintViewBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // The layout is inflated with attachToRoot false and then added explicitly, so its root
        // becomes this view's single child.
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_empty, this, false)
        addView(view)
        val view1 = ViewBindings.findChildViewById(
            view, R.id.tvHint
        ) as TextView?
        if (view1 == null) {
            // miss returns Nothing, so after each check Kotlin treats the looked-up view as
            // non-null, and the later calls need no null handling.
            miss(view, R.id.tvHint)
        }
        val view2 = ViewBindings.findChildViewById(
            view, R.id.ivIcon
        ) as ImageView?
        if (view2 == null) {
            miss(view, R.id.ivIcon)
        }
        val view3 = ViewBindings.findChildViewById(
            view, R.id.btnRetry
        ) as TextView?
        if (view3 == null) {
            miss(view, R.id.btnRetry)
        }
        // the inflated root is expected to be a ConstraintLayout
        view as ConstraintLayout
        this.binding = HintViewBinding(
            view1, view2, view3
        )

        val ThemeAttrIds: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeAttrIds)
        // Index 1 of the styleable supplies the icon, falling back to ic_empty_wifi. Index 0
        // supplies the hint text, which stays null when the attribute is absent.
        val resourceId: Int = ThemeAttrIds.getResourceId(1, R.drawable.ic_empty_wifi)
        val text: String? = ThemeAttrIds.getString(0)
        // The TypedArray is recycled once both values are read; it must not be touched after this.
        ThemeAttrIds.recycle()
        view2.setImageResource(resourceId)
        view1.text = text
    }

    private fun miss(view: View, id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    fun setOnRetryClickListener(listener: () -> Unit) {
        binding.btnRetry.visibility = View.VISIBLE
        binding.btnRetry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener.invoke()
            }
        })
    }
}
