package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.j0;
import androidx.annotation.k0;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import b.z.c_2;

import com.eltevio.management.R;

/**
 * Holds the views of fragment_app_launch_list. FragmentEltevioAppDisplaySettingBinding looks up
 * the same three IDs in a different layout.
 */
public final class FragmentAppLaunchListBinding implements c_2 {
    @j0
    private final ConstraintLayout rootView;

    @j0
    public final RecyclerView appLaunchListRecyclerView;

    @j0
    public final Button buttonAppLaunchListOk;

    @j0
    public final TextView textViewLabelLaunchAppSetMessage;

    private FragmentAppLaunchListBinding(@j0 ConstraintLayout rootView, @j0 RecyclerView appLaunchListRecyclerView,
                                         @j0 Button buttonAppLaunchListOk,
                                         @j0 TextView textViewLabelLaunchAppSetMessage) {
        this.rootView = rootView;
        this.appLaunchListRecyclerView = appLaunchListRecyclerView;
        this.buttonAppLaunchListOk = buttonAppLaunchListOk;
        this.textViewLabelLaunchAppSetMessage = textViewLabelLaunchAppSetMessage;
    }

    @j0
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is returned detached and its layout parameters are not
     * resolved.
     */
    @j0
    public static FragmentAppLaunchListBinding inflate(@j0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @j0
    public static FragmentAppLaunchListBinding inflate(@j0 LayoutInflater inflater, @k0 ViewGroup parent,
                                                       boolean attachToParent) {
        // Attaching is never delegated to the inflater. Here parent is consulted only for layout
        // parameters.
        View root = inflater.inflate(R.layout.fragment_app_launch_list, parent, false);
        // Requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order, so when several views are absent the error names the earliest:
     * the list, then the button, then the label.
     */
    @j0
    public static FragmentAppLaunchListBinding bind(@j0 View rootView) {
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

            return new FragmentAppLaunchListBinding((ConstraintLayout) rootView, appLaunchListRecyclerView,
                    buttonAppLaunchListOk, textViewLabelLaunchAppSetMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
