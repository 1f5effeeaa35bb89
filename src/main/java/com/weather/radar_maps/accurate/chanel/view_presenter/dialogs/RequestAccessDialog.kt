/*
 * Explains why a runtime permission is needed and lets the user allow it or decline, sending them
 * to the app's settings page when needed. The integer permissionType selects the message, the
 * permissions to ask for and the rationale check, and the rationale result decides whether Allow
 * asks the system directly or goes through requestPermissionOrOpenSettings. Building the dialog
 * also shows it, so create is the checked entry point and returns null for an activity that is not
 * a BaseActivity or is finishing. Cancel, Close and cancelling all report an empty result with the
 * same request code to the fragment through onPermissionsResult, when the fragment is safe to
 * update.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.dialogs

import androidx.core.app.ActivityCompat

import alvirix.module.common.utils.AppUtils
import alvirix.module.common.utils.setThrottledClickLogListener

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView

import app.base.BaseDialog
import app.base.BaseFragment
import app.binding.RequestAccessBinding

import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.view_presenter.BaseActivity

class RequestAccessDialog(
    activity: Activity, baseFragment: BaseFragment, permissionType: Int,
    requestCode: Int, private val parentTag: String
) :
    BaseDialog(activity) {
    companion object {
        fun create(
            activity: Activity, baseFragment: BaseFragment,
            permissionType: Int, requestCode: Int, parentTag: String
        ): RequestAccessDialog? {
            // Constructing the dialog shows it at once, so these checks keep it off an activity of
            // the wrong type or one that is going away.
            if (activity !is BaseActivity) return null
            if (activity.isFinishingOrDestroyed) return null
            return RequestAccessDialog(activity, baseFragment, permissionType, requestCode,parentTag)
        }

        fun requestPermissionOrOpenSettings(
            activity: Activity, baseFragment: BaseFragment,
            permissionType: Int, requestCode: Int
        ) {
            // Only background location with a pending rationale is asked for again in place; every
            // other case, including type 8 without a rationale and every other type, opens the
            // app's settings page.
            if (permissionType == 8
                && ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, "android.permission.ACCESS_BACKGROUND_LOCATION"
                )
            ) {

                // Below Android Q nothing happens here, since the background location permission
                // exists only from Q onward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Requesting through the fragment sends the result to it; when the fragment is
                    // unsafe to update, the activity asks instead and receives the result.
                    if (!baseFragment.isUnsafeToUpdate())
                        baseFragment
                            .requestPermissions(
                                arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION"),
                                requestCode
                            )
                    else
                        activity.requestPermissions(
                            arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION"),
                            requestCode
                        )
                }
            } else {
                // Open the app's system settings page
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                val uri = Uri.fromParts("package", activity.packageName, null)
                intent.data = uri
                // These flags keep the settings screen out of the activity history and the recents
                // list.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                if (!baseFragment.isUnsafeToUpdate())
                    baseFragment
                        .startActivityForResult(intent, requestCode)
                else
                    activity.startActivityForResult(intent, requestCode)
            }
        }
    }

    init {
        val binding = RequestAccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stays null except for type 8, whose title is replaced below.
        var message: String? = null
        applyDialogStyle()
        // Types 2 and 3 share the storage text, while 6 and every unlisted type, such as 1, 4 or
        // 5, get the location text.
        val body = when (permissionType) {
            2,
            3 -> {
                activity.getString(R.string.new_txtid_request_access_storage_body) + "\n" +
                        activity.getString(R.string.new_txtid_you_can_change_anytime)
            }
            6 -> {
                activity.getString(R.string.new_txtid_request_access_location_body) + "\n" +
                        activity.getString(R.string.new_txtid_you_can_change_anytime)
            }
            7->{
                activity.getString(R.string.new_txtid_request_post_notification) + "\n" +
                        activity.getString(R.string.new_txtid_you_can_change_anytime)
            }
            8 -> {
                message = activity.getString(R.string.allow_background_access_location_prompt)
                activity.getString(R.string.allow_background_access_location_info) + "\n" +
                        activity.getString(R.string.new_txtid_you_can_change_anytime)
            }
            else -> {
                activity.getString(R.string.new_txtid_request_access_location_body) + "\n" +
                        activity.getString(R.string.new_txtid_you_can_change_anytime)
            }
        }

        message?.let {
            findViewById<TextView>(R.id.titleTextView).text = message
        }
        binding.messageTextView.text = body

        // True means the system would still show its rationale, so Allow asks directly; false
        // sends Allow to requestPermissionOrOpenSettings.
        var showRationale = false
        when (permissionType) {
            1 -> showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA")
            2 -> showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_EXTERNAL_STORAGE")
            3 -> {
                // Both permissions must report a rationale: for example, write true and read false
                // gives false, so Allow opens the settings page.
                if (!(ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")
                            && ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_EXTERNAL_STORAGE"))
                ) {
                    showRationale = false
                } else {
                    showRationale = true
                }
            }

            // The same rule applies to contacts: write and read must both report a rationale.
            4, 5 -> {
                if (!(ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_CONTACTS")
                            && ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_CONTACTS"))
                ) {
                    showRationale = false
                } else {
                    showRationale = true
                }
            }

            6 -> {
                showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION")
            }
            7->{
                showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")
            }

            // Background location always goes through requestPermissionOrOpenSettings, which makes
            // its own rationale check; a Close button replaces Cancel, and an outside tap cancels
            // the dialog.
            8 -> {
                showRationale = false
                setCanceledOnTouchOutside(true)
                binding.bttnCancel.visibility = View.GONE
                binding.bttnClose.visibility = View.VISIBLE
            }
        }
        // The never-ask-again note stays visible only when no rationale would be shown.
        if (showRationale)
            findViewById<View>(R.id.messageNeverAskAgain).visibility = View.GONE

        binding.bttnAllow.setThrottledClickLogListener(
            parentTag,
            "RequestAccessDialog",
            "AllowButton"
        ) {
            // Dismisses first, then requests, passing the request code through unchanged so the
            // caller's result handler can match it.
            dismiss()
            if (!showRationale) {
                requestPermissionOrOpenSettings(activity, baseFragment, permissionType, requestCode)
            } else {
                // Type 6 asks for fine and coarse location together, and an unlisted type yields
                // an empty array.
                val perms: Array<String> = when (permissionType) {
                    1 -> arrayOf("android.permission.CAMERA")
                    3 -> arrayOf(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                    )
                    2 -> arrayOf("android.permission.READ_EXTERNAL_STORAGE")
                    4, 5 -> arrayOf("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS")
                    6 -> arrayOf(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"
                    )
                    7->arrayOf("android.permission.POST_NOTIFICATIONS")
                    else -> arrayOf()
                }
                if (baseFragment != null && !baseFragment.isUnsafeToUpdate())
                    baseFragment.requestPermissions(perms, requestCode)
                else
                    activity.requestPermissions(perms, requestCode)
            }
        }

        binding.bttnCancel.setThrottledClickLogListener(
            parentTag,
            "RequestAccessDialog",
            "CancelButton"
        ) {
            dismissAndFinish(it, activity, baseFragment, requestCode)
        }

        binding.bttnClose.setThrottledClickLogListener(
            parentTag,
            "RequestAccessDialog",
            "CloseButton"
        ) {dismissAndFinish(it, activity, baseFragment, requestCode)
        }

        // Reached by back or, for type 8, an outside tap, and passes no view to dismissAndFinish.
        setOnCancelListener {
            // Skip when triggered by a repeated tap
            if (AppUtils.isThrottled()) return@setOnCancelListener
            dismissAndFinish(null, activity, baseFragment, requestCode)
        }
        // Shown from init, so any code that runs after construction finds the dialog already on
        // screen.
        show()
    }

    private fun dismissAndFinish(
        view: View?,
        activity: Activity,
        baseFragment: BaseFragment,
        requestCode: Int
    ) {
        // The dialog closes in every case, but the empty result reaches the fragment only when it
        // is safe to update; otherwise nothing is reported.
        dismiss()

        if (!baseFragment.isUnsafeToUpdate())
            baseFragment.onPermissionsResult(requestCode, arrayOf())

    }
}
