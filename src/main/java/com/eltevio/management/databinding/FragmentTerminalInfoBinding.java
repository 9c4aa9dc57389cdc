/*
 * Holds typed references to the views of the fragment_terminal_info layout: two inner
 * ConstraintLayouts and seventeen TextViews under a ConstraintLayout root. A caller gets an
 * instance either from inflate, which builds the view tree from the layout resource and passes its
 * root to bind, or by calling bind on a tree it already has. bind looks up every view by ID and
 * hands the whole set to the private constructor, so an instance exists only when all nineteen
 * views were found; otherwise it throws. No method here reads or writes view content; it only
 * resolves and holds the views.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

/**
 * Instances are immutable holders: every public field is final and is set once from a lookup that
 * bind has already checked for null, so code using a binding can read any field without a null
 * check.
 */
public final class FragmentTerminalInfoBinding implements ViewBinding {
  /**
   * The root returned by getRoot; it is the same object bind received, cast to ConstraintLayout,
   * so the layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two ConstraintLayout fields are nested groups inside the root, not the root itself; the
   * root is held only in the private rootView field.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutSyncManagementInfoBack;

  @NonNull
  public final ConstraintLayout constraintLayoutSyncTerminalInfo;

  @NonNull
  public final TextView textViewControlNumber;

  @NonNull
  public final TextView textViewControlNumberLabel;

  @NonNull
  public final TextView textViewGroupName;

  @NonNull
  public final TextView textViewGroupNameLabel;

  @NonNull
  public final TextView textViewLastSyncTime;

  @NonNull
  public final TextView textViewLastSyncTimeLabel;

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
   * Private so that bind is the only way to build an instance; that is what guarantees the
   * non-null contract on every field.
   */
  private FragmentTerminalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutSyncManagementInfoBack,
      @NonNull ConstraintLayout constraintLayoutSyncTerminalInfo,
      @NonNull TextView textViewControlNumber, @NonNull TextView textViewControlNumberLabel,
      @NonNull TextView textViewGroupName, @NonNull TextView textViewGroupNameLabel,
      @NonNull TextView textViewLastSyncTime, @NonNull TextView textViewLastSyncTimeLabel,
      @NonNull TextView textViewRegistrationTerminalInfo, @NonNull TextView textViewSerial,
      @NonNull TextView textViewSerialLabel, @NonNull TextView textViewServerIpAddress,
      @NonNull TextView textViewServerIpAddressLabel, @NonNull TextView textViewServerPort,
      @NonNull TextView textViewServerPortLabel, @NonNull TextView textViewTerminalName,
      @NonNull TextView textViewTerminalNameLabel, @NonNull TextView textViewTerminalNumber,
      @NonNull TextView textViewTerminalNumberLabel) {
    this.rootView = rootView;
    this.constraintLayoutSyncManagementInfoBack = constraintLayoutSyncManagementInfoBack;
    this.constraintLayoutSyncTerminalInfo = constraintLayoutSyncTerminalInfo;
    this.textViewControlNumber = textViewControlNumber;
    this.textViewControlNumberLabel = textViewControlNumberLabel;
    this.textViewGroupName = textViewGroupName;
    this.textViewGroupNameLabel = textViewGroupNameLabel;
    this.textViewLastSyncTime = textViewLastSyncTime;
    this.textViewLastSyncTimeLabel = textViewLastSyncTimeLabel;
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
   * Narrows the ViewBinding return type from View to ConstraintLayout, so a caller can use the
   * root as a ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent: with a null parent the inflater has nothing to build
   * layout params from, so the root's own layout_width and layout_height are not turned into
   * params until something later adds it to a container.
   */
  @NonNull
  public static FragmentTerminalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls addView on it;
   * with a null parent and true this throws before bind is reached.
   */
  @NonNull
  public static FragmentTerminalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params that fit it, but attaching is
    // always left to the caller-controlled branch below; the view is added at most once this way.
    View root = inflater.inflate(R.layout.fragment_terminal_info, parent, false);
    // addView appends the root as the parent's last child; with attachToParent false the tree is
    // returned detached, which is what a fragment's view creation expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTerminalInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block gives a single exit for every failed lookup: break skips the return and
    // lands on the throw, and id still holds the resource ID of the view that was not found.
    missingId: {
      // Lookups run in this fixed order, so if several views are missing only the first in this
      // sequence is named; for example, with both textView_serial and textView_server_port absent,
      // the message names textView_serial.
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

      id = R.id.textView_control_number;
      TextView textViewControlNumber = rootView.findViewById(id);
      if (textViewControlNumber == null) {
        break missingId;
      }

      id = R.id.textView_control_number_label;
      TextView textViewControlNumberLabel = rootView.findViewById(id);
      if (textViewControlNumberLabel == null) {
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

      id = R.id.textView_last_sync_time;
      TextView textViewLastSyncTime = rootView.findViewById(id);
      if (textViewLastSyncTime == null) {
        break missingId;
      }

      id = R.id.textView_last_sync_time_label;
      TextView textViewLastSyncTimeLabel = rootView.findViewById(id);
      if (textViewLastSyncTimeLabel == null) {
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

      // The cast succeeds only if the passed-in root view is itself a ConstraintLayout; any other
      // view type makes bind fail with a ClassCastException even though every child was found.
      return new FragmentTerminalInfoBinding((ConstraintLayout) rootView,
          constraintLayoutSyncManagementInfoBack, constraintLayoutSyncTerminalInfo,
          textViewControlNumber, textViewControlNumberLabel, textViewGroupName,
          textViewGroupNameLabel, textViewLastSyncTime, textViewLastSyncTimeLabel,
          textViewRegistrationTerminalInfo, textViewSerial, textViewSerialLabel,
          textViewServerIpAddress, textViewServerIpAddressLabel, textViewServerPort,
          textViewServerPortLabel, textViewTerminalName, textViewTerminalNameLabel,
          textViewTerminalNumber, textViewTerminalNumberLabel);
    }
    // getResourceName gives the full package:type/entry name, so a missing textView_group_name
    // yields "Missing required view with ID: " followed by the app package,
    // ":id/textView_group_name", which points straight at the layout that lacks it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
