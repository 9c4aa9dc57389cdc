/*
 * Binds the fragment_user_mode layout, exposing its TabLayout and ViewPager2 as final fields of
 * matching types. An instance comes from inflate, which creates the tree, or from bind on an
 * existing tree. bind is the only place that resolves IDs, and it rejects a tree lacking either
 * view.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.eltevio.management.R;

public final class FragmentUserModeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayoutUserMode;

    @NonNull
    public final ViewPager2 viewPagerUserMode;

    private FragmentUserModeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TabLayout tabLayoutUserMode, @NonNull ViewPager2 viewPagerUserMode) {
        this.rootView = rootView;
        this.tabLayoutUserMode = tabLayoutUserMode;
        this.viewPagerUserMode = viewPagerUserMode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserModeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the root gets no parent layout parameters and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_user_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserModeBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order: the tab layout is checked first, so if both views are
        // missing the error names tab_layout_user_mode.
        missingId: {
            id = R.id.tab_layout_user_mode;
            TabLayout tabLayoutUserMode = rootView.findViewById(id);
            if (tabLayoutUserMode == null) {
                break missingId;
            }

            id = R.id.view_pager_user_mode;
            ViewPager2 viewPagerUserMode = rootView.findViewById(id);
            if (viewPagerUserMode == null) {
                break missingId;
            }

            return new FragmentUserModeBinding((ConstraintLayout) rootView, tabLayoutUserMode,
                    viewPagerUserMode);
        }
        // The local named missingId does not clash with the block label, since Java keeps labels
        // and variables in separate namespaces. getResourceName turns the int ID into a readable
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
