/*
 * Shows the login screen and wires its button to a LoginClickListener. It shows a toast for each
 * login result posted to the activity-scoped AccountViewModel. The binding exists only from
 * onCreateView to onDestroyView, and onViewCreated relies on it already being set.
 */
package com.talvono.browser.oversea.login

import account.AccountViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.common.ViewUtils
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.databinding.LoginFragmentBinding

class LoginFragment : Fragment() {

    /**
     * Scoped to the host activity, so it is the same instance that other fragments of that
     * activity use.
     */
    private val viewModel: AccountViewModel by activityViewModels()
    private var binding: LoginFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LoginFragmentBinding.inflate(inflater, container, false).also {
            this.binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Non-null here because onCreateView has just assigned the binding.
        with(binding!!) {
            button.setOnClickListener(LoginClickListener(this@LoginFragment))
        }
        // Bound to the view lifecycle, so results stop arriving once the view is destroyed. A
        // failure with no message falls back to the login_failed text.
        viewModel.loginResult.observe(viewLifecycleOwner) {
            // The user is told the outcome: the account signed in, or why the sign-in was refused.
            it.onSuccess { email -> ViewUtils.showToastMessage(this, getString(R.string.login_signed_in, email)) }
                .onFailure { error -> ViewUtils.showToastMessage(this, error.message ?: getString(R.string.login_failed)) }
        }
    }
}
