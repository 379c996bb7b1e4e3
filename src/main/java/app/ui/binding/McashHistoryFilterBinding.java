/*
 * Gives typed access to the controls of the mcash history filter panel. These are two all-select
 * check boxes, a period section with four radio buttons and start and end text views, four status
 * check boxes and twelve type check boxes. The panel is either built by inflate or taken from an
 * existing tree by bind. bind locates and null-checks all twenty-four views before a binding
 * exists. The binding reads and sets no checked state or text, so any rule linking the all boxes
 * to the individual boxes, or making one period choice exclusive, is not enforced here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class McashHistoryFilterBinding implements ViewBinding {
  /**
   * Private root returned by getRoot as a LinearLayout. Fields, constructor parameters and lookups
   * all follow alphabetical order of name, so a new view is easiest to keep consistent when it is
   * placed at its alphabetical spot in all three.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * allStatusCheckBox and allTypeCheckBox sit beside the status and type groups below; nothing in
   * this class connects their checked state to the individual boxes.
   */
  @NonNull
  public final CheckBox allStatusCheckBox;

  @NonNull
  public final CheckBox allTypeCheckBox;

  /**
   * A plain TextView, not an input field; this class gives no date type or format for the period
   * start and end, so the meaning of their text is defined wherever it is set.
   */
  @NonNull
  public final TextView periodEndText;

  /**
   * Four period radio buttons, listed alphabetically rather than by length of range; nothing here
   * stops more than one being checked, so any single-choice behaviour has to come from the layout
   * or the caller.
   */
  @NonNull
  public final RadioButton periodManualButton;

  @NonNull
  public final RadioButton periodOneMonthButton;

  @NonNull
  public final RadioButton periodOneWeekButton;

  @NonNull
  public final TextView periodStartText;

  @NonNull
  public final RadioButton periodThreeMonthButton;

  /**
   * The four status boxes (completed, pending, processing, processing delayed) are separate fields
   * with no collection over them, so code that wants all status choices must list each field.
   */
  @NonNull
  public final CheckBox statusCompletedCheckBox;

  @NonNull
  public final CheckBox statusPendingCheckBox;

  @NonNull
  public final CheckBox statusProcessingCheckBox;

  @NonNull
  public final CheckBox statusProcessingDelayedCheckBox;

  /**
   * The twelve type check boxes, typeCancelOrderFeeCheckBox through typeStationFeeCheckBox, are
   * each looked up and null-checked in bind; a new box added to the layout without a field here is
   * simply left unbound and causes no error.
   */
  @NonNull
  public final CheckBox typeCancelOrderFeeCheckBox;

  @NonNull
  public final CheckBox typeClientChargeCheckBox;

  @NonNull
  public final CheckBox typeCompensationCheckBox;

  @NonNull
  public final CheckBox typeDeliveryFeeCheckBox;

  @NonNull
  public final CheckBox typeEtcCheckBox;

  @NonNull
  public final CheckBox typeFineCheckBox;

  @NonNull
  public final CheckBox typeGiveUpOrderCheckBox;

  @NonNull
  public final CheckBox typeLeaseCheckBox;

  @NonNull
  public final CheckBox typeMcashTransactionCheckBox;

  @NonNull
  public final CheckBox typePostAdjustmentCheckBox;

  @NonNull
  public final CheckBox typeRentalCheckBox;

  @NonNull
  public final CheckBox typeStationFeeCheckBox;

  /**
   * Eighteen of the twenty-five parameters share the CheckBox type, so the compiler cannot catch
   * two swapped arguments in the long call from bind; that call must match this order exactly.
   */
  private McashHistoryFilterBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox allStatusCheckBox, @NonNull CheckBox allTypeCheckBox,
      @NonNull TextView periodEndText, @NonNull RadioButton periodManualButton,
      @NonNull RadioButton periodOneMonthButton, @NonNull RadioButton periodOneWeekButton,
      @NonNull TextView periodStartText, @NonNull RadioButton periodThreeMonthButton,
      @NonNull CheckBox statusCompletedCheckBox, @NonNull CheckBox statusPendingCheckBox,
      @NonNull CheckBox statusProcessingCheckBox,
      @NonNull CheckBox statusProcessingDelayedCheckBox,
      @NonNull CheckBox typeCancelOrderFeeCheckBox, @NonNull CheckBox typeClientChargeCheckBox,
      @NonNull CheckBox typeCompensationCheckBox, @NonNull CheckBox typeDeliveryFeeCheckBox,
      @NonNull CheckBox typeEtcCheckBox, @NonNull CheckBox typeFineCheckBox,
      @NonNull CheckBox typeGiveUpOrderCheckBox, @NonNull CheckBox typeLeaseCheckBox,
      @NonNull CheckBox typeMcashTransactionCheckBox, @NonNull CheckBox typePostAdjustmentCheckBox,
      @NonNull CheckBox typeRentalCheckBox, @NonNull CheckBox typeStationFeeCheckBox) {
    this.rootView = rootView;
    this.allStatusCheckBox = allStatusCheckBox;
    this.allTypeCheckBox = allTypeCheckBox;
    this.periodEndText = periodEndText;
    this.periodManualButton = periodManualButton;
    this.periodOneMonthButton = periodOneMonthButton;
    this.periodOneWeekButton = periodOneWeekButton;
    this.periodStartText = periodStartText;
    this.periodThreeMonthButton = periodThreeMonthButton;
    this.statusCompletedCheckBox = statusCompletedCheckBox;
    this.statusPendingCheckBox = statusPendingCheckBox;
    this.statusProcessingCheckBox = statusProcessingCheckBox;
    this.statusProcessingDelayedCheckBox = statusProcessingDelayedCheckBox;
    this.typeCancelOrderFeeCheckBox = typeCancelOrderFeeCheckBox;
    this.typeClientChargeCheckBox = typeClientChargeCheckBox;
    this.typeCompensationCheckBox = typeCompensationCheckBox;
    this.typeDeliveryFeeCheckBox = typeDeliveryFeeCheckBox;
    this.typeEtcCheckBox = typeEtcCheckBox;
    this.typeFineCheckBox = typeFineCheckBox;
    this.typeGiveUpOrderCheckBox = typeGiveUpOrderCheckBox;
    this.typeLeaseCheckBox = typeLeaseCheckBox;
    this.typeMcashTransactionCheckBox = typeMcashTransactionCheckBox;
    this.typePostAdjustmentCheckBox = typePostAdjustmentCheckBox;
    this.typeRentalCheckBox = typeRentalCheckBox;
    this.typeStationFeeCheckBox = typeStationFeeCheckBox;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static McashHistoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The partial layout is inflated against parent without attaching, which lets parent supply
    // layout params; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.partial_mcash_history_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static McashHistoryFilterBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups follow the field order, so if several views are missing, the one reported is the
      // earliest here, starting with allStatusCheckBox.
      id = R.id.allStatusCheckBox;
      CheckBox allStatusCheckBox = rootView.findViewById(id);
      if (allStatusCheckBox == null) {
        break missingId;
      }

      id = R.id.allTypeCheckBox;
      CheckBox allTypeCheckBox = rootView.findViewById(id);
      if (allTypeCheckBox == null) {
        break missingId;
      }

      id = R.id.periodEndText;
      TextView periodEndText = rootView.findViewById(id);
      if (periodEndText == null) {
        break missingId;
      }

      id = R.id.periodManualButton;
      RadioButton periodManualButton = rootView.findViewById(id);
      if (periodManualButton == null) {
        break missingId;
      }

      id = R.id.periodOneMonthButton;
      RadioButton periodOneMonthButton = rootView.findViewById(id);
      if (periodOneMonthButton == null) {
        break missingId;
      }

      id = R.id.periodOneWeekButton;
      RadioButton periodOneWeekButton = rootView.findViewById(id);
      if (periodOneWeekButton == null) {
        break missingId;
      }

      id = R.id.periodStartText;
      TextView periodStartText = rootView.findViewById(id);
      if (periodStartText == null) {
        break missingId;
      }

      id = R.id.periodThreeMonthButton;
      RadioButton periodThreeMonthButton = rootView.findViewById(id);
      if (periodThreeMonthButton == null) {
        break missingId;
      }

      id = R.id.statusCompletedCheckBox;
      CheckBox statusCompletedCheckBox = rootView.findViewById(id);
      if (statusCompletedCheckBox == null) {
        break missingId;
      }

      id = R.id.statusPendingCheckBox;
      CheckBox statusPendingCheckBox = rootView.findViewById(id);
      if (statusPendingCheckBox == null) {
        break missingId;
      }

      id = R.id.statusProcessingCheckBox;
      CheckBox statusProcessingCheckBox = rootView.findViewById(id);
      if (statusProcessingCheckBox == null) {
        break missingId;
      }

      id = R.id.statusProcessingDelayedCheckBox;
      CheckBox statusProcessingDelayedCheckBox = rootView.findViewById(id);
      if (statusProcessingDelayedCheckBox == null) {
        break missingId;
      }

      id = R.id.typeCancelOrderFeeCheckBox;
      CheckBox typeCancelOrderFeeCheckBox = rootView.findViewById(id);
      if (typeCancelOrderFeeCheckBox == null) {
        break missingId;
      }

      id = R.id.typeClientChargeCheckBox;
      CheckBox typeClientChargeCheckBox = rootView.findViewById(id);
      if (typeClientChargeCheckBox == null) {
        break missingId;
      }

      id = R.id.typeCompensationCheckBox;
      CheckBox typeCompensationCheckBox = rootView.findViewById(id);
      if (typeCompensationCheckBox == null) {
        break missingId;
      }

      id = R.id.typeDeliveryFeeCheckBox;
      CheckBox typeDeliveryFeeCheckBox = rootView.findViewById(id);
      if (typeDeliveryFeeCheckBox == null) {
        break missingId;
      }

      id = R.id.typeEtcCheckBox;
      CheckBox typeEtcCheckBox = rootView.findViewById(id);
      if (typeEtcCheckBox == null) {
        break missingId;
      }

      id = R.id.typeFineCheckBox;
      CheckBox typeFineCheckBox = rootView.findViewById(id);
      if (typeFineCheckBox == null) {
        break missingId;
      }

      id = R.id.typeGiveUpOrderCheckBox;
      CheckBox typeGiveUpOrderCheckBox = rootView.findViewById(id);
      if (typeGiveUpOrderCheckBox == null) {
        break missingId;
      }

      id = R.id.typeLeaseCheckBox;
      CheckBox typeLeaseCheckBox = rootView.findViewById(id);
      if (typeLeaseCheckBox == null) {
        break missingId;
      }

      id = R.id.typeMcashTransactionCheckBox;
      CheckBox typeMcashTransactionCheckBox = rootView.findViewById(id);
      if (typeMcashTransactionCheckBox == null) {
        break missingId;
      }

      id = R.id.typePostAdjustmentCheckBox;
      CheckBox typePostAdjustmentCheckBox = rootView.findViewById(id);
      if (typePostAdjustmentCheckBox == null) {
        break missingId;
      }

      id = R.id.typeRentalCheckBox;
      CheckBox typeRentalCheckBox = rootView.findViewById(id);
      if (typeRentalCheckBox == null) {
        break missingId;
      }

      id = R.id.typeStationFeeCheckBox;
      CheckBox typeStationFeeCheckBox = rootView.findViewById(id);
      if (typeStationFeeCheckBox == null) {
        break missingId;
      }

      // Arguments follow constructor order. A ClassCastException here means the root is not a
      // LinearLayout, even though all twenty-four children were found.
      return new McashHistoryFilterBinding((LinearLayout) rootView, allStatusCheckBox, allTypeCheckBox, periodEndText, periodManualButton, periodOneMonthButton, periodOneWeekButton, periodStartText, periodThreeMonthButton, statusCompletedCheckBox, statusPendingCheckBox, statusProcessingCheckBox, statusProcessingDelayedCheckBox, typeCancelOrderFeeCheckBox, typeClientChargeCheckBox, typeCompensationCheckBox, typeDeliveryFeeCheckBox, typeEtcCheckBox, typeFineCheckBox, typeGiveUpOrderCheckBox, typeLeaseCheckBox, typeMcashTransactionCheckBox, typePostAdjustmentCheckBox, typeRentalCheckBox, typeStationFeeCheckBox);
    }
    // If typeLeaseCheckBox alone is absent, every earlier lookup succeeds and id still holds
    // R.id.typeLeaseCheckBox when the block is left, so the message ends in
    // package:id/typeLeaseCheckBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
