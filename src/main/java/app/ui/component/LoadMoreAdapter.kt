/*
 * A section adapter whose footer is a single loading row. setLoading adds or removes that row and
 * notifies the RecyclerView, and binding the row calls loadMoreListener so the next page is
 * requested when the footer appears.
 */
package app.ui.component

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.Unit

/**
 * 로딩 가능한 어댑터
 *
 */
abstract class LoadMoreAdapter<T, H> : DataSectionAdapter<T, H, Unit>() {

    /**
     * @see DataSectionAdapter.bindFooterViewHolder
     */
    override fun bindFooterViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.bindFooterViewHolder(holder, position)
        // This fires on every bind of the footer, so the listener may be called again whenever the
        // row is rebound.
        loadMoreListener?.onLoadMore()
    }

    /**
     * @see DataSectionAdapter.createFooterViewHolder
     */
    override fun createFooterViewHolder(group: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(group.context)
        return LoadingViewHolder.create(inflater, group)
    }

    private var listener: OnLoadMoreListener? = null
    private var loading: Boolean = false

    open var loadMoreListener: OnLoadMoreListener?
        get() = listener
        set(listener) {
            this.listener = listener
        }

    fun setLoading(isLoading: Boolean) {
        val prevLoading = loading
        loading = isLoading
        if (prevLoading != isLoading) {
            if (isLoading && footers.add(Unit)) {
                // The footer sits right after the headers and content, so 2 headers and 30 items
                // give position 32. A notification goes out only when the loading flag changes and
                // footers reports a change.
                val position = headerCount + contentCount
                notifyItemInserted(position)
            } else if (!isLoading && footers.remove(Unit)) {
                val position = headerCount + contentCount
                notifyItemRemoved(position)
            }
        }
    }

    /**
     * 더 불러오기를 처리하는 리스너
     *
     */
    interface OnLoadMoreListener {
        fun onLoadMore()
    }
}
