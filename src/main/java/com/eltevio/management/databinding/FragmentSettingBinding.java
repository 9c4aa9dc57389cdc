/*
 * Binds twenty-one views of the fragment_setting layout to typed fields: two buttons, two nested
 * constraint layouts, five edit texts and twelve text views. Both inflate overloads create the
 * layout without letting the inflater attach it, optionally add it to the parent, and pass the
 * root to bind. bind looks up every view by id in a fixed order and constructs the binding only if
 * all twenty-one are present. Otherwise it throws with the name of the first missing id. No state
 * is shared beyond the view references set once in the constructor.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

/**
 * Only bind creates instances, and only after each of the twenty-one lookups has returned
 * non-null, so no field is ever null.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonManagementAgain;

  @NonNull
  public final Button buttonUpdate;

  /**
   * This nested layout and the next one are looked up by id under the root like any leaf view; the
   * binding treats them only as views and does not search inside them separately.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutSyncManagementInfo;

  @NonNull
  public final ConstraintLayout constraintLayoutSyncManagementInfoBack;

  /**
   * The four address parts are separate EditText fields with their own ids; nothing in this class
   * joins or checks their text.
   */
  @NonNull
  public final EditText editTextServerIpAddress1;

  @NonNull
  public final EditText editTextServerIpAddress2;

  @NonNull
  public final EditText editTextServerIpAddress3;

  @NonNull
  public final EditText editTextServerIpAddress4;

  /**
   * Only the task port is an EditText; the data and sync port fields below are plain TextViews
   * found by their own ids.
   */
  @NonNull
  public final EditText editTextServerPortTask;

  /**
   * The three separator views are ordinary TextViews with separate ids, each of which must be
   * present or bind fails.
   */
  @NonNull
  public final TextView textViewIpSeparator1;

  @NonNull
  public final TextView textViewIpSeparator2;

  @NonNull
  public final TextView textViewIpSeparator3;

  @NonNull
  public final TextView textViewManagementInfo;

  @NonNull
  public final TextView textViewServerIpAddressLabel;

  @NonNull
  public final TextView textViewServerPortData;

  @NonNull
  public final TextView textViewServerPortDataLabel;

  @NonNull
  public final TextView textViewServerPortSync;

  @NonNull
  public final TextView textViewServerPortSyncLabel;

  @NonNull
  public final TextView textViewServerPortTaskLabel;

  @NonNull
  public final TextView textViewTerminalName;

  @NonNull
  public final TextView textViewTerminalNameLabel;

  /**
   * Assigns each argument to its field without checks; bind guarantees each argument is non-null
   * before calling.
   */
  private FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonManagementAgain, @NonNull Button buttonUpdate,
      @NonNull ConstraintLayout constraintLayoutSyncManagementInfo,
      @NonNull ConstraintLayout constraintLayoutSyncManagementInfoBack,
      @NonNull EditText editTextServerIpAddress1, @NonNull EditText editTextServerIpAddress2,
      @NonNull EditText editTextServerIpAddress3, @NonNull EditText editTextServerIpAddress4,
      @NonNull EditText editTextServerPortTask, @NonNull TextView textViewIpSeparator1,
      @NonNull TextView textViewIpSeparator2, @NonNull TextView textViewIpSeparator3,
      @NonNull TextView textViewManagementInfo, @NonNull TextView textViewServerIpAddressLabel,
      @NonNull TextView textViewServerPortData, @NonNull TextView textViewServerPortDataLabel,
      @NonNull TextView textViewServerPortSync, @NonNull TextView textViewServerPortSyncLabel,
      @NonNull TextView textViewServerPortTaskLabel, @NonNull TextView textViewTerminalName,
      @NonNull TextView textViewTerminalNameLabel) {
    this.rootView = rootView;
    this.buttonManagementAgain = buttonManagementAgain;
    this.buttonUpdate = buttonUpdate;
    this.constraintLayoutSyncManagementInfo = constraintLayoutSyncManagementInfo;
    this.constraintLayoutSyncManagementInfoBack = constraintLayoutSyncManagementInfoBack;
    this.editTextServerIpAddress1 = editTextServerIpAddress1;
    this.editTextServerIpAddress2 = editTextServerIpAddress2;
    this.editTextServerIpAddress3 = editTextServerIpAddress3;
    this.editTextServerIpAddress4 = editTextServerIpAddress4;
    this.editTextServerPortTask = editTextServerPortTask;
    this.textViewIpSeparator1 = textViewIpSeparator1;
    this.textViewIpSeparator2 = textViewIpSeparator2;
    this.textViewIpSeparator3 = textViewIpSeparator3;
    this.textViewManagementInfo = textViewManagementInfo;
    this.textViewServerIpAddressLabel = textViewServerIpAddressLabel;
    this.textViewServerPortData = textViewServerPortData;
    this.textViewServerPortDataLabel = textViewServerPortDataLabel;
    this.textViewServerPortSync = textViewServerPortSync;
    this.textViewServerPortSyncLabel = textViewServerPortSyncLabel;
    this.textViewServerPortTaskLabel = textViewServerPortTaskLabel;
    this.textViewTerminalName = textViewTerminalName;
    this.textViewTerminalNameLabel = textViewTerminalNameLabel;
  }

  /**
   * Returns the root that bind searched; every field view lies under it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies its layout parameters.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // A true flag with a null parent makes this addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so only the first missing view is reported. If both button_update
   * and textView_terminal_name are absent, the second lookup breaks out and the error names
   * button_update; the later gap surfaces only after that one is fixed.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.button_management_again;
      Button buttonManagementAgain = rootView.findViewById(id);
      if (buttonManagementAgain == null) {
        break missingId;
      }

      id = R.id.button_update;
      Button buttonUpdate = rootView.findViewById(id);
      if (buttonUpdate == null) {
        break missingId;
      }

      id = R.id.constraintLayout_sync_management_info;
      // findViewById is generic; if a view with this id exists but is not a ConstraintLayout, the
      // assignment throws ClassCastException rather than taking the missing-view path.
      ConstraintLayout constraintLayoutSyncManagementInfo = rootView.findViewById(id);
      if (constraintLayoutSyncManagementInfo == null) {
        break missingId;
      }

      id = R.id.constraintLayout_sync_management_info_back;
      ConstraintLayout constraintLayoutSyncManagementInfoBack = rootView.findViewById(id);
      if (constraintLayoutSyncManagementInfoBack == null) {
        break missingId;
      }

      // The four address lookups run one after another in order 1 to 4, so a gap in the middle,
      // say part 3, is reported even when part 4 is also missing.
      id = R.id.editText_server_ip_address_1;
      EditText editTextServerIpAddress1 = rootView.findViewById(id);
      if (editTextServerIpAddress1 == null) {
        break missingId;
      }

      id = R.id.editText_server_ip_address_2;
      EditText editTextServerIpAddress2 = rootView.findViewById(id);
      if (editTextServerIpAddress2 == null) {
        break missingId;
      }

      id = R.id.editText_server_ip_address_3;
      EditText editTextServerIpAddress3 = rootView.findViewById(id);
      if (editTextServerIpAddress3 == null) {
        break missingId;
      }

      id = R.id.editText_server_ip_address_4;
      EditText editTextServerIpAddress4 = rootView.findViewById(id);
      if (editTextServerIpAddress4 == null) {
        break missingId;
      }

      id = R.id.editText_server_port_task;
      EditText editTextServerPortTask = rootView.findViewById(id);
      if (editTextServerPortTask == null) {
        break missingId;
      }

      id = R.id.textView_ip_separator_1;
      TextView textViewIpSeparator1 = rootView.findViewById(id);
      if (textViewIpSeparator1 == null) {
        break missingId;
      }

      id = R.id.textView_ip_separator_2;
      TextView textViewIpSeparator2 = rootView.findViewById(id);
      if (textViewIpSeparator2 == null) {
        break missingId;
      }

      id = R.id.textView_ip_separator_3;
      TextView textViewIpSeparator3 = rootView.findViewById(id);
      if (textViewIpSeparator3 == null) {
        break missingId;
      }

      id = R.id.textView_management_info;
      TextView textViewManagementInfo = rootView.findViewById(id);
      if (textViewManagementInfo == null) {
        break missingId;
      }

      id = R.id.textView_server_ip_address_label;
      TextView textViewServerIpAddressLabel = rootView.findViewById(id);
      if (textViewServerIpAddressLabel == null) {
        break missingId;
      }

      // The data and sync port fields are TextViews, so a layout that declares these ids as
      // another TextView subclass still binds, while a non-TextView fails with ClassCastException.
      id = R.id.textView_server_port_data;
      TextView textViewServerPortData = rootView.findViewById(id);
      if (textViewServerPortData == null) {
        break missingId;
      }

      id = R.id.textView_server_port_data_label;
      TextView textViewServerPortDataLabel = rootView.findViewById(id);
      if (textViewServerPortDataLabel == null) {
        break missingId;
      }

      id = R.id.textView_server_port_sync;
      TextView textViewServerPortSync = rootView.findViewById(id);
      if (textViewServerPortSync == null) {
        break missingId;
      }

      id = R.id.textView_server_port_sync_label;
      TextView textViewServerPortSyncLabel = rootView.findViewById(id);
      if (textViewServerPortSyncLabel == null) {
        break missingId;
      }

      id = R.id.textView_server_port_task_label;
      TextView textViewServerPortTaskLabel = rootView.findViewById(id);
      if (textViewServerPortTaskLabel == null) {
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

      // The root is cast only after all lookups pass, so a root that is not a ConstraintLayout
      // throws ClassCastException here and not earlier.
      return new FragmentSettingBinding((ConstraintLayout) rootView, buttonManagementAgain,
          buttonUpdate, constraintLayoutSyncManagementInfo, constraintLayoutSyncManagementInfoBack,
          editTextServerIpAddress1, editTextServerIpAddress2, editTextServerIpAddress3,
          editTextServerIpAddress4, editTextServerPortTask, textViewIpSeparator1,
          textViewIpSeparator2, textViewIpSeparator3, textViewManagementInfo,
          textViewServerIpAddressLabel, textViewServerPortData, textViewServerPortDataLabel,
          textViewServerPortSync, textViewServerPortSyncLabel, textViewServerPortTaskLabel,
          textViewTerminalName, textViewTerminalNameLabel);
    }
    // Reached only by a break, so id holds the id that was missing; getResourceName renders it in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
