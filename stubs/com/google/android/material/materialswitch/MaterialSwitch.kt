// Stand-in for Material's MaterialSwitch (material 1.7+; the build links material 1.4.0): a switch,
// as AppCompat's SwitchCompat draws it.
package com.google.android.material.materialswitch

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

class MaterialSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.switchStyle
) : SwitchCompat(context, attrs, defStyleAttr)
