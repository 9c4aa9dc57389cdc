/*
 * Binds the background_launch_list_item layout to an icon and two text views under a
 * ConstraintLayout root. inflate creates the view hierarchy and hands its root to bind, and bind
 * can also wrap a view inflated elsewhere. Each lookup must succeed before the next is tried, and
 * only the full set reaches the private constructor.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class BackgroundLaunchListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewAppIcon;

  @NonNull
  public final TextView textViewAppName;

  @NonNull
  public final TextView textViewAppPackageName;

  private BackgroundLaunchListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewAppIcon, @NonNull TextView textViewAppName,
      @NonNull TextView textViewAppPackageName) {
    this.rootView = rootView;
    this.imageViewAppIcon = imageViewAppIcon;
    this.textViewAppName = textViewAppName;
    this.textViewAppPackageName = textViewAppPackageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundLaunchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement of the returned root to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundLaunchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attaching is requested, the root is added to the parent
    // afterwards, so bind still receives the layout root itself.
    View root = inflater.inflate(R.layout.background_launch_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundLaunchListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView_app_icon;
      ImageView imageViewAppIcon = rootView.findViewById(id);
      if (imageViewAppIcon == null) {
        break missingId;
      }

      id = R.id.textView_app_name;
      TextView textViewAppName = rootView.findViewById(id);
      if (textViewAppName == null) {
        break missingId;
      }

      id = R.id.textView_app_packageName;
      TextView textViewAppPackageName = rootView.findViewById(id);
      if (textViewAppPackageName == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or the cast throws ClassCastException even
      // though all three children were found.
      return new BackgroundLaunchListItemBinding((ConstraintLayout) rootView, imageViewAppIcon,
          textViewAppName, textViewAppPackageName);
    }
    // Reached only through a break, with id holding the id whose lookup returned null. For
    // example, a missing textView_app_packageName yields a message ending in
    // id/textView_app_packageName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
