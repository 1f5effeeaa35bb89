/*
 * The factory creates an updater for one activity, and checkForUpdate asks Play for the update
 * info, picks the flow type and starts it with REQUEST_CODE. Only the flexible path registers
 * installListener, which completes the install once the download ends and unregisters itself on
 * any final status. getUpdateType tells the activity's result handling which flow was last chosen,
 * and onUpdateCancelled simply runs the whole check again.
 */
package alvirix.module.common.utils

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Play in-app update for an activity: an available update of high priority (4 or 5) runs the
 * immediate flow (type 1), any other the flexible one, which installs once downloaded. The flow
 * reports back to the activity under request code 68190.
 */
class InAppUpdater private constructor(private val activity: Activity) {

    private val manager = AppUpdateManagerFactory.create(activity)
    /**
     * The type stays FLEXIBLE until a check chooses one, and it keeps the last choice even when no
     * flow was started.
     */
    private var updateType = AppUpdateType.FLEXIBLE

    private val installListener = object : InstallStateUpdatedListener {
        override fun onStateUpdate(state: InstallState) {
            when (state.installStatus()) {
                InstallStatus.DOWNLOADED -> {
                    // The listener unregisters before completeUpdate, which restarts the app to
                    // install the update.
                    manager.unregisterListener(this)
                    manager.completeUpdate()
                }
                InstallStatus.INSTALLED, InstallStatus.FAILED, InstallStatus.CANCELED ->
                    manager.unregisterListener(this)
                else -> Unit
            }
        }
    }

    fun getUpdateType(): Int = updateType

    fun checkForUpdate() {
        // Drops any registration left by an earlier check before this one may register the
        // listener again.
        manager.unregisterListener(installListener)
        manager.appUpdateInfo.addOnSuccessListener { info ->
            val availability = info.updateAvailability()
            // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS also passes, so an immediate update that was
            // already running is resumed.
            if (availability != UpdateAvailability.UPDATE_AVAILABLE &&
                availability != UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            ) return@addOnSuccessListener
            // Priority 5 with IMMEDIATE allowed gives IMMEDIATE. Priority 5 without it, or
            // priority 3, gives FLEXIBLE, which must still be allowed on the next line or nothing
            // starts.
            updateType = if (info.updatePriority() >= 4 && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
                AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
            if (!info.isUpdateTypeAllowed(updateType) || activity.isFinishing) return@addOnSuccessListener
            // An immediate update runs on Play's own screen, so only the flexible flow needs to be
            // told when the download is done.
            if (updateType == AppUpdateType.FLEXIBLE) manager.registerListener(installListener)
            manager.startUpdateFlowForResult(
                info, activity, AppUpdateOptions.newBuilder(updateType).build(), REQUEST_CODE
            )
        }
    }

    /** An immediate update the user backed out of is offered again. */
    fun onUpdateCancelled() = checkForUpdate()

    companion object {
        const val REQUEST_CODE = 68190

        fun create(activity: Activity): InAppUpdater = InAppUpdater(activity)
    }
}
