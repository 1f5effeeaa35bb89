// Stand-in for Google's User Messaging Platform ConsentForm (the consent service is not here): never shown.
package com.google.android.ump;

public final class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    private ConsentForm() {
    }
}
