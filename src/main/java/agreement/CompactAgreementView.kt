package agreement

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talvono.browser.oversea.databinding.ViewAgreementCompactBinding

/**
 * The agreement screen's compact layout: the feature list, the agreement text and the agree and
 * disagree buttons. The screen sets [agreeClick] and [disagreeClick].
 */
class CompactAgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding: ViewAgreementCompactBinding =
        ViewAgreementCompactBinding.inflate(LayoutInflater.from(context), this, true)

    var agreeClick: (() -> Unit)? = null

    var disagreeClick: (() -> Unit)? = null

    init {
        binding.agreementText.showAgreementText()
    }
}
