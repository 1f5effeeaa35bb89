package com.weather.radar_maps.accurate.chanel.view_presenter.homes_sub

import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Overrides onProgressChanged with an empty body, so page load progress is ignored.
 */
class ProgressWebChromeClient : WebChromeClient() {
    
    /**
     * Ph∆∞∆°ng th·ª©c ƒë∆∞·ª£c g·ªçi khi ti·∫øn ƒë·ªô t·∫£i c·ªßa WebView thay ƒë·ªïi.
     * @param view WebView ƒëang t·∫£i.
     * @param newProgress Ti·∫øn ƒë·ªô t·∫£i trang, t·ª´ 0 ƒë·∫øn 100.
     */
    override fun onProgressChanged(view: WebView?, newProgress: Int) {

    }
}
