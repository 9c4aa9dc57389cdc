/*
 * Inflates or wraps standard_icon_menu_item and gives typed access to an icon ImageView and a name
 * TextView inside a ConstraintLayout root. The inflate overloads pass the view to bind, which
 * resolves the icon first and the name second, and throws a NullPointerException naming the first
 * absent ID.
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

public final class StandardIconMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView textViewStandardMenuName;

  private StandardIconMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewIcon, @NonNull TextView textViewStandardMenuName) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.textViewStandardMenuName = textViewStandardMenuName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardIconMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardIconMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.standard_icon_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardIconMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, which is what the failure path reports
    // after a break.
    missingId: {
      id = R.id.imageView_icon;
      ImageView imageViewIcon = rootView.findViewById(id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.textView_standard_menu_name;
      TextView textViewStandardMenuName = rootView.findViewById(id);
      if (textViewStandardMenuName == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new StandardIconMenuItemBinding((ConstraintLayout) rootView, imageViewIcon,
          textViewStandardMenuName);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, it yields
    // the name of textView_standard_menu_name when only the icon was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
