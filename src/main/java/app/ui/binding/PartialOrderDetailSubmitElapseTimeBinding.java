/*
 * Binds the partial_order_detail_submit_elapse_time layout, whose root must be a LinearLayout,
 * holding its two id-tagged ScalableTextView children plus the root itself; inflate creates the
 * views and bind resolves them or throws, naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

public final class PartialOrderDetailSubmitElapseTimeBinding implements ViewBinding {
  public final ScalableTextView assignedAgentLabel;

  /**
   * The same object as the private rootView, published as a public field.
   */
  public final LinearLayout rootLayout;

  public final ScalableTextView submittedAtElapseTimeText;

  private final LinearLayout rootView;

  private PartialOrderDetailSubmitElapseTimeBinding(LinearLayout rootView,
      ScalableTextView assignedAgentLabel, ScalableTextView submittedAtElapseTimeText,
      LinearLayout rootLayout) {
    this.rootView = rootView;
    this.assignedAgentLabel = assignedAgentLabel;
    this.submittedAtElapseTimeText = submittedAtElapseTimeText;
    this.rootLayout = rootLayout;
  }

  public static PartialOrderDetailSubmitElapseTimeBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.assignedAgentLabel;
      ScalableTextView assignedAgentLabel = rootView.findViewById(id);
      if (assignedAgentLabel == null) {
        break missingId;
      }

      id = R.id.submittedAtElapseTimeText;
      ScalableTextView submittedAtElapseTimeText = rootView.findViewById(id);
      if (submittedAtElapseTimeText == null) {
        break missingId;
      }

      // Cast after both lookups, so a root that is not a LinearLayout but has both ids fails here
      // with ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new PartialOrderDetailSubmitElapseTimeBinding((LinearLayout) rootView,
          assignedAgentLabel, submittedAtElapseTimeText, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PartialOrderDetailSubmitElapseTimeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the view is added to parent before bind, so it stays attached if
    // bind throws.
    View root = inflater.inflate(R.layout.partial_order_detail_submit_elapse_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
