/*
 * Requests several runtime permissions. The input names go into an Intent under a permissions
 * extra, and the returned Intent is read back into a map from permission name to whether it was
 * granted. When every requested permission is already held, an immediate result is produced and no
 * Intent is needed.
 */
package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    override fun createIntent(context: Context, input: Array<String>): Intent {
        return createRequestIntent(input)
    }

    public override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): Map<String, Boolean> {
        if (resultCode != Activity.RESULT_OK) {
            return mapOf()
        }

        if (intent == null) {
            return mapOf()
        }

        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")

        if (grantResults == null || permissions == null) {
            return mapOf()
        }

        // zip pairs the filtered names and the flags in order and stops at the shorter list, so
        // [CAMERA, RECORD_AUDIO] with results [0, -1] gives {CAMERA=true, RECORD_AUDIO=false}.
        val result = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        return (permissions.filterNotNull() zip result).toMap()
    }

    override fun getSynchronousResult(context: Context, input: Array<String>):
            SynchronousResult<Map<String, Boolean>>? {
        // An empty request resolves at once to an empty map; if only some permissions are held,
        // the method returns null and gives no immediate result.
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }
        val allGranted = input.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (allGranted) {
            val grantState = input.associate { it to true }
            return SynchronousResult(grantState)
        }
        return null
    }

    companion object {

        fun createRequestIntent(permissions: Array<String>): Intent {
            return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions)
        }
    }
}
