/*
 * Binds the partial_order_detail_price layout, whose root is a LinearLayout, to an object of typed
 * final references to its id-tagged views. inflate builds the tree and passes its root to bind.
 * bind resolves the ids in a fixed order inside a labeled block and throws, naming the first id it
 * cannot find. Four of the lookups fetch plain views that are handed to
 * ScalableTextViewBinding.bind rather than used directly. getRoot returns the root LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

import net.fenvinex.android.lastmile.common.common.widget.ScalableTextView;

/**
 * Constructed only from bind, so any instance has had all of its view lookups succeed.
 */
public final class PartialOrderDetailPriceBinding implements ViewBinding {
  /**
   * Typed as LinearLayout; the element with this id must be a LinearLayout or a subclass, or the
   * assignment in bind throws ClassCastException before the null check.
   */
  public final LinearLayout agentFeeLabel;

  /**
   * The ScalableTextView fields follow the same rule: an element of another class under the same
   * id fails in bind with ClassCastException.
   */
  public final ScalableTextView agentFeePostfix;

  public final LinearLayout agentFeeTotal;

  public final TextView agentFeeTotalText;

  public final ScalableTextView agentPurchasePermitBadge;

  public final LinearLayout billingAmountLabel;

  public final ScalableTextView billingAmountPayMethodBadge;

  public final ScalableTextView billingAmountPayTimeBadge;

  public final TextView billingAmountText;

  public final ScalableTextView deliveryFeeLabel;

  public final ScalableTextView deliveryFeePostfix;

  public final TextView deliveryFeeText;

  public final ScalableTextView distanceLabel;

  public final TextView distanceText;

  public final ScalableTextView extraChargeBadge;

  public final ConstraintLayout extraChargeDetailButton;

  public final ImageView extraChargeIcon;

  /**
   * Private and the same object bind received; it is reachable only through getRoot.
   */
  private final LinearLayout rootView;

  /**
   * Called only by bind, with the views bind has looked up and checked for null.
   */
  private PartialOrderDetailPriceBinding(LinearLayout rootView, LinearLayout agentFeeLabel,
      ScalableTextView agentFeePostfix, LinearLayout agentFeeTotal, TextView agentFeeTotalText,
      ScalableTextViewBinding agentFeeUpdatedField,
      ScalableTextView agentPurchasePermitBadge, LinearLayout billingAmountLabel,
      ScalableTextView billingAmountPayMethodBadge,
      ScalableTextView billingAmountPayTimeBadge, TextView billingAmountText,
      ScalableTextViewBinding billingAmountUpdatedField,
      ScalableTextView deliveryFeeLabel, ScalableTextView deliveryFeePostfix,
      TextView deliveryFeeText, ScalableTextViewBinding deliveryFeeUpdatedField,
      ScalableTextView distanceLabel, TextView distanceText,
      ScalableTextViewBinding distanceUpdatedField, ScalableTextView extraChargeBadge,
      ConstraintLayout extraChargeDetailButton, ImageView extraChargeIcon) {
    this.rootView = rootView;
    this.agentFeeLabel = agentFeeLabel;
    this.agentFeePostfix = agentFeePostfix;
    this.agentFeeTotal = agentFeeTotal;
    this.agentFeeTotalText = agentFeeTotalText;
    this.agentPurchasePermitBadge = agentPurchasePermitBadge;
    this.billingAmountLabel = billingAmountLabel;
    this.billingAmountPayMethodBadge = billingAmountPayMethodBadge;
    this.billingAmountPayTimeBadge = billingAmountPayTimeBadge;
    this.billingAmountText = billingAmountText;
    this.deliveryFeeLabel = deliveryFeeLabel;
    this.deliveryFeePostfix = deliveryFeePostfix;
    this.deliveryFeeText = deliveryFeeText;
    this.distanceLabel = distanceLabel;
    this.distanceText = distanceText;
    this.extraChargeBadge = extraChargeBadge;
    this.extraChargeDetailButton = extraChargeDetailButton;
    this.extraChargeIcon = extraChargeIcon;
  }

  /**
   * Walks the ids in a fixed order; the first null lookup skips the rest, including any remaining
   * ScalableTextViewBinding.bind calls, and ends in the exception below.
   */
  public static PartialOrderDetailPriceBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.agentFeeLabel;
      LinearLayout agentFeeLabel = rootView.findViewById(id);
      if (agentFeeLabel == null) {
        break missingId;
      }

      id = R.id.agentFeePostfix;
      ScalableTextView agentFeePostfix = rootView.findViewById(id);
      if (agentFeePostfix == null) {
        break missingId;
      }

      id = R.id.agentFeeTotal;
      LinearLayout agentFeeTotal = rootView.findViewById(id);
      if (agentFeeTotal == null) {
        break missingId;
      }

      id = R.id.agentFeeTotalText;
      TextView agentFeeTotalText = rootView.findViewById(id);
      if (agentFeeTotalText == null) {
        break missingId;
      }

      // Fetched as plain View because it is only passed on to ScalableTextViewBinding.bind; the
      // null check comes first, so that call never receives null from here.
      id = R.id.agentFeeUpdatedFieldText;
      View agentFeeUpdatedFieldText = rootView.findViewById(id);
      if (agentFeeUpdatedFieldText == null) {
        break missingId;
      }
      // Runs between lookups, so it executes only when every earlier id was found.
      ScalableTextViewBinding agentFeeUpdatedField = ScalableTextViewBinding.bind(agentFeeUpdatedFieldText);

      id = R.id.agentPurchasePermitBadge;
      ScalableTextView agentPurchasePermitBadge = rootView.findViewById(id);
      if (agentPurchasePermitBadge == null) {
        break missingId;
      }

      id = R.id.billingAmountLabel;
      LinearLayout billingAmountLabel = rootView.findViewById(id);
      if (billingAmountLabel == null) {
        break missingId;
      }

      id = R.id.billingAmountPayMethodBadge;
      ScalableTextView billingAmountPayMethodBadge = rootView.findViewById(id);
      if (billingAmountPayMethodBadge == null) {
        break missingId;
      }

      id = R.id.billingAmountPayTimeBadge;
      ScalableTextView billingAmountPayTimeBadge = rootView.findViewById(id);
      if (billingAmountPayTimeBadge == null) {
        break missingId;
      }

      id = R.id.billingAmountText;
      TextView billingAmountText = rootView.findViewById(id);
      if (billingAmountText == null) {
        break missingId;
      }

      // Same pattern as the agent fee field: the id names the included view, which is checked for
      // null before wrapping.
      id = R.id.billingAmountUpdatedFieldText;
      View billingAmountUpdatedFieldText = rootView.findViewById(id);
      if (billingAmountUpdatedFieldText == null) {
        break missingId;
      }
      ScalableTextViewBinding billingAmountUpdatedField = ScalableTextViewBinding.bind(billingAmountUpdatedFieldText);

      id = R.id.deliveryFeeLabel;
      ScalableTextView deliveryFeeLabel = rootView.findViewById(id);
      if (deliveryFeeLabel == null) {
        break missingId;
      }

      id = R.id.deliveryFeePostfix;
      ScalableTextView deliveryFeePostfix = rootView.findViewById(id);
      if (deliveryFeePostfix == null) {
        break missingId;
      }

      id = R.id.deliveryFeeText;
      TextView deliveryFeeText = rootView.findViewById(id);
      if (deliveryFeeText == null) {
        break missingId;
      }

      id = R.id.deliveryFeeUpdatedFieldText;
      View deliveryFeeUpdatedFieldText = rootView.findViewById(id);
      if (deliveryFeeUpdatedFieldText == null) {
        break missingId;
      }
      ScalableTextViewBinding deliveryFeeUpdatedField = ScalableTextViewBinding.bind(deliveryFeeUpdatedFieldText);

      id = R.id.distanceLabel;
      ScalableTextView distanceLabel = rootView.findViewById(id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.distanceText;
      TextView distanceText = rootView.findViewById(id);
      if (distanceText == null) {
        break missingId;
      }

      // Last of the four wrapped lookups; like the others, it is null-checked before
      // ScalableTextViewBinding.bind.
      id = R.id.distanceUpdatedFieldText;
      View distanceUpdatedFieldText = rootView.findViewById(id);
      if (distanceUpdatedFieldText == null) {
        break missingId;
      }
      ScalableTextViewBinding distanceUpdatedField = ScalableTextViewBinding.bind(distanceUpdatedFieldText);

      id = R.id.extraChargeBadge;
      ScalableTextView extraChargeBadge = rootView.findViewById(id);
      if (extraChargeBadge == null) {
        break missingId;
      }

      id = R.id.extraChargeDetailButton;
      ConstraintLayout extraChargeDetailButton = rootView.findViewById(id);
      if (extraChargeDetailButton == null) {
        break missingId;
      }

      id = R.id.extraChargeIcon;
      ImageView extraChargeIcon = rootView.findViewById(id);
      if (extraChargeIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups, so a root of another type
      // that has every id fails with ClassCastException.
      return new PartialOrderDetailPriceBinding((LinearLayout) rootView, agentFeeLabel,
          agentFeePostfix, agentFeeTotal, agentFeeTotalText, agentFeeUpdatedField,
          agentPurchasePermitBadge, billingAmountLabel, billingAmountPayMethodBadge,
          billingAmountPayTimeBadge, billingAmountText, billingAmountUpdatedField, deliveryFeeLabel,
          deliveryFeePostfix, deliveryFeeText, deliveryFeeUpdatedField, distanceLabel, distanceText,
          distanceUpdatedField, extraChargeBadge, extraChargeDetailButton, extraChargeIcon);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null, and
    // getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PartialOrderDetailPriceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout root for bind; parent only
    // supplies layout parameters unless attachToParent is true, in which case it must be non-null.
    View root = inflater.inflate(R.layout.partial_order_detail_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the root with its narrow LinearLayout type, so callers need no cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
