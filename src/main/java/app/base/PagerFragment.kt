package app.base

import alvirix.module.common.views.CommSwipeViewPager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A screen stacked over the one below it, on a two-page pager: page 0 is empty and shows the screen
 * underneath, page 1 holds the binding's view. Swiping back to page 0 closes the screen once the
 * pager comes to rest there; scrollToFirstPage closes it at once.
 */
open class PagerFragment<B : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : BaseBindingFragment<B>(inflate) {

    lateinit var pager: CommSwipeViewPager
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val content = super.onCreateView(inflater, container, savedInstanceState)
        val pages = listOf(View(inflater.context), content)
        pager = CommSwipeViewPager(inflater.context)
        // The screen is in the view tree at once, so child fragments find their containers in it before the first layout.
        pager.addView(content)
        pager.setBackgroundColor(Color.TRANSPARENT)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                pages[position].also { if (it.parent == null) container.addView(it) }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) =
                container.removeView(item as View)
        }
        pager.currentItem = 1
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE && pager.currentItem == 0) closePage()
            }
        })
        return pager
    }

    /** Goes back: turns to the empty page and closes this screen. */
    open fun scrollToFirstPage() {
        if (isUnsafeToUpdate()) return
        pager.setCurrentItem(0, false)
        closePage()
    }

    /** Called when this screen is on top again after the one above it closed. */
    open fun onVisible() {}

    private var closing = false

    private fun closePage() {
        if (closing || !isAdded || parentFragmentManager.isStateSaved) return
        closing = true
        val manager = parentFragmentManager
        val onBackStack = (0 until manager.backStackEntryCount).any { manager.getBackStackEntryAt(it).name == tag }
        if (onBackStack) manager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        else manager.beginTransaction().remove(this).commit()
    }
}
