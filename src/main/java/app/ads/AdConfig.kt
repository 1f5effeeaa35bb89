/*
 * Holds process-wide ad settings behind a lazily created singleton. Other code sets the adsAllowed
 * switch, and a debug-only test flag is read once from PrefsStore. The getters query FeatureFlags
 * on every access, so each ad format follows the current remote flags. The class also turns the
 * device's ANDROID_ID into an uppercase MD5 hex string.
 */
package app.ads

import android.content.Context
import android.provider.Settings
import config.BuildFlags
import config.FeatureFlags
import config.PrefsStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

class AdConfig {
    var adsAllowed = false
    var alphaTestAd = false
        private set

    /**
     * Runs once per instance; outside debug builds alphaTestAd keeps its false default, and only
     * this block can write it.
     */
    init {
        if (BuildFlags.isDebugBuild()) {
            // for Debug only -> read from storage
            alphaTestAd = PrefsStore.getBoolean("ALPHA_TEST_AD", false)
        }
    }

    fun getHashedAndroidId(context : Context): String {
        try {
            val adid = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val md = MessageDigest.getInstance("MD5")
            md.update(adid.toByteArray())
            val digest = md.digest()
            val sb = StringBuffer()
            for (b in digest) {
                // Masking with 0xFF turns a negative byte into 0..255, and the padding keeps two
                // digits per byte, so byte -1 gives "ff", byte 10 gives "0a", and the 16-byte
                // digest becomes 32 characters.
                val hex = Integer.toHexString(b.toInt() and 0xFF)
                sb.append(if (hex.length < 2) "0$hex" else hex)
            }
            return sb.toString().uppercase(Locale.getDefault())
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // Reached only when the MD5 algorithm is unavailable.
        return ""
    }

    //region ads enabled by remote flags
    val isBannerAdsEnabled: Boolean
        get() = FeatureFlags.isEnabled("COMM_ENABLE_BANNER_ADS")

    val isInterActionAdsEnabled: Boolean
        get() = FeatureFlags.isEnabled("COMM_ENABLE_INTER_ACTION_ADS")

    val isInterOpenAdsEnabled: Boolean
        get() = FeatureFlags.isEnabled("COMM_ENABLE_INTER_OPEN_ADS")

    val isNativeAdsEnabled: Boolean
        get() = FeatureFlags.isEnabled("COMM_ENABLE_NATIVE_ADS")

    val isOpenAdsOpenEnabled: Boolean
        get() = FeatureFlags.isEnabled("COMM_ENABLE_OPEN_ADS_OPEN")

    val isOpenAdsResumeEnabled: Boolean
        get() = FeatureFlags.isEnabled("COMM_ENABLE_OPEN_ADS_RESUME")


    //endregion
    companion object {
        private var sInstance: AdConfig? = null
        @JvmStatic
        val instance: AdConfig
            get() {
                if (sInstance == null) {
                    sInstance = AdConfig()
                }
                return sInstance!!
            }
    }
}
