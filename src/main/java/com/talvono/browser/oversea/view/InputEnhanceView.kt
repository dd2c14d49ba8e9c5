/*
 * Hosts input shortcut texts above a slider. While the slider is dragged, the shortcut group is
 * INVISIBLE, so the layout keeps its space, and it shows again when the slide ends. Callers attach
 * one shared click handler to the three text views and a close action to the container. The
 * slider's direction-and-flag callback is forwarded through setSliderScrollListener.
 */
package com.talvono.browser.oversea.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import bindings.InputEnhanceBinding

class InputEnhanceView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    val binding = InputEnhanceBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.slider.onSlideStart = {
            binding.group.visibility = View.INVISIBLE
        }
        binding.slider.onSlideMove = null
        binding.slider.onSlideEnd = {
            binding.group.visibility = View.VISIBLE
        }
    }

    /**
     * 设置点击监听器
     */
    fun bindClickListeners(
        onClose: () -> Unit,
        onViewClick: (View) -> Unit,
    ) {
        binding.tertiaryText.setOnClickListener(onViewClick)
        binding.primaryText.setOnClickListener(onViewClick)
        binding.secondaryText.setOnClickListener(onViewClick)
        // A tap on the container runs the close action, which is not given the clicked view.
        binding.container.setOnClickListener { onClose() }
    }

    /**
     * 设置滑块滑动监听
     */
    fun setSliderScrollListener(block: (InputEnhanceSliderView.SlideDirection, Boolean) -> Unit) {
        binding.slider.setOnScrollListener(block)
    }

    companion object {
        /** The class's static marker that the Java listeners read before they act (it only loads the class); always 0. */
        @JvmField
        val defaultMode = 0
    }
}
