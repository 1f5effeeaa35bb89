package consent

import android.app.Activity
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Runs the consent step of the start (User Messaging Platform): refreshes the consent
 * information, shows the consent form where one is required, then reports whether ads may be
 * requested. A failed refresh reports the answer stored from earlier runs.
 */
class MainTaskHolder(activity: Activity, onDone: (hasConsent: Boolean) -> Unit) {
    init {
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) {
                    onDone(consentInformation.canRequestAds())
                }
            },
            { onDone(consentInformation.canRequestAds()) }
        )
    }
}
