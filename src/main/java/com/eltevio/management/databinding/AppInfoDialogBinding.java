package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.j0;
import androidx.annotation.k0;
import androidx.constraintlayout.widget.ConstraintLayout;

import b.z.c_2;

import com.eltevio.management.R;

/**
 * Binding for app_info_dialog. bind is the only constructor path and fails unless all seven views
 * exist, so no field is ever null.
 */
public final class AppInfoDialogBinding implements c_2 {
  @j0
  private final ConstraintLayout rootView;

  @j0
  public final ImageView imageViewIcon;

  @j0
  public final TextView textViewAppInfo;

  @j0
  public final TextView textViewAppNameLabel;

  @j0
  public final TextView textViewAppVersion;

  @j0
  public final TextView textViewAppVersionLabel;

  @j0
  public final TextView textViewCopyright;

  @j0
  public final View viewSeparatorLine;

  private AppInfoDialogBinding(@j0 ConstraintLayout rootView,
      @j0 ImageView imageViewIcon, @j0 TextView textViewAppInfo,
      @j0 TextView textViewAppNameLabel, @j0 TextView textViewAppVersion,
      @j0 TextView textViewAppVersionLabel, @j0 TextView textViewCopyright,
      @j0 View viewSeparatorLine) {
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
  @j0
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @j0
  public static AppInfoDialogBinding inflate(@j0 LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are dropped during inflation.
    return inflate(inflater, null, false);
  }

  @j0
  public static AppInfoDialogBinding inflate(@j0 LayoutInflater inflater,
      @k0 ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the inflated root, not the parent, reaches bind. Attaching happens
    // separately only when asked.
    View root = inflater.inflate(R.layout.app_info_dialog, parent, false);
    // A true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0
  public static AppInfoDialogBinding bind(@j0 View rootView) {
    // Each id is recorded before its lookup so the error below can name the missing view.
    int id;
    missingId: {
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

      // Declared as plain View, so any widget type with this id satisfies the lookup. The other
      // fields need their exact types.
      id = R.id.view_separator_line;
      View viewSeparatorLine = rootView.findViewById(id);
      if (viewSeparatorLine == null) {
        break missingId;
      }

      // ClassCastException if the dialog layout's root is not a ConstraintLayout.
      return new AppInfoDialogBinding((ConstraintLayout) rootView, imageViewIcon, textViewAppInfo,
          textViewAppNameLabel, textViewAppVersion, textViewAppVersionLabel, textViewCopyright,
          viewSeparatorLine);
    }
    // Only the first missing id in lookup order is named, even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
