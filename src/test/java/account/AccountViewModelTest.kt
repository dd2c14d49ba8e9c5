/*
 * Robolectric test that an email sign-in publishes a successful result whose value is the email
 * passed in.
 */
package account

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountViewModelTest {

    private fun loginResultOf(email: String, password: String): Result<String> {
        val viewModel = AccountViewModel()
        viewModel.loginByEmail(email, password)
        // Login completes asynchronously, so this loop idles the main looper every 10 ms until a
        // result appears or five seconds pass. If no result arrives, the !! below fails the test.
        val deadline = System.currentTimeMillis() + 5_000
        while (viewModel.loginResult.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel.loginResult.value!!
    }

    @Test
    fun signsInByEmailAndPublishesTheAccount() {
        assertEquals("user@example.com", loginResultOf("user@example.com", "secret").getOrNull())
    }
}
