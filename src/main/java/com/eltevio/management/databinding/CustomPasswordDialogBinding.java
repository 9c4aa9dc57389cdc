/*
 * Binds the custom_password_dialog layout to a password edit field and a title text view under a
 * ConstraintLayout root. The inflate overloads create the views and defer to bind, which finds
 * both children by id in order and returns a holder only when both are present.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class CustomPasswordDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final TextView textViewTitle;

  private CustomPasswordDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextPassword, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.editTextPassword = editTextPassword;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the result is the layout's root. The optional
    // addView afterwards throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.custom_password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPasswordDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editText_password;
      EditText editTextPassword = rootView.findViewById(id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the passed view is not a ConstraintLayout.
      return new CustomPasswordDialogBinding((ConstraintLayout) rootView, editTextPassword,
          textViewTitle);
    }
    // id holds the last id tried, which is the missing one. With editText_password absent,
    // textView_title is never looked up and the message names editText_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
