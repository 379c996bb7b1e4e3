/*
 * Binds the permission layout, a NestedScrollView root with two header texts, a permission frame
 * and two buttons, into fields that code showing the screen can read. inflate creates the tree and
 * hands it to bind. bind checks the five children in a fixed order and either returns a complete
 * binding or throws, so it never yields a partly filled one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class PermissionBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final Button detailButton;

  public final TextView headerText;

  public final LinearLayout permissionFrame;

  public final Button proceedButton;

  public final TextView subHeaderText;

  private PermissionBinding(NestedScrollView rootView, Button detailButton, TextView headerText,
      LinearLayout permissionFrame, Button proceedButton, TextView subHeaderText) {
    this.rootView = rootView;
    this.detailButton = detailButton;
    this.headerText = headerText;
    this.permissionFrame = permissionFrame;
    this.proceedButton = proceedButton;
    this.subHeaderText = subHeaderText;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static PermissionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached makes the inflater return the new root. With attachToParent true, a
    // non-null parent is required.
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PermissionBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and ends in the
    // exception below.
    int id;
    missingId: {
      id = R.id.detailButton;
      Button detailButton = rootView.findViewById(id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.permissionFrame;
      LinearLayout permissionFrame = rootView.findViewById(id);
      if (permissionFrame == null) {
        break missingId;
      }

      id = R.id.proceedButton;
      Button proceedButton = rootView.findViewById(id);
      if (proceedButton == null) {
        break missingId;
      }

      id = R.id.subHeaderText;
      TextView subHeaderText = rootView.findViewById(id);
      if (subHeaderText == null) {
        break missingId;
      }

      // The root's type is checked only here, after all five children are found. A wrong root type
      // therefore surfaces as a ClassCastException rather than the missing-view message.
      return new PermissionBinding((NestedScrollView) rootView, detailButton, headerText,
          permissionFrame, proceedButton, subHeaderText);
    }
    // getResourceName turns the failed id into its resource name. Because lookups stop at the
    // first null, only the first missing view in order is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
