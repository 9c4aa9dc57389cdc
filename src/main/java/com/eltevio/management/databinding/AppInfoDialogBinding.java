/*
 * Binds the app_info_dialog layout to an icon, five text views and a separator view, through
 * inflate, bind and a private constructor in that order. bind checks the seven children one by one
 * and builds the binding only when all are present; otherwise it throws with the missing id's
 * resource name.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class AppInfoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView textViewAppInfo;

  @NonNull
  public final TextView textViewAppNameLabel;

  @NonNull
  public final TextView textViewAppVersion;

  @NonNull
  public final TextView textViewAppVersionLabel;

  @NonNull
  public final TextView textViewCopyright;

  /**
   * Typed as plain View, so whatever view class the layout uses for the separator passes the
   * lookup.
   */
  @NonNull
  public final View viewSeparatorLine;

  /**
   * Private, so a binding exists only after bind has found all seven children.
   */
  private AppInfoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewIcon, @NonNull TextView textViewAppInfo,
      @NonNull TextView textViewAppNameLabel, @NonNull TextView textViewAppVersion,
      @NonNull TextView textViewAppVersionLabel, @NonNull TextView textViewCopyright,
      @NonNull View viewSeparatorLine) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.textViewAppInfo = textViewAppInfo;
    this.textViewAppNameLabel = textViewAppNameLabel;
    this.textViewAppVersion = textViewAppVersion;
    this.textViewAppVersionLabel = textViewAppVersionLabel;
    this.textViewCopyright = textViewCopyright;
    this.viewSeparatorLine = viewSeparatorLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout root; with true it would return
    // the parent and the later cast would not hold.
    View root = inflater.inflate(R.layout.app_info_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, else a NullPointerException is
      // thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppInfoDialogBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the error below can name the missing view.
    int id;
    missingId: {
      // The seven lookups run in a fixed order starting here; a missing icon is reported before
      // any missing text view.
      id = R.id.imageView_icon;
      ImageView imageViewIcon = rootView.findViewById(id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.textView_app_info;
      TextView textViewAppInfo = rootView.findViewById(id);
      if (textViewAppInfo == null) {
        break missingId;
      }

      id = R.id.textView_app_name_label;
      TextView textViewAppNameLabel = rootView.findViewById(id);
      if (textViewAppNameLabel == null) {
        break missingId;
      }

      id = R.id.textView_app_version;
      TextView textViewAppVersion = rootView.findViewById(id);
      if (textViewAppVersion == null) {
        break missingId;
      }

      id = R.id.textView_app_version_label;
      TextView textViewAppVersionLabel = rootView.findViewById(id);
      if (textViewAppVersionLabel == null) {
        break missingId;
      }

      id = R.id.textView_copyright;
      TextView textViewCopyright = rootView.findViewById(id);
      if (textViewCopyright == null) {
        break missingId;
      }

      id = R.id.view_separator_line;
      // Because the variable is View, findViewById's generic result needs no narrower type for
      // this one.
      View viewSeparatorLine = rootView.findViewById(id);
      if (viewSeparatorLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with a different top element makes this
      // throw ClassCastException.
      return new AppInfoDialogBinding((ConstraintLayout) rootView, imageViewIcon, textViewAppInfo,
          textViewAppNameLabel, textViewAppVersion, textViewAppVersionLabel, textViewCopyright,
          viewSeparatorLine);
    }
    // id was set just before the lookup that failed, so its resource name identifies the absent
    // view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
