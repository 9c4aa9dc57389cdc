/*
 * Wraps the fragment_user_app_launch layout so callers reach its label TextView and RecyclerView
 * through typed fields instead of repeated ID lookups. The inflate overloads build the view tree
 * and hand it to bind. bind looks up both children by ID, checks each for null and fails with the
 * name of the first missing ID. getRoot returns the ConstraintLayout at the top of the tree.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class FragmentUserAppLaunchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textViewLabelAppSettingMessage;

    @NonNull
    public final RecyclerView userAppLaunchRecyclerView;

    private FragmentUserAppLaunchBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView textViewLabelAppSettingMessage,
            @NonNull RecyclerView userAppLaunchRecyclerView) {
        this.rootView = rootView;
        this.textViewLabelAppSettingMessage = textViewLabelAppSettingMessage;
        this.userAppLaunchRecyclerView = userAppLaunchRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserAppLaunchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserAppLaunchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false, so the inflater uses parent only for layout parameters.
        // Attaching is done explicitly below, and a true flag with a null parent would fail in
        // addView.
        View root = inflater.inflate(R.layout.fragment_user_app_launch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserAppLaunchBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break out of this block leaves id
        // naming the first view not found. For example, if only the label exists, id is
        // R.id.userAppLaunchRecyclerView.
        missingId: {
            id = R.id.textView_label_app_setting_message;
            TextView textViewLabelAppSettingMessage = rootView.findViewById(id);
            if (textViewLabelAppSettingMessage == null) {
                break missingId;
            }

            id = R.id.userAppLaunchRecyclerView;
            RecyclerView userAppLaunchRecyclerView = rootView.findViewById(id);
            if (userAppLaunchRecyclerView == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a ConstraintLayout; any other root
            // type throws ClassCastException here.
            return new FragmentUserAppLaunchBinding((ConstraintLayout) rootView,
                    textViewLabelAppSettingMessage, userAppLaunchRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
