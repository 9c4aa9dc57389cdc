/*
 * Binds the accessible_url_menu_item layout to typed fields: inflate builds the view tree, bind
 * looks up each required child by id, and the private constructor stores the results. Any missing
 * child makes bind throw instead of returning a partly filled binding.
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

public final class AccessibleUrlMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox accessibleUrlCheckbox;

  @NonNull
  public final TextView accessibleUrlLabel;

  @NonNull
  public final ImageView imageViewDeleteCheck;

  /**
   * Private, so instances only come from bind, which has already checked every view is present.
   */
  private AccessibleUrlMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox accessibleUrlCheckbox, @NonNull TextView accessibleUrlLabel,
      @NonNull ImageView imageViewDeleteCheck) {
    this.rootView = rootView;
    this.accessibleUrlCheckbox = accessibleUrlCheckbox;
    this.accessibleUrlLabel = accessibleUrlLabel;
    this.imageViewDeleteCheck = imageViewDeleteCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessibleUrlMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to create layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessibleUrlMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout root itself; attaching
    // with true would return the parent instead and break the root cast in bind.
    View root = inflater.inflate(R.layout.accessible_url_menu_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessibleUrlMenuItemBinding bind(@NonNull View rootView) {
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

      // The root is cast to ConstraintLayout, so binding any other root type throws
      // ClassCastException.
      return new AccessibleUrlMenuItemBinding((ConstraintLayout) rootView, accessibleUrlCheckbox,
          accessibleUrlLabel, imageViewDeleteCheck);
    }
    // At this point id holds the first id whose lookup returned null, and its full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
