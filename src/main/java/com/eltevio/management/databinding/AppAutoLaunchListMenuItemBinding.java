/*
 * Binds the app_auto_launch_list_menu_item layout to a checkbox, an icon and three text views.
 * inflate creates the view tree and hands its root to bind, which looks up the five children in
 * turn and only then calls the private constructor. The first child not found stops the lookups
 * and raises an error naming that id.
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

public final class AppAutoLaunchListMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All five child fields are final and set once by the constructor, so a binding never points at
   * a different view later.
   */
  @NonNull
  public final CheckBox checkBoxAppAutoLaunch;

  @NonNull
  public final ImageView imageViewAppIcon;

  @NonNull
  public final TextView textViewAppName;

  @NonNull
  public final TextView textViewAppOrder;

  @NonNull
  public final TextView textViewAppPackageName;

  /**
   * Private; the only caller is bind, which passes views already confirmed to be non-null.
   */
  private AppAutoLaunchListMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBoxAppAutoLaunch, @NonNull ImageView imageViewAppIcon,
      @NonNull TextView textViewAppName, @NonNull TextView textViewAppOrder,
      @NonNull TextView textViewAppPackageName) {
    this.rootView = rootView;
    this.checkBoxAppAutoLaunch = checkBoxAppAutoLaunch;
    this.imageViewAppIcon = imageViewAppIcon;
    this.textViewAppName = textViewAppName;
    this.textViewAppOrder = textViewAppOrder;
    this.textViewAppPackageName = textViewAppPackageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppAutoLaunchListMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppAutoLaunchListMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned root is the layout's own top view that
    // bind expects.
    View root = inflater.inflate(R.layout.app_auto_launch_list_menu_item, parent, false);
    // Attaching is done by hand afterwards, which requires parent to be non-null whenever this
    // flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppAutoLaunchListMenuItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the error below can name the missing view.
    int id;
    missingId: {
      // Lookups go checkbox, icon, name, order, package name; if several are missing, only the
      // first in this order is reported.
      id = R.id.checkBox_app_auto_launch;
      // findViewById searches this view and its descendants, so a matching id anywhere in the tree
      // satisfies the check.
      CheckBox checkBoxAppAutoLaunch = rootView.findViewById(id);
      if (checkBoxAppAutoLaunch == null) {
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

      id = R.id.textView_app_order;
      TextView textViewAppOrder = rootView.findViewById(id);
      if (textViewAppOrder == null) {
        break missingId;
      }

      id = R.id.textView_app_packageName;
      TextView textViewAppPackageName = rootView.findViewById(id);
      if (textViewAppPackageName == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's top element
      // is another type.
      return new AppAutoLaunchListMenuItemBinding((ConstraintLayout) rootView, checkBoxAppAutoLaunch,
          imageViewAppIcon, textViewAppName, textViewAppOrder, textViewAppPackageName);
    }
    // id still holds the value from the failing lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
