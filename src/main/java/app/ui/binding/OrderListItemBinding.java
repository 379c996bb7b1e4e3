/*
 * Holds direct references to the views of the list_item_order_list layout. inflate creates the
 * layout and passes the root to bind, which looks up twenty-one children by id in a fixed order.
 * If one is absent, bind throws a NullPointerException naming the first such id. The root is also
 * exposed a second time as rootContainer, taken by casting rather than by a lookup. Only bind
 * calls the private constructor, so every field of a returned instance refers to a view that was
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.melvarel.managerapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class OrderListItemBinding implements ViewBinding {
    /**
     * The LinearLayout root returned by getRoot; rootContainer refers to the same object.
     */
    private final LinearLayout rootView;

    public final FlexboxLayout assignedAgentFrame;
    public final ImageView assignedAgentIcon;
    public final ScalableTextView assignedAgentNameText;
    public final ScalableTextView assignedAgentNumberText;
    /**
     * Not looked up by id. bind passes the cast root here, so rootContainer and getRoot() are the
     * same view, and changes made through one show on the other.
     */
    public final LinearLayout rootContainer;
    public final ConstraintLayout content;
    /**
     * A Guideline is a ConstraintLayout helper view. It is looked up like any other child and must
     * exist for bind to succeed.
     */
    public final Guideline contentTopGuide;
    public final ScalableTextView deliveryFeeAmountText;
    public final ScalableTextView destAddressText;
    public final ScalableTextView enforcedAssignStatusText;
    public final FlexboxLayout footerLayout;
    /**
     * Declared as plain View, so these three fields accept any view class found under their ids.
     * The typed fields instead fail with ClassCastException on a class mismatch.
     */
    public final View orderStatusIndicator;
    public final View originAddressNameHeaderDivider;
    public final LinearLayout originNameFrame;
    public final ScalableTextView originNameText;
    public final ScalableTextView payMethodAndAmountText;
    public final ScalableTextView pickUpAdjustmentRequiredIndicator;
    public final ScalableTextView pickUpAvailableAtText;
    public final FlexboxLayout pickUpTimeFrame;
    public final View pickUpTimeFrameDivider;
    public final ScalableTextView remainTimeText;
    public final ScalableTextView submittedAtElapsedTimeText;

    /**
     * Private. The order of these 23 parameters must match the call in bind exactly, because many
     * neighbouring parameters share a type and a swap would still compile.
     */
    private OrderListItemBinding(LinearLayout rootView, FlexboxLayout assignedAgentFrame,
                                           ImageView assignedAgentIcon, ScalableTextView assignedAgentNameText,
                                           ScalableTextView assignedAgentNumberText, LinearLayout rootContainer,
                                           ConstraintLayout content, Guideline contentTopGuide,
                                           ScalableTextView deliveryFeeAmountText, ScalableTextView destAddressText,
                                           ScalableTextView enforcedAssignStatusText, FlexboxLayout footerLayout,
                                           View orderStatusIndicator, View originAddressNameHeaderDivider,
                                           LinearLayout originNameFrame, ScalableTextView originNameText,
                                           ScalableTextView payMethodAndAmountText,
                                           ScalableTextView pickUpAdjustmentRequiredIndicator,
                                           ScalableTextView pickUpAvailableAtText, FlexboxLayout pickUpTimeFrame,
                                           View pickUpTimeFrameDivider, ScalableTextView remainTimeText,
                                           ScalableTextView submittedAtElapsedTimeText) {
        this.rootView = rootView;
        this.assignedAgentFrame = assignedAgentFrame;
        this.assignedAgentIcon = assignedAgentIcon;
        this.assignedAgentNameText = assignedAgentNameText;
        this.assignedAgentNumberText = assignedAgentNumberText;
        this.rootContainer = rootContainer;
        this.content = content;
        this.contentTopGuide = contentTopGuide;
        this.deliveryFeeAmountText = deliveryFeeAmountText;
        this.destAddressText = destAddressText;
        this.enforcedAssignStatusText = enforcedAssignStatusText;
        this.footerLayout = footerLayout;
        this.orderStatusIndicator = orderStatusIndicator;
        this.originAddressNameHeaderDivider = originAddressNameHeaderDivider;
        this.originNameFrame = originNameFrame;
        this.originNameText = originNameText;
        this.payMethodAndAmountText = payMethodAndAmountText;
        this.pickUpAdjustmentRequiredIndicator = pickUpAdjustmentRequiredIndicator;
        this.pickUpAvailableAtText = pickUpAvailableAtText;
        this.pickUpTimeFrame = pickUpTimeFrame;
        this.pickUpTimeFrameDivider = pickUpTimeFrameDivider;
        this.remainTimeText = remainTimeText;
        this.submittedAtElapsedTimeText = submittedAtElapsedTimeText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OrderListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                         boolean attachToParent) {
        // Attach is false so the parent only supplies layout params. The root is added below if
        // asked, and bind always gets the row's own root, not the parent.
        View root = inflater.inflate(R.layout.list_item_order_list, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks every child in order and returns only when all twenty-one lookups succeed.
     */
    public static OrderListItemBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Example: if only footerLayout is absent, the ten lookups before it succeed, the
            // break leaves id set to R.id.footerLayout, and the message names that id.
            id = R.id.assignedAgentFrame;
            FlexboxLayout assignedAgentFrame = rootView.findViewById(R.id.assignedAgentFrame);
            if (assignedAgentFrame == null) {
                break missingId;
            }

            id = R.id.assignedAgentIcon;
            ImageView assignedAgentIcon = rootView.findViewById(R.id.assignedAgentIcon);
            if (assignedAgentIcon == null) {
                break missingId;
            }

            id = R.id.assignedAgentNameText;
            // Typed lookups like this one cast the result on assignment. A view of another class
            // under this id throws ClassCastException rather than reaching the null check.
            ScalableTextView assignedAgentNameText = rootView.findViewById(R.id.assignedAgentNameText);
            if (assignedAgentNameText == null) {
                break missingId;
            }

            id = R.id.assignedAgentNumberText;
            ScalableTextView assignedAgentNumberText = rootView.findViewById(R.id.assignedAgentNumberText);
            if (assignedAgentNumberText == null) {
                break missingId;
            }

            // The root cast sits between the lookups. If one of the four agent views is absent, a
            // root that is not a LinearLayout is still reported as a missing view. Otherwise such
            // a root throws ClassCastException here, before content is checked.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.content;
            ConstraintLayout content = rootView.findViewById(R.id.content);
            if (content == null) {
                break missingId;
            }

            id = R.id.contentTopGuide;
            Guideline contentTopGuide = rootView.findViewById(R.id.contentTopGuide);
            if (contentTopGuide == null) {
                break missingId;
            }

            id = R.id.deliveryFeeAmountText;
            ScalableTextView deliveryFeeAmountText = rootView.findViewById(R.id.deliveryFeeAmountText);
            if (deliveryFeeAmountText == null) {
                break missingId;
            }

            id = R.id.destAddressText;
            ScalableTextView destAddressText = rootView.findViewById(R.id.destAddressText);
            if (destAddressText == null) {
                break missingId;
            }

            id = R.id.enforcedAssignStatusText;
            ScalableTextView enforcedAssignStatusText = rootView.findViewById(R.id.enforcedAssignStatusText);
            if (enforcedAssignStatusText == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            FlexboxLayout footerLayout = rootView.findViewById(R.id.footerLayout);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.orderStatusIndicator;
            // Declared as View, so any view class under this id passes; only its absence stops
            // bind.
            View orderStatusIndicator = rootView.findViewById(R.id.orderStatusIndicator);
            if (orderStatusIndicator == null) {
                break missingId;
            }

            id = R.id.originAddressNameHeaderDivider;
            View originAddressNameHeaderDivider = rootView.findViewById(R.id.originAddressNameHeaderDivider);
            if (originAddressNameHeaderDivider == null) {
                break missingId;
            }

            id = R.id.originNameFrame;
            LinearLayout originNameFrame = rootView.findViewById(R.id.originNameFrame);
            if (originNameFrame == null) {
                break missingId;
            }

            id = R.id.originNameText;
            ScalableTextView originNameText = rootView.findViewById(R.id.originNameText);
            if (originNameText == null) {
                break missingId;
            }

            id = R.id.payMethodAndAmountText;
            ScalableTextView payMethodAndAmountText = rootView.findViewById(R.id.payMethodAndAmountText);
            if (payMethodAndAmountText == null) {
                break missingId;
            }

            id = R.id.pickUpAdjustmentRequiredIndicator;
            ScalableTextView pickUpAdjustmentRequiredIndicator = rootView.findViewById(R.id.pickUpAdjustmentRequiredIndicator);
            if (pickUpAdjustmentRequiredIndicator == null) {
                break missingId;
            }

            id = R.id.pickUpAvailableAtText;
            ScalableTextView pickUpAvailableAtText = rootView.findViewById(R.id.pickUpAvailableAtText);
            if (pickUpAvailableAtText == null) {
                break missingId;
            }

            id = R.id.pickUpTimeFrame;
            FlexboxLayout pickUpTimeFrame = rootView.findViewById(R.id.pickUpTimeFrame);
            if (pickUpTimeFrame == null) {
                break missingId;
            }

            id = R.id.pickUpTimeFrameDivider;
            View pickUpTimeFrameDivider = rootView.findViewById(R.id.pickUpTimeFrameDivider);
            if (pickUpTimeFrameDivider == null) {
                break missingId;
            }

            id = R.id.remainTimeText;
            ScalableTextView remainTimeText = rootView.findViewById(R.id.remainTimeText);
            if (remainTimeText == null) {
                break missingId;
            }

            id = R.id.submittedAtElapsedTimeText;
            ScalableTextView submittedAtElapsedTimeText = rootView.findViewById(R.id.submittedAtElapsedTimeText);
            if (submittedAtElapsedTimeText == null) {
                break missingId;
            }

            // rootView is cast again for the first parameter, and root, the same object, fills
            // rootContainer.
            return new OrderListItemBinding((LinearLayout) rootView, assignedAgentFrame,
                    assignedAgentIcon, assignedAgentNameText, assignedAgentNumberText, root,
                    content, contentTopGuide, deliveryFeeAmountText, destAddressText,
                    enforcedAssignStatusText, footerLayout, orderStatusIndicator,
                    originAddressNameHeaderDivider, originNameFrame, originNameText,
                    payMethodAndAmountText, pickUpAdjustmentRequiredIndicator, pickUpAvailableAtText,
                    pickUpTimeFrame, pickUpTimeFrameDivider, remainTimeText,
                    submittedAtElapsedTimeText);
        }
        // getResourceName turns the int id into its package:id/name text, so the message names the
        // exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
