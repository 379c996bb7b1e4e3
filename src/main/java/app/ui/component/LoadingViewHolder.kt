/*
 * Holds the progress-bar row that LoadMoreAdapter shows as its loading footer.
 */
package app.ui.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.managerapp.R
import kotlinx.android.extensions.LayoutContainer

/**
 * 기본 로딩 뷰홀더
 */
class LoadingViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): LoadingViewHolder {
            // Inflating against parent without attaching gives the row the parent's layout params.
            val view = inflater.inflate(R.layout.widget_list_item_progressbar, parent, false)
            return LoadingViewHolder(view)
        }
    }
}
