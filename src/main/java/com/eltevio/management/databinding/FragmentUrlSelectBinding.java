/*
 * Holds typed references to the fragment_url_select layout's message TextView and its RecyclerView
 * under a ConstraintLayout root. inflate builds the tree and hands it to bind, which finds both
 * views by ID, throws naming the first one missing, and otherwise wraps them in a new instance.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class FragmentUrlSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewLabelUrlSettingMessage;

  /**
   * bind only finds this view; it sets no adapter or layout manager, so the list shows nothing
   * until other code supplies them.
   */
  @NonNull
  public final RecyclerView userUrlRecyclerView;

  private FragmentUrlSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewLabelUrlSettingMessage, @NonNull RecyclerView userUrlRecyclerView) {
    this.rootView = rootView;
    this.textViewLabelUrlSettingMessage = textViewLabelUrlSettingMessage;
    this.userUrlRecyclerView = userUrlRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUrlSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUrlSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_url_select, parent, false);
    // Attaching is done here, not by the inflater; a true attachToParent with a null parent throws
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUrlSelectBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Both lookups share one exit: a break jumps to the throw with id holding the ID that was not
    // found.
    missingId: {
      id = R.id.textView_label_url_setting_message;
      TextView textViewLabelUrlSettingMessage = rootView.findViewById(id);
      if (textViewLabelUrlSettingMessage == null) {
        break missingId;
      }

      id = R.id.userUrlRecyclerView;
      RecyclerView userUrlRecyclerView = rootView.findViewById(id);
      if (userUrlRecyclerView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new FragmentUrlSelectBinding((ConstraintLayout) rootView,
          textViewLabelUrlSettingMessage, userUrlRecyclerView);
    }
    // With userUrlRecyclerView missing, the message ends in ":id/userUrlRecyclerView", the full
    // name getResourceName builds from the package, type and entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
