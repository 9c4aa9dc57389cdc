/*
 * Binds the fragment_background_launch_list layout, exposing a RecyclerView, a message TextView
 * and the root ConstraintLayout. Unlike FragmentAppAutoLaunchListBinding, which shares the
 * RecyclerView ID, it requires no OK button. inflate builds the tree and delegates to bind, which
 * throws NullPointerException naming the first missing view rather than returning a partly filled
 * object.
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

public final class FragmentBackgroundLaunchListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView appAutoLunchListRecyclerView;

    @NonNull
    public final TextView textViewLabelLaunchAppSetMessage;

    /**
     * Reached only from bind, so neither view field is ever null.
     */
    private FragmentBackgroundLaunchListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView appAutoLunchListRecyclerView, @NonNull TextView textViewLabelLaunchAppSetMessage) {
        this.rootView = rootView;
        this.appAutoLunchListRecyclerView = appAutoLunchListRecyclerView;
        this.textViewLabelLaunchAppSetMessage = textViewLabelLaunchAppSetMessage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBackgroundLaunchListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBackgroundLaunchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
        // attachToRoot is false whatever attachToParent says; the addView below attaches the view
        // instead, so a true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_background_launch_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBackgroundLaunchListBinding bind(@NonNull View rootView) {
        // Each ID is recorded before its lookup so the first missing view can be reported by name.
        int id;
        // The RecyclerView is checked first, so a root lacking both views is reported as missing
        // appAutoLunchListRecyclerView.
        missingId: {
            id = R.id.appAutoLunchListRecyclerView;
            RecyclerView appAutoLunchListRecyclerView = rootView.findViewById(id);
            if (appAutoLunchListRecyclerView == null) {
                break missingId;
            }

            id = R.id.textView_label_launch_app_set_message;
            TextView textViewLabelLaunchAppSetMessage = rootView.findViewById(id);
            if (textViewLabelLaunchAppSetMessage == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentBackgroundLaunchListBinding((ConstraintLayout) rootView, appAutoLunchListRecyclerView,
                    textViewLabelLaunchAppSetMessage);
        }
        // Example: if only textView_label_launch_app_set_message is absent, the second check
        // breaks with id set to it, and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
