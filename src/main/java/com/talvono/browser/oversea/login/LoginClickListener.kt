package com.talvono.browser.oversea.login

import account.AccountViewModel
import android.view.View
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.talvono.browser.oversea.R

/** Signs in with the email and password typed on the login screen. */
class LoginClickListener(private val fragment: LoginFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val root = fragment.requireView()
        val email = ViewCompat.requireViewById<EditText>(root, R.id.email).text.toString().trim()
        val password = ViewCompat.requireViewById<EditText>(root, R.id.password).text.toString()
        // The same activity-scoped instance the fragment observes.
        ViewModelProvider(fragment.requireActivity()).get(AccountViewModel::class.java).loginByEmail(email, password)
    }
}
