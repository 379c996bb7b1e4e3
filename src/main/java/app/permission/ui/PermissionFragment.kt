/*
 * Shows a permission screen with two expandable explanation sections and a detail dialog, and asks
 * for three runtime permissions when the proceed button is tapped. Once every requested permission
 * is granted, it launches the intents carried in PermissionArgs and finishes the host activity.
 * onActivityCreated connects the screen's effects and store to the fragment lifecycle and
 * subscribes them to each other. The companion's hasPermissions lets callers check the same
 * permission set without showing the screen.
 */
package app.permission.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import app.error.message.ViewBindingException
import app.ui.binding.PermissionBinding
import app.ui.component.DebouncedClickListener
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import ui.dateperiod.CommonAlertDialog

@SuppressLint("InflateParams")
class PermissionFragment : ReduxFragment() {
    /**
     * Lazy, so the activity cast and the application component lookup happen on first use in
     * onActivityCreated, when the fragment is attached to its activity.
     */
    private val presenter: ScreenComponent<Unit> by lazy {
        ScreenComponent.FragmentScreenComponentImpl<Unit>(
            this,
            DialogManager.create(activity as androidx.appcompat.app.AppCompatActivity),
            (requireActivity().application as ManagerApplication).component
        )
    }
    private var binding: PermissionBinding? = null
    /**
     * Valid only between onCreateView, which sets binding, and onDestroyView, which clears it;
     * outside that window this getter throws ViewBindingException.
     */
    private val requireBinding: PermissionBinding
        get() = binding ?: throw ViewBindingException()

    private val inflater: LayoutInflater by lazy { CommonAlertDialog.createInflater(requireContext()) }
    /**
     * Built once, on first access, with the detail layout as its content and a single confirm
     * button.
     */
    private val dialog by lazy {
        CommonAlertDialog.build(requireContext()) {
            setTitle(R.string.permission_detail)
            setView(inflater.inflate(R.layout.partial_permission_detail, null, false))
            setPositiveButton(R.string.confirm)
        }
    }

    private var eventsDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Destination.PermissionAcceptScreen.trackFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PermissionBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    /**
     * Dismisses a detail dialog that is still showing before the fragment itself is destroyed.
     */
    override fun onDestroy() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val host = presenter
        val lifecycle = lifecycle
        lifecycle.addObserver(host.effects)
        lifecycle.addObserver(host.store)
        // Feeds the store one event stream merged from effects, store and uiEvents events.
        host.storeLazy.updateState(
            GlobalState(Unit),
            Observable.mergeArray(host.effects.events, host.store.events, uiEvents)
        )
        // Disposes any earlier subscriptions so that a repeated call leaves only one pair of
        // subscriptions active.
        eventsDisposable?.dispose()
        eventsDisposable = CompositeDisposable(
            host.effects.subscribe(host.storeLazy.actions),
            host.store.subscribe(host.storeLazy.state)
        )

        // The first access to sections inflates both views; they are then added to the frame here.
        sections.forEach { requireBinding.permissionFrame.addView(it.view) }

        requireBinding.proceedButton.setOnClickListener(DebouncedClickListener {
            // Requests all three permissions under REQUEST_PERMISSIONS; the answer comes back in
            // onRequestPermissionsResult.
            requestPermissions(loadPermissions(), REQUEST_PERMISSIONS)
            true
        })
        requireBinding.detailButton.setOnClickListener(DebouncedClickListener {
            if (!dialog.isShowing) {
                dialog.show()
            }
            true
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Ignores other request codes and moves on only when every result in grantResults is
        // PERMISSION_GRANTED; with one denial the user stays on this screen.
        if (requestCode == REQUEST_PERMISSIONS && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) startAllActivities()
    }

    private fun startAllActivities() {
        val intents = requireNavigationArgs(PermissionArgs::class.java).next
        val activity = activity
        if (activity != null) {
            // startActivities launches the array as a task stack, with the last intent on top, and
            // finish then removes the host activity.
            activity.startActivities(intents.toTypedArray())
            activity.finish()
        }
    }

    private val sections by lazy {
        // Inflated with permissionFrame as the parent for layout parameters but not attached to
        // it; onActivityCreated adds them.
        val firstItemView = inflater.inflate(R.layout.partial_permission_section, requireBinding.permissionFrame, false)
        val secondItemView = inflater.inflate(R.layout.partial_permission_section_bottom, requireBinding.permissionFrame, false)

        // Lists the storage section first and the phone state section second, which is the order
        // they appear in the frame.
        listOf(
            PermissionSection(
                firstItemView,
                R.string.permission_item_storage_title,
                R.string.permission_item_storage_desc
            ),
            PermissionSection(
                secondItemView,
                R.string.permission_item_phone_state_title,
                R.string.permission_item_phone_state_desc
            )
        )
    }

    /**
     * Fills the title and detail text, and toggles expansion when the header is tapped. Every
     * change to expanded goes through the setter, which refreshes the detail text visibility and
     * the icon.
     */
    private class PermissionSection(val view: View, @StringRes titleRes: Int, @StringRes detailRes: Int) {
        private val headerFrame by lazy { view.findViewById<View>(R.id.sectionHeaderFrame) }
        private val titleText by lazy { view.findViewById<TextView>(R.id.titleText) }
        private val detailText by lazy { view.findViewById<TextView>(R.id.detailText) }
        private val iconView by lazy { view.findViewById<ImageView>(R.id.icon) }
        private var expanded: Boolean = false
            set(value) {
                field = value
                updateExpansion()
            }

        private fun updateExpansion() {
            detailText.visibility = if (expanded) View.VISIBLE else View.GONE
            iconView.setImageResource(if (expanded) R.drawable.ic_collapse else R.drawable.ic_expand)
        }

        init {
            titleText.setText(titleRes)
            detailText.setText(detailRes)
            headerFrame.setOnClickListener {
                expanded = !expanded
            }

            // Needed because the initial false value does not run the setter, so without this call
            // the detail text and icon would not match the collapsed state.
            updateExpansion()
        }
    }

    companion object {
        private const val REQUEST_PERMISSIONS = 1

        /**
         * Built once and shared by the permission request and by hasPermissions, so both use the
         * same three permissions.
         */
        private val permissionNamesLazy = lazy {
            arrayListOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ).toTypedArray()
        }

        private fun loadPermissions() = permissionNamesLazy.value

        /**
         * Returns true only if every listed permission is granted. An exception while checking one
         * permission is printed and counts as not granted, so that case returns false.
         */
        fun hasPermissions(context: Context): Boolean {
            return loadPermissions()
                .all {
                    try {
                        context.checkCallingOrSelfPermission(it) == PackageManager.PERMISSION_GRANTED
                    } catch (e: Exception) {
                        e.printStackTrace(); false
                    }
                }
        }
    }
}
