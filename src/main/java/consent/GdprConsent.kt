package consent

import alvirix.module.common.CommApplication
import com.google.android.ump.UserMessagingPlatform

/** The consent state that the consent step left (ConsentInformation.ConsentStatus). */
object GdprConsent {
    fun getConsentStatus(): Int =
        UserMessagingPlatform.getConsentInformation(CommApplication.getAppContext()).consentStatus
}
