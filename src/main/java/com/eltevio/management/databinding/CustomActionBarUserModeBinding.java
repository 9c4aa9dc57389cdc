/*
 * Binds the custom_action_bar_user_mode layout to a title text view and a settings image button
 * under a LinearLayout root. Inflation goes through inflate into bind, and bind also accepts a
 * view inflated elsewhere, returning a holder only when both children exist.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class CustomActionBarUserModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionBarTitle;

  @NonNull
  public final ImageButton settingsButton;

  private CustomActionBarUserModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionBarTitle, @NonNull ImageButton settingsButton) {
    this.rootView = rootView;
    this.actionBarTitle = actionBarTitle;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActionBarUserModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActionBarUserModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is given false so it returns the layout's root. Attaching, when requested, is done
    // afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_action_bar_user_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActionBarUserModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_bar_title;
      TextView actionBarTitle = rootView.findViewById(id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageButton settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new CustomActionBarUserModeBinding((LinearLayout) rootView, actionBarTitle,
          settingsButton);
    }
    // Example: a layout with action_bar_title but no settings_button breaks out with id set to
    // settings_button, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
