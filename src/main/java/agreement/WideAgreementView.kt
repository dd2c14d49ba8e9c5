package agreement

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talvono.browser.oversea.databinding.ViewAgreementWideBinding

/**
 * The agreement screen's wide layout: the feature list, the agreement text and the agree and
 * disagree buttons. The screen sets [agreeClick] and [disagreeClick].
 */
class WideAgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding: ViewAgreementWideBinding =
        ViewAgreementWideBinding.inflate(LayoutInflater.from(context), this, true)

    var agreeClick: (() -> Unit)? = null

    var disagreeClick: (() -> Unit)? = null

    init {
        binding.agreementText.showAgreementText()
    }
}
