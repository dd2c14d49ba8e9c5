/*
 * Runs the email sign-in on the IO dispatcher. When withContext returns, it stores the result in
 * the view model's loginResult, which LoginFragment observes.
 */
package com.talvono.browser.oversea.login

import account.AccountViewModel
import account.EmailSignInService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loginByEmailStep(viewModel: AccountViewModel, email: String, password: String) {
    val result = withContext(Dispatchers.IO) { EmailSignInService.signIn(email, password) }
    viewModel.loginResult.value = result
}
