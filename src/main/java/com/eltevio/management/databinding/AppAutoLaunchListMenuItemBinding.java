package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.j0;
import androidx.annotation.k0;
import androidx.constraintlayout.widget.ConstraintLayout;

import b.z.c_2;

import com.eltevio.management.R;

/**
 * Binding for app_auto_launch_list_menu_item. It is built only through bind, which rejects the
 * layout unless all five views exist.
 */
public final class AppAutoLaunchListMenuItemBinding implements c_2 {
  @j0
  private final ConstraintLayout rootView;

  @j0
  public final CheckBox checkBoxAppAutoLaunch;

  @j0
  public final ImageView imageViewAppIcon;

  @j0
  public final TextView textViewAppName;

  @j0
  public final TextView textViewAppOrder;

  @j0
  public final TextView textViewAppPackageName;

  private AppAutoLaunchListMenuItemBinding(@j0 ConstraintLayout rootView,
      @j0 CheckBox checkBoxAppAutoLaunch, @j0 ImageView imageViewAppIcon,
      @j0 TextView textViewAppName, @j0 TextView textViewAppOrder,
      @j0 TextView textViewAppPackageName) {
    this.rootView = rootView;
    this.checkBoxAppAutoLaunch = checkBoxAppAutoLaunch;
    this.imageViewAppIcon = imageViewAppIcon;
    this.textViewAppName = textViewAppName;
    this.textViewAppOrder = textViewAppOrder;
    this.textViewAppPackageName = textViewAppPackageName;
  }

  @Override
  @j0
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @j0
  public static AppAutoLaunchListMenuItemBinding inflate(@j0 LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are ignored. Use the three-argument form
    // when a parent is known.
    return inflate(inflater, null, false);
  }

  @j0
  public static AppAutoLaunchListMenuItemBinding inflate(@j0 LayoutInflater inflater,
      @k0 ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned view is the item root. Otherwise the binding would
    // wrap the parent.
    View root = inflater.inflate(R.layout.app_auto_launch_list_menu_item, parent, false);
    // Requires a non-null parent; null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0
  public static AppAutoLaunchListMenuItemBinding bind(@j0 View rootView) {
    // Each id is recorded before its lookup so the error below can name the missing view.
    int id;
    missingId: {
      // Lookups run checkbox, icon, name, order, package name. Reordering them changes which id
      // the error reports when several are absent.
      id = R.id.checkBox_app_auto_launch;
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

      // ClassCastException if the item's root is not a ConstraintLayout.
      return new AppAutoLaunchListMenuItemBinding((ConstraintLayout) rootView, checkBoxAppAutoLaunch,
          imageViewAppIcon, textViewAppName, textViewAppOrder, textViewAppPackageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
