/*
 * Binds the fragment_app_launch_manager layout, exposing its TabLayout and ViewPager2 alongside
 * the root ConstraintLayout. Instances come only from bind, reached directly or through inflate.
 * If a view is absent, bind throws NullPointerException naming the first one missing instead of
 * returning a partly filled object.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.eltevio.management.R;

public final class FragmentAppLaunchManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayoutAppLaunchManager;

  @NonNull
  public final ViewPager2 viewPagerAppLaunchManager;

  private FragmentAppLaunchManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayoutAppLaunchManager, @NonNull ViewPager2 viewPagerAppLaunchManager) {
    this.rootView = rootView;
    this.tabLayoutAppLaunchManager = tabLayoutAppLaunchManager;
    this.viewPagerAppLaunchManager = viewPagerAppLaunchManager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppLaunchManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies layout parameters unless attachToParent is true; true with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentAppLaunchManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app_launch_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppLaunchManagerBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the first missing view can be reported by name.
    int id;
    // The tab layout is checked before the pager, so when both are missing the message names
    // tab_layout_app_launch_manager.
    missingId: {
      id = R.id.tab_layout_app_launch_manager;
      TabLayout tabLayoutAppLaunchManager = rootView.findViewById(id);
      if (tabLayoutAppLaunchManager == null) {
        break missingId;
      }

      id = R.id.view_pager_app_launch_manager;
      ViewPager2 viewPagerAppLaunchManager = rootView.findViewById(id);
      if (viewPagerAppLaunchManager == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new FragmentAppLaunchManagerBinding((ConstraintLayout) rootView,
          tabLayoutAppLaunchManager, viewPagerAppLaunchManager);
    }
    // getResourceName turns the int ID into its package-qualified name, for example one ending in
    // id/view_pager_app_launch_manager when only the pager is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
