/*
 * Binds the dialog_initial_setup layout to two buttons and two text views under a LinearLayout
 * root. Callers get an instance either by inflating through the inflate overloads or by passing an
 * existing root to bind. bind resolves the four children in a fixed order and gives up at the
 * first missing one, so every field of a returned instance is set.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class DialogInitialSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLauncherOnly;

  @NonNull
  public final Button buttonOtm;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  private DialogInitialSetupBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonLauncherOnly, @NonNull Button buttonOtm,
      @NonNull TextView dialogMessage, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.buttonLauncherOnly = buttonLauncherOnly;
    this.buttonOtm = buttonOtm;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInitialSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-derived layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInitialSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value on the layout root, which bind needs. Attachment,
    // if requested, happens by addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.dialog_initial_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInitialSetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_launcher_only;
      Button buttonLauncherOnly = rootView.findViewById(id);
      if (buttonLauncherOnly == null) {
        break missingId;
      }

      id = R.id.button_otm;
      Button buttonOtm = rootView.findViewById(id);
      if (buttonOtm == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = rootView.findViewById(id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise it throws ClassCastException.
      return new DialogInitialSetupBinding((LinearLayout) rootView, buttonLauncherOnly, buttonOtm,
          dialogMessage, dialogTitle);
    }
    // Example: if both buttons resolve but dialog_message does not, id is dialog_message's id at
    // the break and the exception names it, whatever the state of dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
