/*
 * Holds typed references to the views of the fragment_terminal_sync layout: two Buttons, one
 * ImageButton, two inner ConstraintLayouts and thirteen TextViews under a ConstraintLayout root.
 * inflate builds the tree from the layout resource and delegates to bind, which resolves each view
 * by ID and passes them all to the private constructor. An instance exists only when every view
 * was found; a missing one ends bind with an exception naming its ID. The class attaches no click
 * listeners; it only exposes the buttons so other code can.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

/**
 * Uses many of the same view IDs as the terminal info binding, such as textView_serial and
 * constraintLayout_sync_terminal_info, since view IDs are shared across an app's layouts; lookups
 * stay correct because each search is limited to this binding's own root.
 */
public final class FragmentTerminalSyncBinding implements ViewBinding {
  /**
   * The ConstraintLayout passed to bind, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three button fields are plain references; a listener set on them acts on the same view
   * objects that are shown on screen.
   */
  @NonNull
  public final Button buttonReadTerminalRegistrationQr;

  @NonNull
  public final Button buttonSyncResume;

  @NonNull
  public final ConstraintLayout constraintLayoutSyncManagementInfoBack;

  @NonNull
  public final ConstraintLayout constraintLayoutSyncTerminalInfo;

  @NonNull
  public final ImageButton imageButtonShowHelpWindow;

  @NonNull
  public final TextView textViewGroupName;

  @NonNull
  public final TextView textViewGroupNameLabel;

  @NonNull
  public final TextView textViewRegistrationTerminalInfo;

  @NonNull
  public final TextView textViewSerial;

  @NonNull
  public final TextView textViewSerialLabel;

  @NonNull
  public final TextView textViewServerIpAddress;

  @NonNull
  public final TextView textViewServerIpAddressLabel;

  @NonNull
  public final TextView textViewServerPort;

  @NonNull
  public final TextView textViewServerPortLabel;

  @NonNull
  public final TextView textViewTerminalName;

  @NonNull
  public final TextView textViewTerminalNameLabel;

  @NonNull
  public final TextView textViewTerminalNumber;

  @NonNull
  public final TextView textViewTerminalNumberLabel;

  /**
   * Private so that bind is the only place instances are made, which keeps every field non-null.
   */
  private FragmentTerminalSyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonReadTerminalRegistrationQr, @NonNull Button buttonSyncResume,
      @NonNull ConstraintLayout constraintLayoutSyncManagementInfoBack,
      @NonNull ConstraintLayout constraintLayoutSyncTerminalInfo,
      @NonNull ImageButton imageButtonShowHelpWindow, @NonNull TextView textViewGroupName,
      @NonNull TextView textViewGroupNameLabel, @NonNull TextView textViewRegistrationTerminalInfo,
      @NonNull TextView textViewSerial, @NonNull TextView textViewSerialLabel,
      @NonNull TextView textViewServerIpAddress, @NonNull TextView textViewServerIpAddressLabel,
      @NonNull TextView textViewServerPort, @NonNull TextView textViewServerPortLabel,
      @NonNull TextView textViewTerminalName, @NonNull TextView textViewTerminalNameLabel,
      @NonNull TextView textViewTerminalNumber, @NonNull TextView textViewTerminalNumberLabel) {
    this.rootView = rootView;
    this.buttonReadTerminalRegistrationQr = buttonReadTerminalRegistrationQr;
    this.buttonSyncResume = buttonSyncResume;
    this.constraintLayoutSyncManagementInfoBack = constraintLayoutSyncManagementInfoBack;
    this.constraintLayoutSyncTerminalInfo = constraintLayoutSyncTerminalInfo;
    this.imageButtonShowHelpWindow = imageButtonShowHelpWindow;
    this.textViewGroupName = textViewGroupName;
    this.textViewGroupNameLabel = textViewGroupNameLabel;
    this.textViewRegistrationTerminalInfo = textViewRegistrationTerminalInfo;
    this.textViewSerial = textViewSerial;
    this.textViewSerialLabel = textViewSerialLabel;
    this.textViewServerIpAddress = textViewServerIpAddress;
    this.textViewServerIpAddressLabel = textViewServerIpAddressLabel;
    this.textViewServerPort = textViewServerPort;
    this.textViewServerPortLabel = textViewServerPortLabel;
    this.textViewTerminalName = textViewTerminalName;
    this.textViewTerminalNameLabel = textViewTerminalNameLabel;
    this.textViewTerminalNumber = textViewTerminalNumber;
    this.textViewTerminalNumberLabel = textViewTerminalNumberLabel;
  }

  /**
   * Returns the stored root typed as ConstraintLayout rather than the View the ViewBinding
   * interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent and false means the root is inflated without layout params from any
   * container and is not attached anywhere.
   */
  @NonNull
  public static FragmentTerminalSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTerminalSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the parent is given only for layout params,
    // and attaching happens in the branch below.
    View root = inflater.inflate(R.layout.fragment_terminal_sync, parent, false);
    // Calling with attachToParent true and a null parent throws at addView, since the method does
    // not guard that combination.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTerminalSyncBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this block, skipping the return; id then holds the ID that
    // failed, which the code after the block turns into the error message.
    missingId: {
      // The buttons are looked up first, so a layout missing both button_sync_resume and
      // textView_serial is reported as missing button_sync_resume.
      id = R.id.button_read_terminal_registration_qr;
      Button buttonReadTerminalRegistrationQr = rootView.findViewById(id);
      if (buttonReadTerminalRegistrationQr == null) {
        break missingId;
      }

      id = R.id.button_sync_resume;
      Button buttonSyncResume = rootView.findViewById(id);
      if (buttonSyncResume == null) {
        break missingId;
      }

      id = R.id.constraintLayout_sync_management_info_back;
      ConstraintLayout constraintLayoutSyncManagementInfoBack = rootView.findViewById(id);
      if (constraintLayoutSyncManagementInfoBack == null) {
        break missingId;
      }

      id = R.id.constraintLayout_sync_terminal_info;
      ConstraintLayout constraintLayoutSyncTerminalInfo = rootView.findViewById(id);
      if (constraintLayoutSyncTerminalInfo == null) {
        break missingId;
      }

      // Declared as ImageButton, so the view with this ID must be an ImageButton or a subclass; a
      // different view type fails with ClassCastException at assignment rather than a missing-view
      // error.
      id = R.id.imageButton_show_help_window;
      ImageButton imageButtonShowHelpWindow = rootView.findViewById(id);
      if (imageButtonShowHelpWindow == null) {
        break missingId;
      }

      id = R.id.textView_group_name;
      TextView textViewGroupName = rootView.findViewById(id);
      if (textViewGroupName == null) {
        break missingId;
      }

      id = R.id.textView_group_name_label;
      TextView textViewGroupNameLabel = rootView.findViewById(id);
      if (textViewGroupNameLabel == null) {
        break missingId;
      }

      id = R.id.textView_registration_terminal_info;
      TextView textViewRegistrationTerminalInfo = rootView.findViewById(id);
      if (textViewRegistrationTerminalInfo == null) {
        break missingId;
      }

      id = R.id.textView_serial;
      TextView textViewSerial = rootView.findViewById(id);
      if (textViewSerial == null) {
        break missingId;
      }

      id = R.id.textView_serial_label;
      TextView textViewSerialLabel = rootView.findViewById(id);
      if (textViewSerialLabel == null) {
        break missingId;
      }

      id = R.id.textView_server_ip_address;
      TextView textViewServerIpAddress = rootView.findViewById(id);
      if (textViewServerIpAddress == null) {
        break missingId;
      }

      id = R.id.textView_server_ip_address_label;
      TextView textViewServerIpAddressLabel = rootView.findViewById(id);
      if (textViewServerIpAddressLabel == null) {
        break missingId;
      }

      id = R.id.textView_server_port;
      TextView textViewServerPort = rootView.findViewById(id);
      if (textViewServerPort == null) {
        break missingId;
      }

      id = R.id.textView_server_port_label;
      TextView textViewServerPortLabel = rootView.findViewById(id);
      if (textViewServerPortLabel == null) {
        break missingId;
      }

      id = R.id.textView_terminal_name;
      TextView textViewTerminalName = rootView.findViewById(id);
      if (textViewTerminalName == null) {
        break missingId;
      }

      id = R.id.textView_terminal_name_label;
      TextView textViewTerminalNameLabel = rootView.findViewById(id);
      if (textViewTerminalNameLabel == null) {
        break missingId;
      }

      id = R.id.textView_terminal_number;
      TextView textViewTerminalNumber = rootView.findViewById(id);
      if (textViewTerminalNumber == null) {
        break missingId;
      }

      id = R.id.textView_terminal_number_label;
      TextView textViewTerminalNumberLabel = rootView.findViewById(id);
      if (textViewTerminalNumberLabel == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout fails only after all
      // eighteen child lookups have passed.
      return new FragmentTerminalSyncBinding((ConstraintLayout) rootView,
          buttonReadTerminalRegistrationQr, buttonSyncResume,
          constraintLayoutSyncManagementInfoBack, constraintLayoutSyncTerminalInfo,
          imageButtonShowHelpWindow, textViewGroupName, textViewGroupNameLabel,
          textViewRegistrationTerminalInfo, textViewSerial, textViewSerialLabel,
          textViewServerIpAddress, textViewServerIpAddressLabel, textViewServerPort,
          textViewServerPortLabel, textViewTerminalName, textViewTerminalNameLabel,
          textViewTerminalNumber, textViewTerminalNumberLabel);
    }
    // For a missing imageButton_show_help_window the message ends in
    // ":id/imageButton_show_help_window" after the package name, because getResourceName returns
    // the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
