/*
 * Exposes the login agreement screen's checkbox, containers, header and proceed button as final
 * fields under a NestedScrollView root. inflate inflates the agreement layout, adds it to the
 * parent only when asked, and calls bind. bind resolves five children in field order and throws on
 * the first absent one before any binding is built. The binding keeps no state other than these
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class LoginAgreementBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final CheckBox agreeToAllCheckbox;

  public final LinearLayout agreeToAllFrame;

  public final LinearLayout agreementFrame;

  public final TextView headerText;

  public final Button proceedButton;

  private LoginAgreementBinding(NestedScrollView rootView, CheckBox agreeToAllCheckbox,
      LinearLayout agreeToAllFrame, LinearLayout agreementFrame, TextView headerText,
      Button proceedButton) {
    this.rootView = rootView;
    this.agreeToAllCheckbox = agreeToAllCheckbox;
    this.agreeToAllFrame = agreeToAllFrame;
    this.agreementFrame = agreementFrame;
    this.headerText = headerText;
    this.proceedButton = proceedButton;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The cast to NestedScrollView comes after all five lookups, so a root of another type passes
   * the id checks and fails only at the cast, with ClassCastException.
   */
  public static LoginAgreementBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.agreeToAllCheckbox;
      CheckBox agreeToAllCheckbox = rootView.findViewById(id);
      if (agreeToAllCheckbox == null) {
        break missingId;
      }

      id = R.id.agreeToAllFrame;
      LinearLayout agreeToAllFrame = rootView.findViewById(id);
      if (agreeToAllFrame == null) {
        break missingId;
      }

      id = R.id.agreementFrame;
      LinearLayout agreementFrame = rootView.findViewById(id);
      if (agreementFrame == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.proceedButton;
      Button proceedButton = rootView.findViewById(id);
      if (proceedButton == null) {
        break missingId;
      }

      return new LoginAgreementBinding((NestedScrollView) rootView, agreeToAllCheckbox,
          agreeToAllFrame, agreementFrame, headerText, proceedButton);
    }
    // A missing headerText here is reported under the same id name as in the stats header row,
    // since both lookups use R.id.headerText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LoginAgreementBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params to the root.
    View root = inflater.inflate(R.layout.fragment_login_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
