/*
 * Inflates or wraps user_url_menu_item, a ConstraintLayout root with one required label TextView,
 * and exposes both through typed fields. bind resolves that label and throws a
 * NullPointerException naming its ID if it is absent.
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

public final class UserUrlMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView userUrlLabel;

  private UserUrlMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView userUrlLabel) {
    this.rootView = rootView;
    this.userUrlLabel = userUrlLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserUrlMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserUrlMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching happens below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.user_url_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserUrlMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup skip construction and fall through to the exception
    // below, with id still set.
    missingId: {
      id = R.id.user_url_label;
      TextView userUrlLabel = rootView.findViewById(id);
      if (userUrlLabel == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new UserUrlMenuItemBinding((ConstraintLayout) rootView, userUrlLabel);
    }
    // Since user_url_label is the only required view, any exception from here names that ID's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
