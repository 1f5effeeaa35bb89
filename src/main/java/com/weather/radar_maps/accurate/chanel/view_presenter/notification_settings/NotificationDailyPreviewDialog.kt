/*
 * Shows a dialog where the user picks one of two daily notification layouts and can preview the
 * chosen one. The choice is held in a single boolean preference. Each option row writes that
 * preference and then redraws both rows from it, so the highlighted row always comes from the
 * stored value rather than from local state. The demo button reads the same preference. When it is
 * true, the button opens DailyHalfScreenIntentActivity in preview mode. When it is false, the
 * button clears notification 16999 and enqueues a one-time WorkerDailyPeriodic run after a short
 * delay.
 */
package com.weather.radar_maps.accurate.chanel.view_presenter.notification_settings

import alvirix.module.common.utils.setThrottledClickLogListener
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.base.BaseDialog
import app.binding.DialogDailyPreviewBinding
import com.weather.radar_maps.accurate.chanel.R
import com.weather.radar_maps.accurate.chanel.view_presenter.BaseActivity
import com.weather.radar_maps.accurate.chanel.worker.DailyHalfScreenIntentActivity
import com.weather.radar_maps.accurate.chanel.worker.WorkerDailyPeriodic
import config.PrefsStore

/**
 * Needed because overridePendingTransition, used to launch the preview without animation, is
 * deprecated on newer Android releases.
 */
@Suppress("DEPRECATION")
class NotificationDailyPreviewDialog(
    activity: BaseActivity, parentTag: String
) : BaseDialog(activity) {
    /**
     * Declared above the init block so it is inflated before init calls setContentView and wires
     * listeners on its views.
     */
    private val binding = DialogDailyPreviewBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        applyDialogStyle()
        binding.okText.setThrottledClickLogListener(
            parentTag,
            NotificationDailyPreviewDialog::class.java.simpleName,
            "OkButton"
        ) {
            // Ignores clicks that arrive while the host activity is finishing or destroyed, so no
            // dismiss runs against a dead window.
            if (activity.isFinishingOrDestroyed) {
                return@setThrottledClickLogListener
            }
            dismiss()
        }
        binding.viewDemoText.setThrottledClickLogListener(
            parentTag, NotificationDailyPreviewDialog::class.java.simpleName, "ViewDemoButton"
        ) {
            if (activity.isFinishingOrDestroyed) {
                return@setThrottledClickLogListener
            }

            // The stored layout choice picks the demo path: true opens the full-screen activity,
            // false goes through the notification worker.
            if (PrefsStore.getBoolean(IS_FULLSCREEN_INTENT_ENABLED)) {
                // If the dialog is already shown over DailyHalfScreenIntentActivity, it just
                // closes instead of stacking a second copy.
                if (activity is DailyHalfScreenIntentActivity) {
                    dismiss()
                } else {
                    val intent = Intent(activity, DailyHalfScreenIntentActivity::class.java)
                    // Together with overridePendingTransition(0, 0) below, this suppresses the
                    // open animation on both the intent and the caller side.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    // Marks this launch as a preview; the receiving activity must match these
                    // exact key and value strings.
                    intent.putExtra(
                        "KEY_FULLSCREEN_ACTIVITY_INTENT",
                        "FULLSCREEN_ACTIVITY_INTENT_PREVIEW"
                    )
                    activity.startActivity(intent)
                    activity.overridePendingTransition(0, 0)
                }
            } else {
                // Removes any notification posted with id 16999 before the worker is scheduled;
                // the dialog itself stays open.
                NotificationManagerCompat.from(context).cancel(16999)
                // The runnable is not cancelled on dismiss, so the worker is still enqueued if the
                // dialog closes within the 500 ms.
                Handler(Looper.getMainLooper()).postDelayed({
                    scheduleDailyPreviewWorker()
                }, 500)
            }
        }

        binding.bigNotificationOption.setThrottledClickLogListener(
            parentTag,
            NotificationDailyPreviewDialog::class.java.simpleName, "ChooseBigNotificationLayout") {
            if (activity.isFinishingOrDestroyed) {
                return@setThrottledClickLogListener
            }
            // Saves the choice and redraws immediately; the dialog stays open so the user can then
            // tap the demo button.
            PrefsStore.putBoolean(
                IS_FULLSCREEN_INTENT_ENABLED, true
            )
            refreshDialog()
        }
        binding.topNotificationOption.setThrottledClickLogListener(
            parentTag,
            NotificationDailyPreviewDialog::class.java.simpleName, "ChooseNotificationOnTopLayout") {
            if (activity.isFinishingOrDestroyed) {
                return@setThrottledClickLogListener
            }
            PrefsStore.putBoolean(
                IS_FULLSCREEN_INTENT_ENABLED, false
            )
            refreshDialog()
        }
        // Initial draw, so reopening the dialog shows the last saved choice.
        updateOptionIcons()
    }

    /**
     * Each branch sets both rows, so exactly one row is checked. For example, with the preference
     * false, the top row gets the check icon and checked outline and the big row gets the
     * unchecked ones.
     */
    private fun updateOptionIcons() {
        val im1: ImageView = binding.bigNotificationCheck
        val l1 = binding.bigNotificationPreview
        val im2: ImageView = binding.topNotificationCheck
        val l2 = binding.topNotificationPreview

        if (PrefsStore.getBoolean(IS_FULLSCREEN_INTENT_ENABLED)) {
            im1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.svg_comm_ic_circle_check))
            l1.setBackgroundResource(R.drawable.my_shape_option_outline_checked)
            im2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.svg_comm_ic_circle_uncheck))
            l2.setBackgroundResource(R.drawable.my_shape_option_outline_unchecked)
        } else {
            im1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.svg_comm_ic_circle_uncheck))
            l1.setBackgroundResource(R.drawable.my_shape_option_outline_unchecked)
            im2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.svg_comm_ic_circle_check))
            l2.setBackgroundResource(R.drawable.my_shape_option_outline_checked)
        }
    }

    /**
     * Only redraws the option rows; nothing else about the dialog changes on selection.
     */
    private fun refreshDialog() {
        updateOptionIcons()
    }

    /**
     * Uses plain enqueue, not unique work, so repeated demo taps each queue a separate run; the
     * tag lets that work be looked up or cancelled by tag.
     */
    private fun scheduleDailyPreviewWorker() {
        val workRequest = OneTimeWorkRequest.Builder(WorkerDailyPeriodic::class.java)
            .addTag("send_daily_preview_worker_1011")
            .build()
        WorkManager.getInstance(context).enqueue(workRequest)
    }

    companion object {
        private const val IS_FULLSCREEN_INTENT_ENABLED = "IS_FULLSCREEN_INTENT_ENABLED"
    }
}
