package app.version

/** The kind of result an ad callback (Action<CallbackResult>) reports: that the ad step is over. */
class CallbackResult
