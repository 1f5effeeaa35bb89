/*
 * Holds drag-to-reorder and swipe-to-remove state for a BaseQuickAdapter and applies the resulting
 * edits to the adapter's data list. Construction creates an ItemTouchCallback that receives this
 * helper, and an ItemTouchHelper that wraps the callback. attachToRecyclerView must be called
 * before gestures reach the list. bindDragView wires each row's handle view to one of the shared
 * listeners. onItemMove and onItemSwiped turn adapter positions into data indices by subtracting
 * the header count, edit adapter.data and then notify the adapter. Drag start, move and end are
 * passed on to an optional OnItemDragListener.
 */
package app.recycler.drag

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import callback.ItemTouchCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.weather.radar_maps.accurate.chanel.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import listener.OnItemDragListener
import java.util.Collections

/**
 * <b>
 *     实现列表项的拖拽和滑动删除
 * </b>
 */
open class DragSwipeHelper(val adapter: BaseQuickAdapter<*, *>) {
    companion object

    /**
     * Starts false, so bindDragView does nothing until setDragEnabled(true) is called.
     */
    private var dragEnabled = false
    private var swipeEnabled = false
    lateinit var itemTouchHelper: ItemTouchHelper
    lateinit var itemTouchCallback: ItemTouchCallback
    /**
     * Resource id of the handle view inside each row; 0 means there is no handle, see
     * hasDragHandle.
     */
    var dragHandleId = 0

    /**
     * 拖拽监听器，按住拖拽图标时使用
     */
    var dragTouchListener: View.OnTouchListener? = null

    /**
     * 拖拽监听器，长按时使用
     */
    var dragLongClickListener: View.OnLongClickListener? = null
    private var itemDragListener: OnItemDragListener? = null

    /**
     *  true 长按会发生拖拽，false 拖拽图标必须按住才会发生拖拽滑动
     */
    private var longPressDragEnabled = false

    /**
     * Property initializers run first, so initHelper builds the callback while
     * longPressDragEnabled is still false; it becomes true only once construction ends.
     */
    init {
        // 初始化时注册
        initHelper()
        // 默认长按拖拽
        longPressDragEnabled = true
    }

    /**
     * Replaces both lateinit properties, so after a second call the new helper needs
     * attachToRecyclerView again.
     */
    fun initHelper() {
        itemTouchCallback = ItemTouchCallback(this)
        itemTouchHelper = ItemTouchHelper(itemTouchCallback)
    }

    /**
     * 绑定 Item 的拖拽图标
     *
     * @param holder
     */
    fun bindDragView(holder: BaseViewHolder) {
        if (!dragEnabled) return
        if (hasDragHandle()) {
            val dragHandle = holder.itemView.findViewById<View>(dragHandleId)
            if (dragHandle != null) {
                // The shared listeners receive only the View, so this tag is their only link back
                // to the row's holder.
                dragHandle.setTag(R.id.BaseQuickAdapter_viewholder_support, holder)
                // Exactly one listener is installed per handle: long-click when long-press drag is
                // on, otherwise the touch listener.
                if (getLongPressDragEnabled()) {
                    // 设置长按拖拽图标打开拖拽
                    dragHandle.setOnLongClickListener(dragLongClickListener)
                } else {
                    // 设置 move 打开拖拽
                    dragHandle.setOnTouchListener(dragTouchListener)
                }
            }
        }
    }

    open fun setOnItemDragListener(listener: OnItemDragListener) {
        this.itemDragListener = listener
    }

    /**
     * 移动 item
     *
     * @param srcViewHolder
     * @param targetViewHolder
     */
    open fun onItemMove(srcViewHolder: ViewHolder, targetViewHolder: ViewHolder) {
        // Positions exclude header rows, e.g. adapterPosition 3 with 1 header gives data index 2.
        val posSrcWithoutHeader = getPositionWithoutHeader(srcViewHolder)
        val posTargetWithoutHeader = getPositionWithoutHeader(targetViewHolder)
        if (isPositionValid(posSrcWithoutHeader) && isPositionValid(posTargetWithoutHeader)) {
            // Adjacent swaps shift every item in between by one. Moving 1 to 3 in [a,b,c,d] swaps
            // (1,2) then (2,3), giving [a,c,d,b].
            if (posSrcWithoutHeader < posTargetWithoutHeader) {
                // if drag from top to bottom
                for (i in posSrcWithoutHeader until posTargetWithoutHeader) {
                    Collections.swap(adapter.data, i, i + 1)
                }
            } else if (posSrcWithoutHeader >= posTargetWithoutHeader + 1) {
                // from bottom to top
                for (i in posSrcWithoutHeader downTo posTargetWithoutHeader + 1) {
                    Collections.swap(adapter.data, i, i - 1)
                }
            }
            // Notification uses raw adapter positions because the adapter counts header rows,
            // while the data indices above do not.
            adapter.notifyItemMoved(srcViewHolder.adapterPosition, targetViewHolder.adapterPosition)
        }
        // The listener is told of the move even when a position was out of range and nothing was
        // swapped.
        if (itemDragListener != null) {
            itemDragListener!!.onItemDragMoving(
                srcViewHolder,
                posSrcWithoutHeader,
                targetViewHolder,
                posTargetWithoutHeader
            )
        }
    }

    /**
     * 滑动删除
     *
     * @param viewHolder
     */
    open fun onItemSwiped(viewHolder: ViewHolder) {
        val posWithoutHeader = getPositionWithoutHeader(viewHolder)
        if (isPositionValid(posWithoutHeader)) {
            // Removes by header-free index but notifies with the adapter position, which includes
            // headers.
            adapter.data.removeAt(posWithoutHeader)
            adapter.notifyItemRemoved(viewHolder.adapterPosition)
        }
    }

    /**
     * ItemTouchHelper 依附 RecyclerView
     *
     * @param recycler
     */
    fun attachToRecyclerView(recycler: RecyclerView) {
        itemTouchHelper.attachToRecyclerView(recycler)
    }

    /**
     * @param viewHolder
     * @return 除去头部后的位置
     */
    fun getPositionWithoutHeader(viewHolder: ViewHolder): Int {
        // Negative for header rows or when adapterPosition is NO_POSITION (-1); isPositionValid
        // rejects both.
        return viewHolder.adapterPosition - adapter.headerLayoutCount
    }

    open fun hasDragHandle(): Boolean {
        return dragHandleId != 0
    }

    fun isPositionValid(position: Int): Boolean {
        // Upper bound is exclusive, so an empty data list makes every position invalid.
        return position >= 0 && position < adapter.data.size
    }

    fun isDragEnabled(): Boolean {
        return dragEnabled
    }

    open fun getLongPressDragEnabled(): Boolean {
        return longPressDragEnabled
    }

    /**
     * @return 是否可以删除，true可删除
     */
    fun isSwipeEnabled(): Boolean {
        return swipeEnabled
    }

    /**
     * 开始拖拽，通知拖拽监听器
     *
     * @param viewHolder
     */
    open fun onItemDragStart(viewHolder: ViewHolder) {
        if (itemDragListener != null) {
            itemDragListener!!.onItemDragStart(viewHolder, getPositionWithoutHeader(viewHolder))
        }
    }

    /**
     * 停止拖拽，完成手势
     *
     * @param viewHolder
     */
    open fun onItemDragEnd(viewHolder: ViewHolder) {
        if (itemDragListener != null) {
            itemDragListener!!.onItemDragEnd(viewHolder, getPositionWithoutHeader(viewHolder))
        }
    }

    /**
     * Empty hooks for swipe start, clear and drawing; subclasses override them to add behaviour.
     */
    open fun onItemSwipeStart(viewHolder: ViewHolder) {
    }

    open fun onItemSwipeClear(viewHolder: ViewHolder) {
    }

    open fun onItemSwipeDraw(
        c: Canvas, viewHolder: ViewHolder, dX: Float, dY: Float,
        isCurrentlyActive: Boolean
    ) {
    }

    fun setDragEnabled(dragEnabled: Boolean) {
        this.dragEnabled = dragEnabled
    }

}
