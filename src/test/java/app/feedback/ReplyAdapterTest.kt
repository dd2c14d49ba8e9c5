/*
 * Makes two view holders from ReplyAdapter and binds one reply to each, then checks which side's
 * layout each holder shows and the text it carries. The replies differ only in id, content and the
 * third argument of ReplyInfoData, which picks the side in these cases: 1 gives the admin side, 0
 * the user side.
 */
package app.feedback

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.talvono.browser.oversea.base.data.model.ReplyInfoData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The customer-service conversation (job 63): each reply shows on the side of who wrote it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReplyAdapterTest {

    /**
     * The parent's context wraps the Application in an AppCompat light theme, and each holder's
     * layout is inflated from it.
     */
    private val parent = FrameLayout(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
    )

    @Test
    fun anAdminReplyShowsOnTheAdminSideAndAUsersOnTheUserSide() {
        val adapter = ReplyAdapter()
        // Both holders are made with view type 0, so the side they show is chosen when a reply is
        // bound, not by view type.
        val admin = adapter.onCreateViewHolder(parent, 0) as ReplyAdapter.ReplyViewHolder
        val user = adapter.onCreateViewHolder(parent, 0) as ReplyAdapter.ReplyViewHolder

        admin.bind(ReplyInfoData("1", "We are looking into it", 1, 0L, "feedback", "7"))
        user.bind(ReplyInfoData("2", "Thanks", 0, 0L, "feedback", "7"))

        assertEquals(View.VISIBLE, admin.binding.adminLayout.visibility)
        assertEquals(View.GONE, admin.binding.userLayout.visibility)
        assertEquals("We are looking into it", admin.binding.adminContent.text.toString())
        assertEquals(View.GONE, user.binding.adminLayout.visibility)
        assertEquals("Thanks", user.binding.userContent.text.toString())
    }
}
