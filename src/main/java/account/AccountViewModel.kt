package account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvono.browser.oversea.login.loginByEmailStep
import kotlinx.coroutines.launch

/**
 * The account state shared by the host activity's fragments: [loginResult] holds the outcome of
 * the last sign-in, the account's email on success.
 */
class AccountViewModel : ViewModel() {

    val loginResult = MutableLiveData<Result<String>>()

    fun loginByEmail(email: String, password: String) {
        viewModelScope.launch {
            loginByEmailStep(this@AccountViewModel, email, password)
        }
    }
}
