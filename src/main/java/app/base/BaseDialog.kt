package app.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.app.Dialog
import android.view.Window
import android.view.WindowManager

/** Base of the app's dialogs: no title bar; applyDialogStyle gives the common window look. */
open class BaseDialog(context: Context) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /** Transparent window background (the layout draws its own card), 90% of the screen wide. */
    fun applyDialogStyle() {
        val window = window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.9f).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    /** Receives the result of a list or time dialog, by that dialog's tag; which -1 is the positive button. */
    interface OnDialogResultListener {
        fun onResult(tag: String?, which: Int, extras: Bundle): Boolean
    }
}
