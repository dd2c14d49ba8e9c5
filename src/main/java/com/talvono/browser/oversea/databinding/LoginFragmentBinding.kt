/*
 * Binds the sign-in form: email and password fields and the button, under a LinearLayout root.
 * bind resolves the three ids through one local generic lookup that throws a NullPointerException
 * naming any absent id. inflate creates the tree detached and then adds it to parent when asked.
 */
package com.talvono.browser.oversea.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R

/** The views of R.layout.login_fragment: email, password and the sign-in button. */
class LoginFragmentBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val email: EditText,
    @JvmField val password: EditText,
    @JvmField val button: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LoginFragmentBinding {
            val root = inflater.inflate(R.layout.login_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): LoginFragmentBinding {
            // T is inferred from the constructor parameter each call fills, so one helper serves
            // EditText and Button; it searches only descendants of rootView.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are evaluated left to right, so the root cast runs first, then email,
            // password and button are looked up, and the first missing one stops the rest.
            return LoginFragmentBinding(
                rootView as LinearLayout,
                find(R.id.email),
                find(R.id.password),
                find(R.id.button),
            )
        }
    }
}
