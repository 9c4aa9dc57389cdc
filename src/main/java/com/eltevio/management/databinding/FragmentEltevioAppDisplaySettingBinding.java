/*
 * Converts an inflated fragment_eltevio_app_display_setting tree into typed references: a
 * RecyclerView, an OK Button, a message TextView and the root ConstraintLayout. The two inflate
 * overloads create the tree and pass it to bind, which checks each ID in turn and calls the
 * private constructor only after all three views are found. Any missing view ends in a
 * NullPointerException naming the first absent ID, so no caller receives a half-bound object.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

/**
 * Holds the views of fragment_eltevio_app_display_setting. It looks up the same three IDs as
 * FragmentAppLaunchListBinding, so both layouts must define all of them.
 */
public final class FragmentEltevioAppDisplaySettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView appLaunchListRecyclerView;

    @NonNull
    public final Button buttonAppLaunchListOk;

    @NonNull
    public final TextView textViewLabelLaunchAppSetMessage;

    /**
     * Private so that bind, after its null checks, is the sole creator.
     */
    private FragmentEltevioAppDisplaySettingBinding(@NonNull ConstraintLayout rootView,
                                                    @NonNull RecyclerView appLaunchListRecyclerView,
                                                    @NonNull Button buttonAppLaunchListOk,
                                                    @NonNull TextView textViewLabelLaunchAppSetMessage) {
        this.rootView = rootView;
        this.appLaunchListRecyclerView = appLaunchListRecyclerView;
        this.buttonAppLaunchListOk = buttonAppLaunchListOk;
        this.textViewLabelLaunchAppSetMessage = textViewLabelLaunchAppSetMessage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEltevioAppDisplaySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false), which leaves the view detached and without
        // parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEltevioAppDisplaySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                                  boolean attachToParent) {
        // parent is passed only for layout parameters; attachToRoot stays false so the returned
        // view is the layout root, not parent.
        View root = inflater.inflate(R.layout.fragment_eltevio_app_display_setting, parent, false);
        // A true flag needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEltevioAppDisplaySettingBinding bind(@NonNull View rootView) {
        // Each ID is recorded before its lookup so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.appLaunchListRecyclerView;
            RecyclerView appLaunchListRecyclerView = rootView.findViewById(id);
            if (appLaunchListRecyclerView == null) {
                break missingId;
            }

            id = R.id.button_app_launch_list_ok;
            Button buttonAppLaunchListOk = rootView.findViewById(id);
            if (buttonAppLaunchListOk == null) {
                break missingId;
            }

            id = R.id.textView_label_launch_app_set_message;
            TextView textViewLabelLaunchAppSetMessage = rootView.findViewById(id);
            if (textViewLabelLaunchAppSetMessage == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the passed root view is any class other
            // than ConstraintLayout.
            return new FragmentEltevioAppDisplaySettingBinding((ConstraintLayout) rootView,
                    appLaunchListRecyclerView, buttonAppLaunchListOk, textViewLabelLaunchAppSetMessage);
        }
        // Example: a root with the RecyclerView and button but no
        // textView_label_launch_app_set_message breaks at the third check, so id names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
