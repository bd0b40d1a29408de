/*
 * Holds the form content for the WhatsApp fraud screen in a single state flow. Two LiveData
 * streams, tooltip content and page indicator, are mapped from that same flow by their UI mappers.
 * Each stream therefore updates whenever load() replaces the state. Before load() runs, both
 * streams carry the mapping of the default AboutWhatsAppFraudFormContent.
 */
package nl.brisabex.android.features.whatsappfraud

import android.text.Spannable
import android.text.SpannableString
import android.text.style.BulletSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.evtetec.android.base.OpenForTesting
import com.evtetec.android.base.StringProvider
import com.evtetec.android.core.utils.mapWithUiMapper
import com.evtetec.core.designsystem.utils.ResourcesProvider
import kotlinx.coroutines.flow.MutableStateFlow
import nl.brisabex.android.R
import nl.brisabex.android.features.whatsappfraud.mappers.AboutWhatsAppFraudFormContent
import nl.brisabex.android.features.whatsappfraud.mappers.PageIndicatorUIMapper
import nl.brisabex.android.features.whatsappfraud.mappers.ToolTipContentUIMapper
import nl.brisabex.android.features.whatsappfraud.widgets.AboutWhatsAppFraudPageIndicatorWidget
import nl.brisabex.android.features.whatsappfraud.widgets.AboutWhatsAppFraudToolTipsContentWidget

@OpenForTesting
internal class AboutWhatsAppFraudViewModel(
    toolTipContentUIMapper: ToolTipContentUIMapper,
    pageIndicatorUIMapper: PageIndicatorUIMapper,
    private val settings: AdPhoneNumberConsentSettings,
    private val stringProvider: StringProvider,
    private val resourcesProvider: ResourcesProvider
) : ViewModel() {

    /**
     * Replaced as a whole value by load() and never changed field by field.
     */
    private val state = MutableStateFlow(
        AboutWhatsAppFraudFormContent()
    )

    val toolTipContent: LiveData<AboutWhatsAppFraudToolTipsContentWidget.ViewState> =
        state.asLiveData().mapWithUiMapper(toolTipContentUIMapper)

    val pageIndicator: LiveData<AboutWhatsAppFraudPageIndicatorWidget.ViewState> =
        state.asLiveData().mapWithUiMapper(pageIndicatorUIMapper)

    /**
     * Wraps the text in a bullet span that covers the whole string, from index 0 to length; a
     * 12-character tip spans 0 to 12. The bullet gap is the spacingXxxs dimension in pixels.
     */
    private fun getSpannableBulletedString(text: CharSequence): SpannableString {
        return SpannableString(text).apply {
            setSpan(
                BulletSpan(resourcesProvider.getDimensionPixelSize(R.dimen.spacingXxxs)),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Builds three bulleted, translated warning tips. The fourth argument is the negation of the
     * stored SYI ad phone number setting, so a stored true becomes false.
     */
    fun load() {
        state.value = AboutWhatsAppFraudFormContent(
            getSpannableBulletedString(stringProvider.getTranslatedText(R.string.whatsAppContactWarningTip)),
            getSpannableBulletedString(stringProvider.getTranslatedText(R.string.whatsAppShareBankingDetailsWarningTip)),
            getSpannableBulletedString(stringProvider.getTranslatedText(R.string.whatsAppPaymentLinkCheckWarningTip)),
            !settings.getSYIAdPhoneNumberSetting()
        )
    }
}
