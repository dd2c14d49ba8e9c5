// Stand-in for the account server's email sign-in, which the project does not hold: it signs in
// locally, so that the login screen runs. A well-formed address with a non-empty password signs in
// as that address; anything else fails with the reason.
package account

import java.util.regex.Pattern

object EmailSignInService {

    private val EMAIL: Pattern = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")

    /** The signed-in account's address, or a failure saying why the sign-in was refused. */
    fun signIn(email: String, password: String): Result<String> = when {
        !EMAIL.matcher(email).matches() -> Result.failure(IllegalArgumentException("Invalid email address"))
        password.isEmpty() -> Result.failure(IllegalArgumentException("Password is empty"))
        else -> Result.success(email)
    }
}
