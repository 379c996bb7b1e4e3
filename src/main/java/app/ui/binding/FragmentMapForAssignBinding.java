/*
 * Wraps the inflated fragment_map_for_assign layout in an object holding a typed, final reference
 * to each of its id-tagged child views, so callers read fields instead of calling findViewById.
 * inflate builds the view tree and hands its root to bind. bind looks up the views one by one
 * inside a labeled block. It either returns a new instance through the private constructor or
 * throws, naming the first id it could not find. The root must be a CoordinatorLayout, and getRoot
 * returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * Instances come only from bind, since the constructor is private, so any instance has passed
 * every null check in bind.
 */
public final class FragmentMapForAssignBinding implements ViewBinding {
  /**
   * Each public view field is assigned once from a lookup that bind has already null-checked, so
   * none is null on a built instance. The view's class is checked by the cast Java inserts where
   * the generic findViewById result is assigned.
   */
  public final ConstraintLayout agentDetail;

  public final TextView agentNameText;

  public final ConstraintLayout agentOrdersFrame;

  public final ImageView agentStatusIcon;

  public final Button assignButton;

  public final TextView assignedCountLabel;

  public final TextView assignedCountText;

  public final FloatingActionButton backButton;

  public final LinearLayout bottomSheet;

  /**
   * The layout element with this id must be this class or a subclass, or the assignment in bind
   * fails with ClassCastException rather than the missing-view error.
   */
  public final LoggableConnectivityIndicator connIndicator;

  public final TextView descText;

  public final ImageView detailArrowIcon;

  public final Guideline horizontalGuide;

  public final RecyclerView indoorFloorList;

  public final CardView indoorFloorListFrame;

  public final LinearLayout mapErrorFrame;

  public final TextView mapErrorText;

  public final FrameLayout mapFrame;

  public final FloatingActionButton moveToAssignableOrderButton;

  public final MaxHeightRecyclerView orderList;

  /**
   * Declared as plain View, so any element type carrying this id is accepted.
   */
  public final View orderListHeaderDivider;

  public final LinearLayout phoneCallButton;

  public final TextView pickedUpCountLabel;

  public final TextView pickedUpCountText;

  /**
   * Private and returned only through getRoot; it is the same object bind received.
   */
  private final CoordinatorLayout rootView;

  /**
   * Holds the same CoordinatorLayout as rootView, exposed as a public field.
   */
  public final CoordinatorLayout coordinatorRoot;

  /**
   * Stores the references exactly as given, with no checks; bind supplies them after validating
   * each view it looks up.
   */
  private FragmentMapForAssignBinding(CoordinatorLayout rootView, ConstraintLayout agentDetail,
      TextView agentNameText, ConstraintLayout agentOrdersFrame, ImageView agentStatusIcon,
      Button assignButton, TextView assignedCountLabel, TextView assignedCountText,
      FloatingActionButton backButton, LinearLayout bottomSheet,
      LoggableConnectivityIndicator connIndicator, TextView descText, ImageView detailArrowIcon,
      Guideline horizontalGuide, RecyclerView indoorFloorList, CardView indoorFloorListFrame,
      LinearLayout mapErrorFrame, TextView mapErrorText, FrameLayout mapFrame,
      FloatingActionButton moveToAssignableOrderButton, MaxHeightRecyclerView orderList,
      View orderListHeaderDivider, LinearLayout phoneCallButton, TextView pickedUpCountLabel,
      TextView pickedUpCountText, CoordinatorLayout coordinatorRoot) {
    this.rootView = rootView;
    this.agentDetail = agentDetail;
    this.agentNameText = agentNameText;
    this.agentOrdersFrame = agentOrdersFrame;
    this.agentStatusIcon = agentStatusIcon;
    this.assignButton = assignButton;
    this.assignedCountLabel = assignedCountLabel;
    this.assignedCountText = assignedCountText;
    this.backButton = backButton;
    this.bottomSheet = bottomSheet;
    this.connIndicator = connIndicator;
    this.descText = descText;
    this.detailArrowIcon = detailArrowIcon;
    this.horizontalGuide = horizontalGuide;
    this.indoorFloorList = indoorFloorList;
    this.indoorFloorListFrame = indoorFloorListFrame;
    this.mapErrorFrame = mapErrorFrame;
    this.mapErrorText = mapErrorText;
    this.mapFrame = mapFrame;
    this.moveToAssignableOrderButton = moveToAssignableOrderButton;
    this.orderList = orderList;
    this.orderListHeaderDivider = orderListHeaderDivider;
    this.phoneCallButton = phoneCallButton;
    this.pickedUpCountLabel = pickedUpCountLabel;
    this.pickedUpCountText = pickedUpCountText;
    this.coordinatorRoot = coordinatorRoot;
  }

  /**
   * Searches rootView and its descendants for each id in a fixed order and stops at the first
   * lookup that returns null; views found before that point are discarded. It can be called on a
   * tree inflated elsewhere, provided its root is a CoordinatorLayout holding every id.
   */
  public static FragmentMapForAssignBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The block ends normally only through the return at its end, so reaching the code after it
    // means a break fired and id holds the failed lookup. Example: agentDetail is found but
    // agentNameText is not, so id is R.id.agentNameText when control falls out.
    missingId: {
      id = R.id.agentDetail;
      ConstraintLayout agentDetail = rootView.findViewById(id);
      if (agentDetail == null) {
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

      id = R.id.assignButton;
      Button assignButton = rootView.findViewById(id);
      if (assignButton == null) {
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

      // A view found under this id but of another class fails with ClassCastException at this
      // assignment, before the null check runs.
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

      id = R.id.connIndicator;
      LoggableConnectivityIndicator connIndicator = rootView.findViewById(id);
      if (connIndicator == null) {
        break missingId;
      }

      id = R.id.descText;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.detailArrowIcon;
      ImageView detailArrowIcon = rootView.findViewById(id);
      if (detailArrowIcon == null) {
        break missingId;
      }

      id = R.id.horizontalGuide;
      Guideline horizontalGuide = rootView.findViewById(id);
      if (horizontalGuide == null) {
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

      id = R.id.moveToAssignableOrderButton;
      FloatingActionButton moveToAssignableOrderButton = rootView.findViewById(id);
      if (moveToAssignableOrderButton == null) {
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

      id = R.id.phoneCallButton;
      LinearLayout phoneCallButton = rootView.findViewById(id);
      if (phoneCallButton == null) {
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

      // The cast comes after all lookups, so a root of another type that has every id fails here
      // with ClassCastException instead of reaching the constructor.
      CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;

      // rootView is passed twice, once as the private root and once as coordinatorRoot, so both
      // fields refer to the same view.
      return new FragmentMapForAssignBinding((CoordinatorLayout) rootView, agentDetail, agentNameText, agentOrdersFrame, agentStatusIcon, assignButton, assignedCountLabel, assignedCountText, backButton, bottomSheet, connIndicator, descText, detailArrowIcon, horizontalGuide, indoorFloorList, indoorFloorListFrame, mapErrorFrame, mapErrorText, mapFrame, moveToAssignableOrderButton, orderList, orderListHeaderDivider, phoneCallButton, pickedUpCountLabel, pickedUpCountText, coordinatorRoot);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view, for example an id entry called mapErrorText, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as a NullPointerException carrying that name; nothing in bind catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates fresh views on each call and returns a binding for them; a null parent works only
   * when attachToParent is false.
   */
  public static FragmentMapForAssignBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns the layout's own root rather than
    // parent, which is what bind needs; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_map_for_assign, parent, false);
    // The view is added before bind runs, so if bind throws, the view stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Narrows the return type to CoordinatorLayout, so callers need no cast.
   */
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
