package alvirix.module.common.utils

import android.view.View

/**
 * Sets the view's click listener: a click within throttleMs of the last accepted click anywhere in
 * the app is dropped (AppUtils.isThrottled); an accepted one is logged as a click event named
 * "parentTag_screenName_elementName" (empty parts left out, nothing logged without a name) and then
 * runs action with the clicked view.
 */
fun View.setThrottledClickLogListener(
    parentTag: String?,
    screenName: String,
    elementName: String,
    throttleMs: Int = 300,
    action: (View) -> Unit
) {
    setOnClickListener { view ->
        if (AppUtils.isThrottled(throttleMs)) return@setOnClickListener
        val eventName = listOfNotNull(parentTag, screenName, elementName).filter { it.isNotEmpty() }
        AnalyticsHelper.getInstance().logClickEvent(eventName.joinToString("_"))
        action(view)
    }
}

/** The same listener for callers without a parent tag. */
fun View.setThrottledClickLogListener(
    screenName: String = "",
    elementName: String = "",
    throttleMs: Int = 300,
    action: (View) -> Unit
) = setThrottledClickLogListener(null, screenName, elementName, throttleMs, action)
