/*
 * Collects typed references to the seventeen child views of the drawer menu layout, whose root is
 * a NestedScrollView. Unlike the other bindings in this package it has no inflate method, so a
 * caller must already hold an inflated view tree and pass its root to bind. bind looks up each id
 * in a fixed order. It returns a binding with every reference set, or throws naming the first
 * missing id. The object stores references only and reads or changes no view state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melvarel.managerapp.R;

public final class DrawerMenuBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView agentListButton;

  @NonNull
  public final ConstraintLayout drawerHeaderFrame;

  /**
   * inquiryCallButton and noticeButton are held as LinearLayout containers, not as TextViews, so
   * any text or image inside them is not exposed by this binding and would need its own lookup.
   */
  @NonNull
  public final LinearLayout inquiryCallButton;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView mcashAccountingButton;

  @NonNull
  public final TextView mcashHistoryButton;

  @NonNull
  public final TextView mcashTransactionButton;

  @NonNull
  public final TextView myInfoButton;

  @NonNull
  public final TextView myMcashInfoButton;

  @NonNull
  public final LinearLayout noticeButton;

  @NonNull
  public final ImageView noticeNewBadge;

  @NonNull
  public final TextView settingsButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView storeNoticeButton;

  @NonNull
  public final TextView weatherChargeHistoryButton;

  /**
   * Both the switch and weatherChargeSwitchFrame are exposed, so a caller can act on the control
   * itself or on its FrameLayout container independently.
   */
  @NonNull
  public final SwitchCompat weatherChargeSwitch;

  @NonNull
  public final FrameLayout weatherChargeSwitchFrame;

  /**
   * Ten of these parameters are TextView, so swapping two of them in the call from bind would
   * still compile and silently attach the wrong views; this order and the call below must stay in
   * step.
   */
  private DrawerMenuBinding(@NonNull NestedScrollView rootView, @NonNull TextView agentListButton,
      @NonNull ConstraintLayout drawerHeaderFrame, @NonNull LinearLayout inquiryCallButton,
      @NonNull ImageView logoImageView, @NonNull TextView mcashAccountingButton,
      @NonNull TextView mcashHistoryButton, @NonNull TextView mcashTransactionButton,
      @NonNull TextView myInfoButton, @NonNull TextView myMcashInfoButton,
      @NonNull LinearLayout noticeButton, @NonNull ImageView noticeNewBadge,
      @NonNull TextView settingsButton, @NonNull TextView statusText,
      @NonNull TextView storeNoticeButton, @NonNull TextView weatherChargeHistoryButton,
      @NonNull SwitchCompat weatherChargeSwitch, @NonNull FrameLayout weatherChargeSwitchFrame) {
    this.rootView = rootView;
    this.agentListButton = agentListButton;
    this.drawerHeaderFrame = drawerHeaderFrame;
    this.inquiryCallButton = inquiryCallButton;
    this.logoImageView = logoImageView;
    this.mcashAccountingButton = mcashAccountingButton;
    this.mcashHistoryButton = mcashHistoryButton;
    this.mcashTransactionButton = mcashTransactionButton;
    this.myInfoButton = myInfoButton;
    this.myMcashInfoButton = myMcashInfoButton;
    this.noticeButton = noticeButton;
    this.noticeNewBadge = noticeNewBadge;
    this.settingsButton = settingsButton;
    this.statusText = statusText;
    this.storeNoticeButton = storeNoticeButton;
    this.weatherChargeHistoryButton = weatherChargeHistoryButton;
    this.weatherChargeSwitch = weatherChargeSwitch;
    this.weatherChargeSwitchFrame = weatherChargeSwitchFrame;
  }

  @NonNull
  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in the listed order, so when several ids are missing the error names the
      // earliest one; if every view is absent, the message names agentListButton.
      id = R.id.agentListButton;
      TextView agentListButton = rootView.findViewById(id);
      if (agentListButton == null) {
        break missingId;
      }

      id = R.id.drawerHeaderFrame;
      ConstraintLayout drawerHeaderFrame = rootView.findViewById(id);
      if (drawerHeaderFrame == null) {
        break missingId;
      }

      id = R.id.inquiryCallButton;
      LinearLayout inquiryCallButton = rootView.findViewById(id);
      if (inquiryCallButton == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = rootView.findViewById(id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.mcashAccountingButton;
      TextView mcashAccountingButton = rootView.findViewById(id);
      if (mcashAccountingButton == null) {
        break missingId;
      }

      id = R.id.mcashHistoryButton;
      TextView mcashHistoryButton = rootView.findViewById(id);
      if (mcashHistoryButton == null) {
        break missingId;
      }

      id = R.id.mcashTransactionButton;
      TextView mcashTransactionButton = rootView.findViewById(id);
      if (mcashTransactionButton == null) {
        break missingId;
      }

      id = R.id.myInfoButton;
      TextView myInfoButton = rootView.findViewById(id);
      if (myInfoButton == null) {
        break missingId;
      }

      id = R.id.myMcashInfoButton;
      TextView myMcashInfoButton = rootView.findViewById(id);
      if (myMcashInfoButton == null) {
        break missingId;
      }

      id = R.id.noticeButton;
      LinearLayout noticeButton = rootView.findViewById(id);
      if (noticeButton == null) {
        break missingId;
      }

      id = R.id.noticeNewBadge;
      ImageView noticeNewBadge = rootView.findViewById(id);
      if (noticeNewBadge == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      TextView settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.storeNoticeButton;
      TextView storeNoticeButton = rootView.findViewById(id);
      if (storeNoticeButton == null) {
        break missingId;
      }

      id = R.id.weatherChargeHistoryButton;
      TextView weatherChargeHistoryButton = rootView.findViewById(id);
      if (weatherChargeHistoryButton == null) {
        break missingId;
      }

      id = R.id.weatherChargeSwitch;
      SwitchCompat weatherChargeSwitch = rootView.findViewById(id);
      if (weatherChargeSwitch == null) {
        break missingId;
      }

      id = R.id.weatherChargeSwitchFrame;
      FrameLayout weatherChargeSwitchFrame = rootView.findViewById(id);
      if (weatherChargeSwitchFrame == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a NestedScrollView, even after all
      // seventeen children were found.
      return new DrawerMenuBinding((NestedScrollView) rootView, agentListButton, drawerHeaderFrame,
          inquiryCallButton, logoImageView, mcashAccountingButton, mcashHistoryButton,
          mcashTransactionButton, myInfoButton, myMcashInfoButton, noticeButton, noticeNewBadge,
          settingsButton, statusText, storeNoticeButton, weatherChargeHistoryButton,
          weatherChargeSwitch, weatherChargeSwitchFrame);
    }
    // getResourceName turns the int id into package:type/entry form, so an absent switch is
    // reported as package:id/weatherChargeSwitch rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
