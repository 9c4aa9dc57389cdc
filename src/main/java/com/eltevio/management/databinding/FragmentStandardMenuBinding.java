/*
 * Binds the single RecyclerView of the fragment_standard_menu layout to a typed field. inflate
 * creates the layout, adds it to the parent only when asked, and passes the root to bind. bind
 * looks the list up by id and builds the binding or throws with the missing id's name.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

/**
 * Only bind creates instances, and only once the list view is found, so standardMenuRecyclerView
 * is never null.
 */
public final class FragmentStandardMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView standardMenuRecyclerView;

  private FragmentStandardMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView standardMenuRecyclerView) {
    this.rootView = rootView;
    this.standardMenuRecyclerView = standardMenuRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStandardMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStandardMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attachment to the explicit addView below, while a non-null parent still
    // provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_standard_menu, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStandardMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.standardMenuRecyclerView;
      RecyclerView standardMenuRecyclerView = rootView.findViewById(id);
      if (standardMenuRecyclerView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is unchecked; a root of another type throws
      // ClassCastException here even when the list view was found.
      return new FragmentStandardMenuBinding((ConstraintLayout) rootView, standardMenuRecyclerView);
    }
    // This line runs only after the break, so id is R.id.standardMenuRecyclerView, and the message
    // ends in id/standardMenuRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
