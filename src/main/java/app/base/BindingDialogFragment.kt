package app.base

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * A dialog fragment whose view is a view binding. releaseResources runs once, when the dialog is
 * dismissed or else when its view is destroyed, while the binding still exists.
 */
open class BindingDialogFragment<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : DialogFragment() {

    var bindingOrNull: B? = null
        private set

    /** The binding; throws outside onCreateView..onDestroyView. */
    val binding: B
        get() = bindingOrNull!!

    private var blurRadius = 0
    private var released = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        released = false
        return inflate(inflater, container, false).also { bindingOrNull = it }.root
    }

    /** True when the dialog can no longer update its view; see BaseFragment.isUnsafeToUpdate. */
    fun isUnsafeToUpdate(): Boolean =
        !isAdded || isDetached || isRemoving || activity == null || view == null

    /** Blurs what lies behind the dialog by radius × scaleFactor dp (Android 12 and later). */
    fun attachHelper(radius: Int, scaleFactor: Float) {
        blurRadius = (radius * scaleFactor * resources.displayMetrics.density).toInt()
    }

    /** Transparent window background, widthRatio of the screen wide; applies the blur if attached. */
    fun setupDialogWindow(widthRatio: Float = 0.9f) {
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(
            (resources.displayMetrics.widthPixels * widthRatio).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        if (blurRadius > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            window.attributes = window.attributes.also { it.blurBehindRadius = blurRadius }
        }
    }

    /** Releases what the dialog holds (ads, listeners) and saves its last state. */
    open fun releaseResources() {}

    private fun release() {
        if (released) return
        released = true
        releaseResources()
    }

    override fun onDismiss(dialog: DialogInterface) {
        release()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        release()
        super.onDestroyView()
        bindingOrNull = null
    }
}
