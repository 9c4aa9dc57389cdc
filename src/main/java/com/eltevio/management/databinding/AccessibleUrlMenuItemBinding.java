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
 * Holds the views of accessible_url_menu_item. Instances come only from bind, so every public
 * field is non-null once built.
 */
public final class AccessibleUrlMenuItemBinding implements c_2 {
  @j0
  private final ConstraintLayout rootView;

  @j0
  public final CheckBox accessibleUrlCheckbox;

  @j0
  public final TextView accessibleUrlLabel;

  @j0
  public final ImageView imageViewDeleteCheck;

  private AccessibleUrlMenuItemBinding(@j0 ConstraintLayout rootView,
      @j0 CheckBox accessibleUrlCheckbox, @j0 TextView accessibleUrlLabel,
      @j0 ImageView imageViewDeleteCheck) {
    this.rootView = rootView;
    this.accessibleUrlCheckbox = accessibleUrlCheckbox;
    this.accessibleUrlLabel = accessibleUrlLabel;
    this.imageViewDeleteCheck = imageViewDeleteCheck;
  }

  @Override
  @j0
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @j0
  public static AccessibleUrlMenuItemBinding inflate(@j0 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0
  public static AccessibleUrlMenuItemBinding inflate(@j0 LayoutInflater inflater,
      @k0 ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets it supply layout params. Attaching is done
    // separately so the binding is always built from this layout's own root, never from the
    // parent.
    View root = inflater.inflate(R.layout.accessible_url_menu_item, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0
  public static AccessibleUrlMenuItemBinding bind(@j0 View rootView) {
    // Each id is recorded before its lookup so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.accessible_url_checkbox;
      CheckBox accessibleUrlCheckbox = rootView.findViewById(id);
      if (accessibleUrlCheckbox == null) {
        break missingId;
      }

      id = R.id.accessible_url_label;
      TextView accessibleUrlLabel = rootView.findViewById(id);
      if (accessibleUrlLabel == null) {
        break missingId;
      }

      id = R.id.imageView_delete_check;
      ImageView imageViewDeleteCheck = rootView.findViewById(id);
      if (imageViewDeleteCheck == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new AccessibleUrlMenuItemBinding((ConstraintLayout) rootView, accessibleUrlCheckbox,
          accessibleUrlLabel, imageViewDeleteCheck);
    }
    // Only the first missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
