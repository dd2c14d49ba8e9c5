package app.feedback

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the customer-service screen: [source] is the id of the feedback whose
 * conversation is shown, passed under "id" (see ActionFeedbackHistoryToCustomerService).
 */
data class CustomerServiceArgs(val source: String) : NavArgs {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("id", source)
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CustomerServiceArgs {
            bundle.classLoader = CustomerServiceArgs::class.java.classLoader
            if (!bundle.containsKey("id")) {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val source = bundle.getString("id")
                ?: throw IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.")
            return CustomerServiceArgs(source)
        }
    }
}
