package app.base

import androidx.fragment.app.Fragment

/** Base of the app's fragments. */
open class BaseFragment : Fragment() {

    /**
     * True when the fragment can no longer update its screen (not added, detached, being removed,
     * or without activity or view), so callers return early: `if (isUnsafeToUpdate()) return`.
     */
    fun isUnsafeToUpdate(): Boolean =
        !isAdded || isDetached || isRemoving || activity == null || view == null

    /** Called with the request code once a permission request made for this fragment has ended. */
    open fun onPermissionsResult(requestCode: Int, permissions: Array<String>) {}
}
