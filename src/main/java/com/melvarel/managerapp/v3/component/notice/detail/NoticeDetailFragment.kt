/*
 * Displays one notice in a Mavericks fragment by turning the view model's State into the toolbar,
 * the header, a Markdown body, an error message and a connectivity indicator. Three subscriptions,
 * registered in onCreate, read State: one sets the indicator, one fills the views, and one decides
 * whether a failed load is passed to the injected ErrorHandler. Connectivity changes go into State
 * through setConnected. Pulling the indicator asks the view model to fetch. Handlers reach the
 * views only through requireBinding, which throws whenever no view binding is set.
 */
package com.melvarel.managerapp.v3.component.notice.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.ui.binding.FragmentNoticeDetailBinding
import app.error.message.ErrorMessages
import app.error.message.ViewBindingException
import app.shared.core.util.common.markdown.plugin.AppMarkwonHtmlPlugin
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.base.ErrorHandler
import com.melvarel.managerapp.v3.common.glide.AppGlide
import com.melvarel.managerapp.v3.common.service.AccountRequiredException
import app.network.ApiException
import app.network.TimeoutChecker
import app.network.api.RemoteErrorException
import shared.android.common.architecture.mvrx.BaseFragment
import com.bumptech.glide.request.RequestOptions
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.glide.GlideImagesPlugin
import io.noties.markwon.linkify.LinkifyPlugin
import io.noties.markwon.Markwon
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import net.fenvinex.android.component.widget.view.ConnectivityIndicator
import net.fenvinex.android.lastmile.common.common.service.ConnectivityView
import net.fenvinex.android.lastmile.common.common.service.NetworkStateMonitor
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto

class NoticeDetailFragment : BaseFragment(), ConnectivityView {

    private var binding: FragmentNoticeDetailBinding? = null

    /**
     * Throws ViewBindingException whenever binding is null, which is the case before onCreateView
     * and after onDestroyView.
     */
    private val requireBinding
        get() = checkNotNull(binding) { throw ViewBindingException() }

    @Inject
    lateinit var viewModelFactory: NoticeDetailViewModel.NoticeDetailViewModelFactory

    @Inject
    lateinit var connectivityService: NetworkStateMonitor

    @Inject
    lateinit var managerFallbackErrorHandler: ErrorHandler

    private val viewModel: NoticeDetailViewModel by fragmentViewModel()
    private val args: NoticeDetailArgs by args()
    /**
     * Built lazily because requireContext needs an attached fragment. Glide requests images at a
     * 1200 by 1200 target size. Both the stock HtmlPlugin and the app's own HTML plugin are
     * registered.
     */
    private val config: Markwon by lazy {
        Markwon.builder(requireContext())
            .usePlugin(CorePlugin.create())
            .usePlugin(
                GlideImagesPlugin.create(
                    AppGlide.with(requireContext())
                        .applyRequestOptions(RequestOptions().override(1200))
                )
            )
            .usePlugin(TablePlugin.create(requireContext()))
            .usePlugin(HtmlPlugin.create())
            .usePlugin(StrikethroughPlugin.create())
            .usePlugin(LinkifyPlugin.create())
            .usePlugin(AppMarkwonHtmlPlugin.create())
            .build()
    }

    /**
     * The cast throws if the host is not an AppCompatActivity. Returns the configured action bar,
     * or null if the activity has none.
     */
    private fun setupToolbar(): ActionBar? {
        (activity as AppCompatActivity).run {
            setSupportActionBar(requireBinding.toolbar)
            return supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setHomeButtonEnabled(true)
                setTitle(R.string.notice_detail_title)
            }
        }
    }

    private fun setupRefresh() {
        requireBinding.connectivityIndicator.setRefreshListener(object : ConnectivityIndicator.RefreshListener {
            override fun onRefresh() {
                viewModel.fetchNoticeIfMissing()
            }
        })
    }

    private fun openNoticeRoute() {
        Destination.AnnouncementDetailScreen(args.announcementId).trackFragment(this)
    }

    private fun observeConnectivity() {
        // Each connectivity change from the monitor is written to State.connected, which the
        // indicator subscription reads.
        observeConnectivity(connectivityService, viewModel::setConnected)
    }

    private fun observeViewModel() = viewModel.run {
        // Loading always shows LOADING, and Fail always shows OFFLINE, even when connected.
        // Success and Uninitialized show IDLE or OFFLINE depending on connected. For example,
        // Success with connected false gives OFFLINE.
        selectSubscribe(State::refreshAsync, State::connected) { async, connected ->
            requireBinding.connectivityIndicator.state = when (async) {
                is Loading -> ConnectivityIndicator.State.LOADING
                is Success, is Uninitialized -> {
                    if (connected) {
                        ConnectivityIndicator.State.IDLE
                    } else {
                        ConnectivityIndicator.State.OFFLINE
                    }
                }
                is Fail -> ConnectivityIndicator.State.OFFLINE
            }
        }

        selectSubscribe(State::notice, State::refreshAsync) { notice, async ->
            requireBinding.headerFrame.isVisible = notice != null
            requireBinding.bodyFrame.isVisible = notice != null
            // The error view appears only when a failure leaves nothing to show. With a preloaded
            // notice and a failed refresh, the notice stays visible and the error view stays
            // hidden.
            requireBinding.errorView.isVisible = notice == null && async is Fail

            requireBinding.errorText.text = when (async) {
                is Fail -> {
                    getString(R.string.failed_to_load_data).let { message ->
                        val errorMessage = ErrorMessages.toUserMessage(
                            requireContext(),
                            async.error
                        )
                        // The generic line comes first and the mapped message goes on a second
                        // line. An empty mapped message leaves only the generic line.
                        if (errorMessage.isNotEmpty()) "$message\n$errorMessage" else message
                    }
                }
                else -> null
            }

            requireBinding.titleText.text = notice?.title
            requireBinding.dateText.text = notice?.let {
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(it.timestamp)
            }
            // A null notice or a null message clears the body, so earlier content is not left on
            // screen.
            notice?.message?.run {
                config.setMarkdown(requireBinding.contentText, this)
            } ?: run {
                requireBinding.contentText.text = null
            }
        }

        // uniqueOnly delivers only value pairs it has not already delivered, so the same failure
        // is not handed to the handler again when the subscription restarts.
        selectSubscribe(
            State::notice,
            State::refreshAsync,
            uniqueOnly("refresh_error")
        ) { notice, async ->
            val errorHandler = managerFallbackErrorHandler
            if (async is Fail) {
                val error = async.error
                val accountErrorCodes = setOf(ErrorCodeDto.USER_NOT_FOUND)
                // For an ApiException, the raw body text is searched for each code's enum name.
                // For a RemoteErrorException, the parsed code is compared. A missing body or code
                // counts as no match.
                val hasAccountErrorCode = when (error) {
                    is ApiException -> error.errorBody?.content?.let { body ->
                        accountErrorCodes.any { body.contains(it.name) }
                    } ?: false
                    is RemoteErrorException -> error.error?.errorCode in accountErrorCodes
                    else -> false
                }

                // Account and signature errors are always handled; other errors only
                // once a notice is shown and the failure is not a connectivity problem.
                val alwaysHandle = hasAccountErrorCode ||
                    (error is ApiException && error.isUnauthorized) ||
                    error is AccountRequiredException ||
                    (error is RemoteErrorException &&
                        error.error?.errorCode == ErrorCodeDto.INVALID_APP_SIGNATURE)
                if (!alwaysHandle) {
                    if (notice == null) {
                        return@selectSubscribe
                    }
                    // For example, a network-kind ApiException while a notice is shown returns
                    // here, and only the OFFLINE indicator reflects it. An unauthorized
                    // ApiException skips both checks and reaches the handler.
                    if ((error is ApiException && error.kind == ApiException.ErrorKind.NETWORK) ||
                        TimeoutChecker.isTimeout(error)
                    ) {
                        return@selectSubscribe
                    }
                }
                errorHandler.handleLoadError(async.error)
            }
        }
    }

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentNoticeDetailBinding.inflate(inflater, group, false)

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment lives on.
        // requireBinding throws from here until the next onCreateView.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreateView, so the toolbar from the binding already exists.
        setupToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These run once per fragment instance rather than once per view.
        openNoticeRoute()
        observeConnectivity()
        observeViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // refresh
        setupRefresh()
    }
}
