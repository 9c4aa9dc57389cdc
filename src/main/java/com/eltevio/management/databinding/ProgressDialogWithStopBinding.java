/*
 * Inflates or wraps progress_dialog_with_stop and holds typed references to a stop Button, a
 * progress bar and a message text view under a ConstraintLayout root. Both inflate overloads end
 * in bind, which resolves the three IDs in order and throws a NullPointerException naming the
 * first one it does not find.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class ProgressDialogWithStopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button, so the view carrying this ID must be a Button or a subclass; otherwise the
   * assignment from findViewById fails with ClassCastException.
   */
  @NonNull
  public final Button buttonProgressStop;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewProgressMessage;

  private ProgressDialogWithStopBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonProgressStop, @NonNull ProgressBar progressBar,
      @NonNull TextView textViewProgressMessage) {
    this.rootView = rootView;
    this.buttonProgressStop = buttonProgressStop;
    this.progressBar = progressBar;
    this.textViewProgressMessage = textViewProgressMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogWithStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogWithStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.progress_dialog_with_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogWithStopBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its lookup, so the failure message below always names the
    // view that was missing.
    missingId: {
      id = R.id.button_progress_stop;
      Button buttonProgressStop = rootView.findViewById(id);
      if (buttonProgressStop == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView_progress_message;
      TextView textViewProgressMessage = rootView.findViewById(id);
      if (textViewProgressMessage == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout for this cast to succeed.
      return new ProgressDialogWithStopBinding((ConstraintLayout) rootView, buttonProgressStop,
          progressBar, textViewProgressMessage);
    }
    // If button_progress_stop is absent, the break comes before any other lookup, so the message
    // names that ID even when the other two views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
