/*
 * Binds the auto_launch_wait_time_list_menu layout to five typed views under a ConstraintLayout
 * root: an editable wait-time field, two images and two text labels. The single-argument inflate
 * delegates to the three-argument one, which inflates, optionally attaches, then calls bind. bind
 * checks the ids in a fixed order and throws on the first one it cannot find, so a constructed
 * instance holds a reference for every field.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class AutoLaunchWaitTimeListMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextWaitTime;

  @NonNull
  public final ImageView imageViewAppIcon;

  @NonNull
  public final ImageView imageViewDownArrow;

  @NonNull
  public final TextView textViewAppName;

  @NonNull
  public final TextView textViewLabelWaitTime;

  private AutoLaunchWaitTimeListMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextWaitTime, @NonNull ImageView imageViewAppIcon,
      @NonNull ImageView imageViewDownArrow, @NonNull TextView textViewAppName,
      @NonNull TextView textViewLabelWaitTime) {
    this.rootView = rootView;
    this.editTextWaitTime = editTextWaitTime;
    this.imageViewAppIcon = imageViewAppIcon;
    this.imageViewDownArrow = imageViewDownArrow;
    this.textViewAppName = textViewAppName;
    this.textViewLabelWaitTime = textViewLabelWaitTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoLaunchWaitTimeListMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoLaunchWaitTimeListMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below. Passing true here would make inflate return
    // the parent, which bind could not use as this layout's root. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.auto_launch_wait_time_list_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoLaunchWaitTimeListMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.editText_wait_time;
      // findViewById searches rootView and its descendants, so each view can sit at any depth of
      // the layout.
      EditText editTextWaitTime = rootView.findViewById(id);
      if (editTextWaitTime == null) {
        break missingId;
      }

      id = R.id.imageView_app_icon;
      ImageView imageViewAppIcon = rootView.findViewById(id);
      if (imageViewAppIcon == null) {
        break missingId;
      }

      id = R.id.imageView_down_arrow;
      ImageView imageViewDownArrow = rootView.findViewById(id);
      if (imageViewDownArrow == null) {
        break missingId;
      }

      id = R.id.textView_app_name;
      TextView textViewAppName = rootView.findViewById(id);
      if (textViewAppName == null) {
        break missingId;
      }

      id = R.id.textView_label_wait_time;
      TextView textViewLabelWaitTime = rootView.findViewById(id);
      if (textViewLabelWaitTime == null) {
        break missingId;
      }

      return new AutoLaunchWaitTimeListMenuBinding((ConstraintLayout) rootView, editTextWaitTime,
          imageViewAppIcon, imageViewDownArrow, textViewAppName, textViewLabelWaitTime);
    }
    // Example: if the first three views resolve but textView_app_name does not, the break happens
    // with id set to that id, and the exception names textView_app_name rather than any later
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
