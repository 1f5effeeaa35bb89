/*
 * Callback contract: a suspending load for an owner, then onResult with the ad, both untyped.
 */
package app.callback

interface AdListener2 {
    suspend fun loadAd(owner: Any?)
    fun onResult(ad: Any?)
}
