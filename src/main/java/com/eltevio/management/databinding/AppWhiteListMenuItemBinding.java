/*
 * Binds the app_white_list_menu_item layout to typed view references: a check box, an icon and two
 * text views under a ConstraintLayout root. Both inflate overloads end in bind, and callers
 * holding an already inflated view can call bind directly. bind looks up each child by id and
 * constructs the holder only when all four are found, so every public field is non-null on any
 * instance that exists.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class AppWhiteListMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBoxAppWhite;

  @NonNull
  public final ImageView imageViewAppIcon;

  @NonNull
  public final TextView textViewAppName;

  @NonNull
  public final TextView textViewAppPackageName;

  private AppWhiteListMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBoxAppWhite, @NonNull ImageView imageViewAppIcon,
      @NonNull TextView textViewAppName, @NonNull TextView textViewAppPackageName) {
    this.rootView = rootView;
    this.checkBoxAppWhite = checkBoxAppWhite;
    this.imageViewAppIcon = imageViewAppIcon;
    this.textViewAppName = textViewAppName;
    this.textViewAppPackageName = textViewAppPackageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWhiteListMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWhiteListMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that inflate returns the layout's own root rather than the
    // parent. The parent only supplies layout params, and attaching is done by hand below. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.app_white_list_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWhiteListMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkBox_app_white;
      CheckBox checkBoxAppWhite = rootView.findViewById(id);
      if (checkBoxAppWhite == null) {
        break missingId;
      }

      id = R.id.imageView_app_icon;
      ImageView imageViewAppIcon = rootView.findViewById(id);
      if (imageViewAppIcon == null) {
        break missingId;
      }

      id = R.id.textView_app_name;
      TextView textViewAppName = rootView.findViewById(id);
      if (textViewAppName == null) {
        break missingId;
      }

      id = R.id.textView_app_packageName;
      TextView textViewAppPackageName = rootView.findViewById(id);
      if (textViewAppPackageName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the passed view is not a ConstraintLayout, for
      // example when bind is given a child of this layout.
      return new AppWhiteListMenuItemBinding((ConstraintLayout) rootView, checkBoxAppWhite,
          imageViewAppIcon, textViewAppName, textViewAppPackageName);
    }
    // Example: with the check box present but imageView_app_icon absent, id still holds that icon
    // id, so the message names it by its full resource name, of the form
    // package:id/imageView_app_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
