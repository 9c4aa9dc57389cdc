/*
 * Binds the fragment_main_menu layout and gives typed access to its TabLayout, ViewPager2 and root
 * ConstraintLayout. inflate creates the tree and calls bind, the only creator, which throws
 * NullPointerException naming the first missing view.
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

public final class FragmentMainMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayoutMain;

  @NonNull
  public final ViewPager2 viewPagerMain;

  private FragmentMainMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayoutMain,
      @NonNull ViewPager2 viewPagerMain) {
    this.rootView = rootView;
    this.tabLayoutMain = tabLayoutMain;
    this.viewPagerMain = viewPagerMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated against parent for layout parameters but attached only when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the first missing view can be reported by name.
    int id;
    // tab_layout_main is checked first, so a root missing both views is reported as missing it.
    missingId: {
      id = R.id.tab_layout_main;
      TabLayout tabLayoutMain = rootView.findViewById(id);
      if (tabLayoutMain == null) {
        break missingId;
      }

      id = R.id.view_pager_main;
      ViewPager2 viewPagerMain = rootView.findViewById(id);
      if (viewPagerMain == null) {
        break missingId;
      }

      // The cast requires the root view to be a ConstraintLayout; anything else throws
      // ClassCastException.
      return new FragmentMainMenuBinding((ConstraintLayout) rootView, tabLayoutMain, viewPagerMain);
    }
    // Example: with the tab layout present but view_pager_main absent, id is R.id.view_pager_main
    // here, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
