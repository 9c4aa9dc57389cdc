/*
 * Inflates or wraps progress_dialog_with_button and holds typed references to a cancel text view,
 * a progress bar, two further text views and the ConstraintLayout root. The root is exposed both
 * through getRoot and as linearLayout. The inflate overloads hand the view to bind, which checks
 * four IDs in a fixed order and throws an exception naming the first one that is absent.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class ProgressDialogWithButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  /**
   * Points at the same object as rootView, not at a separate child found by ID.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView progressMessage;

  @NonNull
  public final TextView textView2;

  private ProgressDialogWithButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull ConstraintLayout linearLayout,
      @NonNull ProgressBar progressBar2, @NonNull TextView progressMessage,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.linearLayout = linearLayout;
    this.progressBar2 = progressBar2;
    this.progressMessage = progressMessage;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching is done below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.progress_dialog_with_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogWithButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that findViewById
    // could not resolve. The lookups run in the order cancel_button, progressBar2,
    // progress_message, textView2.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root layout itself is bound as linearLayout
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      // The root cast just above runs before this lookup, so a root that is not a ConstraintLayout
      // fails with ClassCastException even when every remaining view exists.
      id = R.id.progressBar2;
      ProgressBar progressBar2 = rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.progress_message;
      TextView progressMessage = rootView.findViewById(id);
      if (progressMessage == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as linearLayout, so both fields refer
      // to one layout.
      return new ProgressDialogWithButtonBinding((ConstraintLayout) rootView, cancelButton,
          linearLayout, progressBar2, progressMessage, textView2);
    }
    // For example, if cancel_button and progressBar2 resolve but progress_message does not, id
    // still equals R.id.progress_message, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
