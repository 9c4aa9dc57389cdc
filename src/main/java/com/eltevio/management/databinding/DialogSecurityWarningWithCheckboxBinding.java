/*
 * Binds the dialog_security_warning_with_checkbox layout, a LinearLayout root holding one check
 * box, to a typed holder. inflate builds the views, and bind looks up the check box, throwing if
 * it is absent.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class DialogSecurityWarningWithCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxDoNotShowAgain;

  private DialogSecurityWarningWithCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkboxDoNotShowAgain) {
    this.rootView = rootView;
    this.checkboxDoNotShowAgain = checkboxDoNotShowAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecurityWarningWithCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSecurityWarningWithCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value on the layout root. The later addView, when requested,
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_security_warning_with_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecurityWarningWithCheckboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkbox_do_not_show_again;
      CheckBox checkboxDoNotShowAgain = rootView.findViewById(id);
      if (checkboxDoNotShowAgain == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the passed view is not a LinearLayout.
      return new DialogSecurityWarningWithCheckboxBinding((LinearLayout) rootView, checkboxDoNotShowAgain);
    }
    // With only one lookup, the break can only leave id at checkbox_do_not_show_again, so that is
    // the name the message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
