package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** A fragment whose view is a view binding, held from onCreateView to onDestroyView. */
open class BaseBindingFragment<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : BaseFragment() {

    var bindingOrNull: B? = null
        private set

    /** The binding; throws outside onCreateView..onDestroyView. */
    val binding: B
        get() = bindingOrNull!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { bindingOrNull = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        bindingOrNull = null
    }
}
