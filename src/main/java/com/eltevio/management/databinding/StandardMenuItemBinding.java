/*
 * Inflates or wraps standard_menu_item, a LinearLayout root holding one required TextView, and
 * exposes both through typed fields. bind looks up that single text view and throws a
 * NullPointerException naming its ID if it is absent.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class StandardMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView standardMenuName;

  private StandardMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView standardMenuName) {
    this.rootView = rootView;
    this.standardMenuName = standardMenuName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; addView below does the attaching, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.standard_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, a break here can only mean standard_menu_name was not found under
    // rootView.
    missingId: {
      id = R.id.standard_menu_name;
      TextView standardMenuName = rootView.findViewById(id);
      if (standardMenuName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new StandardMenuItemBinding((LinearLayout) rootView, standardMenuName);
    }
    // The numeric id is turned into its resource name, so the exception text reads as the layout
    // ID rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
