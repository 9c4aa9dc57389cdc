/*
 * Binds the change_all_wait_time_dialog layout to an edit field and a label under a
 * ConstraintLayout root. inflate builds the hierarchy and passes its root to bind, which resolves
 * both children by id and fails with a NullPointerException naming the first missing one.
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

public final class ChangeAllWaitTimeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextAllWaitTime;

  @NonNull
  public final TextView textViewLabelAllWaitTime;

  private ChangeAllWaitTimeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextAllWaitTime, @NonNull TextView textViewLabelAllWaitTime) {
    this.rootView = rootView;
    this.editTextAllWaitTime = editTextAllWaitTime;
    this.textViewLabelAllWaitTime = textViewLabelAllWaitTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeAllWaitTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeAllWaitTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is this layout's root. A given
    // parent only lends layout params unless attachToParent requests the explicit addView, which
    // throws on a null parent.
    View root = inflater.inflate(R.layout.change_all_wait_time_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeAllWaitTimeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editText_all_wait_time;
      EditText editTextAllWaitTime = rootView.findViewById(id);
      if (editTextAllWaitTime == null) {
        break missingId;
      }

      id = R.id.textView_label_all_wait_time;
      TextView textViewLabelAllWaitTime = rootView.findViewById(id);
      if (textViewLabelAllWaitTime == null) {
        break missingId;
      }

      // Both lookups have succeeded here, so the instance's two public fields are non-null. The
      // cast requires the root to be a ConstraintLayout.
      return new ChangeAllWaitTimeDialogBinding((ConstraintLayout) rootView, editTextAllWaitTime,
          textViewLabelAllWaitTime);
    }
    // When the edit field is missing, the label is not looked up at all, so the message names
    // editText_all_wait_time even if both views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
