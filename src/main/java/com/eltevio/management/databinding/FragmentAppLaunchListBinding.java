/*
 * Turns the fragment_app_launch_list layout into an object whose public final fields point at its
 * RecyclerView, OK Button and message TextView, with getRoot returning the root ConstraintLayout.
 * The inflate overloads create the view tree and pass it to bind, which resolves each ID in turn
 * and constructs the object only when all three are found.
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
 * Holds the views of fragment_app_launch_list. FragmentEltevioAppDisplaySettingBinding looks up
 * the same three IDs in a different layout.
 */
public final class FragmentAppLaunchListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView appLaunchListRecyclerView;

    @NonNull
    public final Button buttonAppLaunchListOk;

    @NonNull
    public final TextView textViewLabelLaunchAppSetMessage;

    /**
     * Only bind calls this, so no instance can hold a null view.
     */
    private FragmentAppLaunchListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView appLaunchListRecyclerView,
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
    public static FragmentAppLaunchListBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the view has no parent and is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAppLaunchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot is always false here and attaching happens below, so inflate returns the
        // layout root rather than parent.
        View root = inflater.inflate(R.layout.fragment_app_launch_list, parent, false);
        if (attachToParent) {
            // Passing attachToParent as true with a null parent makes this call throw
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAppLaunchListBinding bind(@NonNull View rootView) {
        // Each ID is recorded before its lookup so the first missing view can be reported by name.
        int id;
        // The labelled block lets any failed lookup jump straight to the error path with id
        // holding the failing ID, without nested ifs.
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

            return new FragmentAppLaunchListBinding((ConstraintLayout) rootView, appLaunchListRecyclerView,
                    buttonAppLaunchListOk, textViewLabelLaunchAppSetMessage);
        }
        // If bind is handed a root that lacks all three views, id is
        // R.id.appLaunchListRecyclerView when the break happens, because that lookup runs first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
