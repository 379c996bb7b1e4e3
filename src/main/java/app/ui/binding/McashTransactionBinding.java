/*
 * Gives a fragment typed access to thirty-one views of a transaction form laid out under a
 * CoordinatorLayout, including amount, account, transfer target and fee views plus error, app bar
 * and connectivity views. inflate creates the layout root and passes it to bind, which looks up
 * each child id in alphabetical order. The first id it cannot find ends the lookup with a
 * NullPointerException naming it. Only bind calls the private constructor, so every public field
 * of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvarel.managerapp.R;
import com.melvarel.managerapp.v3.common.widget.LoggableConnectivityIndicator;

public final class McashTransactionBinding implements ViewBinding {
  /**
   * The CoordinatorLayout given to bind; reachable only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as a plain View, so the layout may use any view class under this id and callers get only
   * View methods.
   */
  @NonNull
  public final View accountHolderDivider;

  @NonNull
  public final TextView accountHolderNameText;

  @NonNull
  public final TextView accountNumberText;

  @NonNull
  public final Button allDepositButton;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView bankNameText;

  @NonNull
  public final LoggableConnectivityIndicator connectivityIndicator;

  @NonNull
  public final NestedScrollView contentView;

  /**
   * Both the amount text and the frame around it are exposed, so the frame and the text inside it
   * can be changed independently.
   */
  @NonNull
  public final TextView depositMcashAmountText;

  @NonNull
  public final LinearLayout depositMcashFrame;

  @NonNull
  public final TextView errorText;

  /**
   * The error LinearLayout and its text are separate fields, found under their own ids.
   */
  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout formFrame;

  @NonNull
  public final ConstraintLayout headerFrame;

  @NonNull
  public final TextView mcashDeductionAmountText;

  @NonNull
  public final TextView mcashDelayHeader;

  @NonNull
  public final View mcashTypeDivider;

  /**
   * Like the deposit pair, the pending amount text and its frame are two separate fields.
   */
  @NonNull
  public final TextView pendingMcashAmountText;

  @NonNull
  public final LinearLayout pendingMcashFrame;

  @NonNull
  public final Button requestButton;

  @NonNull
  public final Button searchTargetButton;

  /**
   * A FrameLayout kept apart from the EditText transferTargetText, so the frame and the text field
   * can be handled on their own.
   */
  @NonNull
  public final FrameLayout searchTargetTextFrame;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView transferFeeDescText;

  @NonNull
  public final LinearLayout transferTargetFrame;

  @NonNull
  public final EditText transferTargetText;

  /**
   * Typed as Button, so a RadioButton in the layout fits because it extends Button, but callers
   * need a cast to reach checked state; withdrawRadioButton is typed the same way.
   */
  @NonNull
  public final Button transferToAgentRadioButton;

  @NonNull
  public final LinearLayout withdrawAccountFrame;

  @NonNull
  public final TextView withdrawFeeText;

  @NonNull
  public final Button withdrawRadioButton;

  /**
   * Private, so only bind can create an instance, and only after every lookup has succeeded; the
   * arguments come in the same order as the fields.
   */
  private McashTransactionBinding(@NonNull CoordinatorLayout rootView, @NonNull View accountHolderDivider,
      @NonNull TextView accountHolderNameText, @NonNull TextView accountNumberText,
      @NonNull Button allDepositButton, @NonNull EditText amountInput, @NonNull AppBarLayout appBar,
      @NonNull TextView bankNameText, @NonNull LoggableConnectivityIndicator connectivityIndicator,
      @NonNull NestedScrollView contentView, @NonNull TextView depositMcashAmountText,
      @NonNull LinearLayout depositMcashFrame, @NonNull TextView errorText,
      @NonNull LinearLayout errorView, @NonNull LinearLayout formFrame,
      @NonNull ConstraintLayout headerFrame, @NonNull TextView mcashDeductionAmountText,
      @NonNull TextView mcashDelayHeader, @NonNull View mcashTypeDivider,
      @NonNull TextView pendingMcashAmountText, @NonNull LinearLayout pendingMcashFrame,
      @NonNull Button requestButton, @NonNull Button searchTargetButton,
      @NonNull FrameLayout searchTargetTextFrame, @NonNull Toolbar toolbar,
      @NonNull TextView transferFeeDescText, @NonNull LinearLayout transferTargetFrame,
      @NonNull EditText transferTargetText, @NonNull Button transferToAgentRadioButton,
      @NonNull LinearLayout withdrawAccountFrame, @NonNull TextView withdrawFeeText,
      @NonNull Button withdrawRadioButton) {
    this.rootView = rootView;
    this.accountHolderDivider = accountHolderDivider;
    this.accountHolderNameText = accountHolderNameText;
    this.accountNumberText = accountNumberText;
    this.allDepositButton = allDepositButton;
    this.amountInput = amountInput;
    this.appBar = appBar;
    this.bankNameText = bankNameText;
    this.connectivityIndicator = connectivityIndicator;
    this.contentView = contentView;
    this.depositMcashAmountText = depositMcashAmountText;
    this.depositMcashFrame = depositMcashFrame;
    this.errorText = errorText;
    this.errorView = errorView;
    this.formFrame = formFrame;
    this.headerFrame = headerFrame;
    this.mcashDeductionAmountText = mcashDeductionAmountText;
    this.mcashDelayHeader = mcashDelayHeader;
    this.mcashTypeDivider = mcashTypeDivider;
    this.pendingMcashAmountText = pendingMcashAmountText;
    this.pendingMcashFrame = pendingMcashFrame;
    this.requestButton = requestButton;
    this.searchTargetButton = searchTargetButton;
    this.searchTargetTextFrame = searchTargetTextFrame;
    this.toolbar = toolbar;
    this.transferFeeDescText = transferFeeDescText;
    this.transferTargetFrame = transferTargetFrame;
    this.transferTargetText = transferTargetText;
    this.transferToAgentRadioButton = transferToAgentRadioButton;
    this.withdrawAccountFrame = withdrawAccountFrame;
    this.withdrawFeeText = withdrawFeeText;
    this.withdrawRadioButton = withdrawRadioButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root on each call; inflate has already added it to the parent when
    // attachToParent was true.
    return rootView;
  }

  @NonNull
  public static McashTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root and not the parent, which
    // bind needs for its cast; attachToParent true then adds it and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mcash_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already inflated from this layout; findViewById searches the whole
   * subtree of rootView, so nested children are found too.
   */
  @NonNull
  public static McashTransactionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is updated before each lookup so that a break leaves it pointing at the failed view; with
    // all thirty-one views present the block returns and the code after it never runs.
    missingId: {
      id = R.id.accountHolderDivider;
      View accountHolderDivider = rootView.findViewById(id);
      if (accountHolderDivider == null) {
        break missingId;
      }

      id = R.id.accountHolderNameText;
      TextView accountHolderNameText = rootView.findViewById(id);
      if (accountHolderNameText == null) {
        break missingId;
      }

      id = R.id.accountNumberText;
      TextView accountNumberText = rootView.findViewById(id);
      if (accountNumberText == null) {
        break missingId;
      }

      id = R.id.allDepositButton;
      Button allDepositButton = rootView.findViewById(id);
      if (allDepositButton == null) {
        break missingId;
      }

      id = R.id.amountInput;
      EditText amountInput = rootView.findViewById(id);
      if (amountInput == null) {
        break missingId;
      }

      // The layout id is appbar in lower case while the field is appBar; renaming either one means
      // changing this lookup.
      id = R.id.appbar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bankNameText;
      TextView bankNameText = rootView.findViewById(id);
      if (bankNameText == null) {
        break missingId;
      }

      // A view with this id of another class throws ClassCastException at this assignment, before
      // the null check is reached.
      id = R.id.connectivityIndicator;
      LoggableConnectivityIndicator connectivityIndicator = rootView.findViewById(id);
      if (connectivityIndicator == null) {
        break missingId;
      }

      id = R.id.contentView;
      NestedScrollView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.depositMcashAmountText;
      TextView depositMcashAmountText = rootView.findViewById(id);
      if (depositMcashAmountText == null) {
        break missingId;
      }

      id = R.id.depositMcashFrame;
      LinearLayout depositMcashFrame = rootView.findViewById(id);
      if (depositMcashFrame == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorView;
      LinearLayout errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.formFrame;
      LinearLayout formFrame = rootView.findViewById(id);
      if (formFrame == null) {
        break missingId;
      }

      id = R.id.headerFrame;
      ConstraintLayout headerFrame = rootView.findViewById(id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.mcashDeductionAmountText;
      TextView mcashDeductionAmountText = rootView.findViewById(id);
      if (mcashDeductionAmountText == null) {
        break missingId;
      }

      id = R.id.mcashDelayHeader;
      TextView mcashDelayHeader = rootView.findViewById(id);
      if (mcashDelayHeader == null) {
        break missingId;
      }

      id = R.id.mcashTypeDivider;
      View mcashTypeDivider = rootView.findViewById(id);
      if (mcashTypeDivider == null) {
        break missingId;
      }

      id = R.id.pendingMcashAmountText;
      TextView pendingMcashAmountText = rootView.findViewById(id);
      if (pendingMcashAmountText == null) {
        break missingId;
      }

      id = R.id.pendingMcashFrame;
      LinearLayout pendingMcashFrame = rootView.findViewById(id);
      if (pendingMcashFrame == null) {
        break missingId;
      }

      id = R.id.requestButton;
      Button requestButton = rootView.findViewById(id);
      if (requestButton == null) {
        break missingId;
      }

      id = R.id.searchTargetButton;
      Button searchTargetButton = rootView.findViewById(id);
      if (searchTargetButton == null) {
        break missingId;
      }

      id = R.id.searchTargetTextFrame;
      FrameLayout searchTargetTextFrame = rootView.findViewById(id);
      if (searchTargetTextFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transferFeeDescText;
      TextView transferFeeDescText = rootView.findViewById(id);
      if (transferFeeDescText == null) {
        break missingId;
      }

      id = R.id.transferTargetFrame;
      LinearLayout transferTargetFrame = rootView.findViewById(id);
      if (transferTargetFrame == null) {
        break missingId;
      }

      id = R.id.transferTargetText;
      EditText transferTargetText = rootView.findViewById(id);
      if (transferTargetText == null) {
        break missingId;
      }

      id = R.id.transferToAgentRadioButton;
      Button transferToAgentRadioButton = rootView.findViewById(id);
      if (transferToAgentRadioButton == null) {
        break missingId;
      }

      id = R.id.withdrawAccountFrame;
      LinearLayout withdrawAccountFrame = rootView.findViewById(id);
      if (withdrawAccountFrame == null) {
        break missingId;
      }

      id = R.id.withdrawFeeText;
      TextView withdrawFeeText = rootView.findViewById(id);
      if (withdrawFeeText == null) {
        break missingId;
      }

      id = R.id.withdrawRadioButton;
      Button withdrawRadioButton = rootView.findViewById(id);
      if (withdrawRadioButton == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a layout missing a child reports that child even
      // when the root type is also wrong.
      return new McashTransactionBinding((CoordinatorLayout) rootView, accountHolderDivider,
          accountHolderNameText, accountNumberText, allDepositButton, amountInput, appBar,
          bankNameText, connectivityIndicator, contentView, depositMcashAmountText,
          depositMcashFrame, errorText, errorView, formFrame, headerFrame, mcashDeductionAmountText,
          mcashDelayHeader, mcashTypeDivider, pendingMcashAmountText, pendingMcashFrame,
          requestButton, searchTargetButton, searchTargetTextFrame, toolbar, transferFeeDescText,
          transferTargetFrame, transferTargetText, transferToAgentRadioButton, withdrawAccountFrame,
          withdrawFeeText, withdrawRadioButton);
    }
    // For a missing withdrawFeeText, the message ends with that view's full name in
    // package:id/withdrawFeeText form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object exists, so no partly filled binding can escape.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
