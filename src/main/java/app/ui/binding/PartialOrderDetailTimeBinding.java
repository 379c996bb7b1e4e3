/*
 * Typed references to the views of one inflated layout, all resolved once in the constructor. bind
 * takes an existing root and inflate creates it first; either way every field is looked up through
 * find, which fails at once when an id is absent, so a binding that was built has no null fields.
 * The fields repeat one pattern per stage (circle, line, value text, selectable group, divider),
 * with extra views for the adjusted pick-up stage and two frames of plain text views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;
import com.melvarel.managerapp.v3.component.orderdetail.PickUpAdjustmentHistoryView;
import com.melvarel.managerapp.v3.component.orderdetail.TimeValueTextView;

import net.fenvinex.android.component.widget.view.SelectableGroup;

/** The time line section of the order detail (layout partial_order_detail_time). */
public final class PartialOrderDetailTimeBinding implements ViewBinding {
  /**
   * Kept as a LinearLayout, which is why bind casts the root.
   */
  private final LinearLayout rootView;

  /**
   * Views are public and final: callers read and change them directly, and no field points at
   * another view after construction.
   */
  public final TextView timeExpandButton;
  /**
   * The submitted stage has no line field, unlike every later stage.
   */
  public final ImageView submittedAtCircle;
  public final TimeValueTextView submittedAtText;
  public final SelectableGroup submittedAtGroup;
  public final View submittedAtDivider;
  public final ImageView assignedAtCircle;
  public final View assignedAtLine;
  public final TimeValueTextView assignedAtText;
  public final SelectableGroup assignedAtGroup;
  public final View assignedAtDivider;
  public final ImageView requestedPickUpAtCircle;
  public final View requestedPickUpAtLine;
  public final TimeValueTextView requestedPickUpAtText;
  public final SelectableGroup requestedPickUpAtGroup;
  public final View requestedPickUpAtDivider;
  public final ImageView adjustedPickUpAtCircle;
  public final View adjustedPickUpAtLine;
  public final TimeValueTextView adjustedPickUpAtText;
  public final TextView adjustedPickUpAtRemainTimeText;
  public final ImageView adjustedPickUpApplicantIcon;
  public final TextView adjustedPickUpUpdatedAtText;
  public final SelectableGroup adjustedPickUpAtGroup;
  /**
   * Only the adjusted stage carries a history list, with its own progress bar and error views
   * beside it.
   */
  public final PickUpAdjustmentHistoryView adjustedPickUpAtHistoryList;
  /**
   * The binding holds no logic to switch between list, progress bar and error frame; callers set
   * their visibility.
   */
  public final ProgressBar adjustedPickUpAtHistoryProgressBar;
  public final LinearLayout adjustedPickUpAtHistoryErrorFrame;
  public final TextView adjustedPickUpAtHistoryErrorText;
  public final View adjustedPickUpAtDivider;
  public final ImageView pickedUpAtCircle;
  public final View pickedUpAtLine;
  public final TimeValueTextView pickedUpAtText;
  public final SelectableGroup pickedUpAtGroup;
  public final View pickedUpAtDivider;
  public final ImageView expectedAtCircle;
  public final View expectedAtLine;
  public final TimeValueTextView expectedAtText;
  public final SelectableGroup expectedAtGroup;
  public final View expectedAtDivider;
  public final ImageView deliveredAtCircle;
  public final View deliveredAtLine;
  public final TimeValueTextView deliveredAtText;
  public final SelectableGroup deliveredAtGroup;
  public final View deliveredAtDivider;
  /**
   * The canceled stage has no divider field, unlike the stages before it.
   */
  public final ImageView canceledAtCircle;
  public final View canceledAtLine;
  public final TimeValueTextView canceledAtText;
  public final SelectableGroup canceledAtGroup;
  /**
   * The frames below hold plain TextViews, not TimeValueTextView.
   */
  public final LinearLayout inprogressRequestedPickUpAtFrame;
  public final TextView inprogressRequestedPickUpAtText;
  public final TextView inprogressRequestedPickUpAtRemainTimeText;
  public final LinearLayout inprogressExpectedAtFrame;
  public final TextView inprogressExpectedAtText;
  public final TextView inprogressExpectedAtRemainTimeText;
  public final TextView pickUpAvailableAtText;

  /**
   * Private, so instances come from bind or inflate; every lookup runs here, so a layout missing
   * any id fails construction rather than leaving a null field.
   */
  private PartialOrderDetailTimeBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // Each lookup searches the whole subtree under the root, so nested views resolve; if two views
    // share an id, the first one found is used.
    timeExpandButton = find(rootView, R.id.timeExpandButton);
    submittedAtCircle = find(rootView, R.id.submittedAtCircle);
    submittedAtText = find(rootView, R.id.submittedAtText);
    submittedAtGroup = find(rootView, R.id.submittedAtGroup);
    submittedAtDivider = find(rootView, R.id.submittedAtDivider);
    assignedAtCircle = find(rootView, R.id.assignedAtCircle);
    assignedAtLine = find(rootView, R.id.assignedAtLine);
    assignedAtText = find(rootView, R.id.assignedAtText);
    assignedAtGroup = find(rootView, R.id.assignedAtGroup);
    assignedAtDivider = find(rootView, R.id.assignedAtDivider);
    requestedPickUpAtCircle = find(rootView, R.id.requestedPickUpAtCircle);
    requestedPickUpAtLine = find(rootView, R.id.requestedPickUpAtLine);
    requestedPickUpAtText = find(rootView, R.id.requestedPickUpAtText);
    requestedPickUpAtGroup = find(rootView, R.id.requestedPickUpAtGroup);
    requestedPickUpAtDivider = find(rootView, R.id.requestedPickUpAtDivider);
    adjustedPickUpAtCircle = find(rootView, R.id.adjustedPickUpAtCircle);
    adjustedPickUpAtLine = find(rootView, R.id.adjustedPickUpAtLine);
    adjustedPickUpAtText = find(rootView, R.id.adjustedPickUpAtText);
    adjustedPickUpAtRemainTimeText = find(rootView, R.id.adjustedPickUpAtRemainTimeText);
    adjustedPickUpApplicantIcon = find(rootView, R.id.adjustedPickUpApplicantIcon);
    adjustedPickUpUpdatedAtText = find(rootView, R.id.adjustedPickUpUpdatedAtText);
    adjustedPickUpAtGroup = find(rootView, R.id.adjustedPickUpAtGroup);
    adjustedPickUpAtHistoryList = find(rootView, R.id.adjustedPickUpAtHistoryList);
    adjustedPickUpAtHistoryProgressBar = find(rootView, R.id.adjustedPickUpAtHistoryProgressBar);
    adjustedPickUpAtHistoryErrorFrame = find(rootView, R.id.adjustedPickUpAtHistoryErrorFrame);
    adjustedPickUpAtHistoryErrorText = find(rootView, R.id.adjustedPickUpAtHistoryErrorText);
    adjustedPickUpAtDivider = find(rootView, R.id.adjustedPickUpAtDivider);
    pickedUpAtCircle = find(rootView, R.id.pickedUpAtCircle);
    pickedUpAtLine = find(rootView, R.id.pickedUpAtLine);
    pickedUpAtText = find(rootView, R.id.pickedUpAtText);
    pickedUpAtGroup = find(rootView, R.id.pickedUpAtGroup);
    pickedUpAtDivider = find(rootView, R.id.pickedUpAtDivider);
    expectedAtCircle = find(rootView, R.id.expectedAtCircle);
    expectedAtLine = find(rootView, R.id.expectedAtLine);
    expectedAtText = find(rootView, R.id.expectedAtText);
    expectedAtGroup = find(rootView, R.id.expectedAtGroup);
    expectedAtDivider = find(rootView, R.id.expectedAtDivider);
    deliveredAtCircle = find(rootView, R.id.deliveredAtCircle);
    deliveredAtLine = find(rootView, R.id.deliveredAtLine);
    deliveredAtText = find(rootView, R.id.deliveredAtText);
    deliveredAtGroup = find(rootView, R.id.deliveredAtGroup);
    deliveredAtDivider = find(rootView, R.id.deliveredAtDivider);
    canceledAtCircle = find(rootView, R.id.canceledAtCircle);
    canceledAtLine = find(rootView, R.id.canceledAtLine);
    canceledAtText = find(rootView, R.id.canceledAtText);
    canceledAtGroup = find(rootView, R.id.canceledAtGroup);
    inprogressRequestedPickUpAtFrame = find(rootView, R.id.inprogressRequestedPickUpAtFrame);
    inprogressRequestedPickUpAtText = find(rootView, R.id.inprogressRequestedPickUpAtText);
    inprogressRequestedPickUpAtRemainTimeText = find(rootView, R.id.inprogressRequestedPickUpAtRemainTimeText);
    inprogressExpectedAtFrame = find(rootView, R.id.inprogressExpectedAtFrame);
    inprogressExpectedAtText = find(rootView, R.id.inprogressExpectedAtText);
    inprogressExpectedAtRemainTimeText = find(rootView, R.id.inprogressExpectedAtRemainTimeText);
    pickUpAvailableAtText = find(rootView, R.id.pickUpAvailableAtText);
  }

  // A missing view is reported by its id name.
  private static <T extends View> T find(View rootView, int id) {
    // The type parameter is inferred from the field being assigned, with no check here; a view of
    // another class surfaces as a ClassCastException at that assignment.
    T view = rootView.findViewById(id);
    if (view == null) {
      // getResourceName turns the numeric id into its package:type/name form for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  public static PartialOrderDetailTimeBinding bind(View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout, before any lookup runs.
    return new PartialOrderDetailTimeBinding((LinearLayout) rootView);
  }

  public static PartialOrderDetailTimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attachToRoot false so the root gets layout params from it without
    // being added; adding happens below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.partial_order_detail_time, parent, false);
    if (attachToParent) {
      // addView uses the layout params that inflate already set on the root.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
