/*
 * Gives typed access to the views of the fragment_map_for_monitoring layout, whose root is a
 * CoordinatorLayout holding frames, lists, texts, icons and floating action buttons. inflate
 * creates the hierarchy unattached and passes it to bind. bind resolves twenty-five children by id
 * in a fixed order, stops at the first one absent, and throws a NullPointerException that names
 * it. The constructor only stores references, so every field of a constructed instance refers to a
 * view found in that tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvarel.managerapp.R;
import com.melvarel.managerapp.v3.common.widget.LoggableConnectivityIndicator;

import net.fenvinex.android.component.widget.view.MaxHeightRecyclerView;

public final class MapForMonitoringBinding implements ViewBinding {
    /**
     * The same object as rootLayout; getRoot returns it typed as CoordinatorLayout so callers need
     * no cast.
     */
    private final CoordinatorLayout rootView;

    public final ConstraintLayout agentDetail;

    public final FloatingActionButton agentListButton;

    public final TextView agentNameText;

    public final ConstraintLayout agentOrdersFrame;

    public final ImageView agentStatusIcon;

    public final TextView assignedCountLabel;

    public final TextView assignedCountText;

    public final FloatingActionButton backButton;

    public final LinearLayout bottomSheet;

    public final LoggableConnectivityIndicator connectivityIndicator;

    public final TextView descriptionText;

    public final ImageView detailArrowIcon;

    public final Guideline horizontalGuideline;

    public final RecyclerView indoorFloorList;

    public final CardView indoorFloorListFrame;

    public final LinearLayout mapErrorFrame;

    public final TextView mapErrorText;

    public final FrameLayout mapFrame;

    /**
     * The declared type is the custom MaxHeightRecyclerView, so the element with R.id.orderList
     * must be that class or a subclass, or the assignment in bind throws ClassCastException.
     */
    public final MaxHeightRecyclerView orderList;

    public final View orderListHeaderDivider;

    public final FloatingActionButton partnerButton;

    public final LinearLayout phoneCallButton;

    public final ImageView phoneIcon;

    public final TextView pickedUpCountLabel;

    public final TextView pickedUpCountText;

    /**
     * Never looked up by id: bind passes the cast root for this parameter too, so it always equals
     * rootView.
     */
    public final CoordinatorLayout rootLayout;

    private MapForMonitoringBinding(CoordinatorLayout rootView, ConstraintLayout agentDetail,
            FloatingActionButton agentListButton, TextView agentNameText,
            ConstraintLayout agentOrdersFrame, ImageView agentStatusIcon,
            TextView assignedCountLabel, TextView assignedCountText, FloatingActionButton backButton,
            LinearLayout bottomSheet, LoggableConnectivityIndicator connectivityIndicator,
            TextView descriptionText, ImageView detailArrowIcon, Guideline horizontalGuideline,
            RecyclerView indoorFloorList, CardView indoorFloorListFrame,
            LinearLayout mapErrorFrame, TextView mapErrorText, FrameLayout mapFrame,
            MaxHeightRecyclerView orderList, View orderListHeaderDivider,
            FloatingActionButton partnerButton, LinearLayout phoneCallButton, ImageView phoneIcon,
            TextView pickedUpCountLabel, TextView pickedUpCountText, CoordinatorLayout rootLayout) {
        this.rootView = rootView;
        this.agentDetail = agentDetail;
        this.agentListButton = agentListButton;
        this.agentNameText = agentNameText;
        this.agentOrdersFrame = agentOrdersFrame;
        this.agentStatusIcon = agentStatusIcon;
        this.assignedCountLabel = assignedCountLabel;
        this.assignedCountText = assignedCountText;
        this.backButton = backButton;
        this.bottomSheet = bottomSheet;
        this.connectivityIndicator = connectivityIndicator;
        this.descriptionText = descriptionText;
        this.detailArrowIcon = detailArrowIcon;
        this.horizontalGuideline = horizontalGuideline;
        this.indoorFloorList = indoorFloorList;
        this.indoorFloorListFrame = indoorFloorListFrame;
        this.mapErrorFrame = mapErrorFrame;
        this.mapErrorText = mapErrorText;
        this.mapFrame = mapFrame;
        this.orderList = orderList;
        this.orderListHeaderDivider = orderListHeaderDivider;
        this.partnerButton = partnerButton;
        this.phoneCallButton = phoneCallButton;
        this.phoneIcon = phoneIcon;
        this.pickedUpCountLabel = pickedUpCountLabel;
        this.pickedUpCountText = pickedUpCountText;
        this.rootLayout = rootLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static MapForMonitoringBinding inflate(LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        // Inflation never attaches by itself; the parent is only used for layout parameters, and
        // addView runs separately, so attachToParent set to true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_map_for_monitoring, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be non-null, since its first use is findViewById, which throws
     * NullPointerException on null.
     */
    public static MapForMonitoringBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // If, say, mapFrame is missing, the seventeen lookups before it succeed, id is left at
        // R.id.mapFrame, and the break jumps to the throw below; later ids are never checked, so
        // only the first missing view is reported.
        missingId: {
            id = R.id.agentDetail;
            // findViewById is generic, so each assignment casts to the local's declared type; a
            // view of another class throws ClassCastException rather than reaching the missing-id
            // path.
            ConstraintLayout agentDetail = rootView.findViewById(id);
            if (agentDetail == null) {
                break missingId;
            }

            id = R.id.agentListButton;
            FloatingActionButton agentListButton = rootView.findViewById(id);
            if (agentListButton == null) {
                break missingId;
            }

            id = R.id.agentNameText;
            TextView agentNameText = rootView.findViewById(id);
            if (agentNameText == null) {
                break missingId;
            }

            id = R.id.agentOrdersFrame;
            ConstraintLayout agentOrdersFrame = rootView.findViewById(id);
            if (agentOrdersFrame == null) {
                break missingId;
            }

            id = R.id.agentStatusIcon;
            ImageView agentStatusIcon = rootView.findViewById(id);
            if (agentStatusIcon == null) {
                break missingId;
            }

            id = R.id.assignedCountLabel;
            TextView assignedCountLabel = rootView.findViewById(id);
            if (assignedCountLabel == null) {
                break missingId;
            }

            id = R.id.assignedCountText;
            TextView assignedCountText = rootView.findViewById(id);
            if (assignedCountText == null) {
                break missingId;
            }

            id = R.id.backButton;
            FloatingActionButton backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bottomSheet;
            LinearLayout bottomSheet = rootView.findViewById(id);
            if (bottomSheet == null) {
                break missingId;
            }

            // The id is connIndicator while the field is connectivityIndicator, so renaming either
            // side must keep this mapping.
            id = R.id.connIndicator;
            LoggableConnectivityIndicator connectivityIndicator = rootView.findViewById(id);
            if (connectivityIndicator == null) {
                break missingId;
            }

            // The id descText backs the descriptionText field.
            id = R.id.descText;
            TextView descriptionText = rootView.findViewById(id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.detailArrowIcon;
            ImageView detailArrowIcon = rootView.findViewById(id);
            if (detailArrowIcon == null) {
                break missingId;
            }

            // The id horizontalGuide backs the horizontalGuideline field; although a Guideline
            // draws nothing, it is still required like any other child.
            id = R.id.horizontalGuide;
            Guideline horizontalGuideline = rootView.findViewById(id);
            if (horizontalGuideline == null) {
                break missingId;
            }

            id = R.id.indoorFloorList;
            RecyclerView indoorFloorList = rootView.findViewById(id);
            if (indoorFloorList == null) {
                break missingId;
            }

            id = R.id.indoorFloorListFrame;
            CardView indoorFloorListFrame = rootView.findViewById(id);
            if (indoorFloorListFrame == null) {
                break missingId;
            }

            id = R.id.mapErrorFrame;
            LinearLayout mapErrorFrame = rootView.findViewById(id);
            if (mapErrorFrame == null) {
                break missingId;
            }

            id = R.id.mapErrorText;
            TextView mapErrorText = rootView.findViewById(id);
            if (mapErrorText == null) {
                break missingId;
            }

            id = R.id.mapFrame;
            FrameLayout mapFrame = rootView.findViewById(id);
            if (mapFrame == null) {
                break missingId;
            }

            id = R.id.orderList;
            MaxHeightRecyclerView orderList = rootView.findViewById(id);
            if (orderList == null) {
                break missingId;
            }

            id = R.id.orderListHeaderDivider;
            View orderListHeaderDivider = rootView.findViewById(id);
            if (orderListHeaderDivider == null) {
                break missingId;
            }

            id = R.id.partnerButton;
            FloatingActionButton partnerButton = rootView.findViewById(id);
            if (partnerButton == null) {
                break missingId;
            }

            id = R.id.phoneCallButton;
            LinearLayout phoneCallButton = rootView.findViewById(id);
            if (phoneCallButton == null) {
                break missingId;
            }

            id = R.id.phoneIcon;
            ImageView phoneIcon = rootView.findViewById(id);
            if (phoneIcon == null) {
                break missingId;
            }

            id = R.id.pickedUpCountLabel;
            TextView pickedUpCountLabel = rootView.findViewById(id);
            if (pickedUpCountLabel == null) {
                break missingId;
            }

            id = R.id.pickedUpCountText;
            TextView pickedUpCountText = rootView.findViewById(id);
            if (pickedUpCountText == null) {
                break missingId;
            }

            // rootView is passed twice, as the root and as rootLayout, and it is cast only after
            // all twenty-five children have been found.
            return new MapForMonitoringBinding((CoordinatorLayout) rootView, agentDetail, agentListButton,
                agentNameText, agentOrdersFrame, agentStatusIcon, assignedCountLabel,
                assignedCountText, backButton, bottomSheet, connectivityIndicator, descriptionText,
                detailArrowIcon, horizontalGuideline, indoorFloorList, indoorFloorListFrame,
                mapErrorFrame, mapErrorText, mapFrame, orderList, orderListHeaderDivider,
                partnerButton, phoneCallButton, phoneIcon, pickedUpCountLabel, pickedUpCountText,
                (CoordinatorLayout) rootView);
        }
        // Reached only through a break; the numeric id is resolved to its full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
