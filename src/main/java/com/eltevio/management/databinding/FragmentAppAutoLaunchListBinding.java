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
 * Holds the views of fragment_app_auto_launch_list. The constructor is private, so instances come
 * only from bind, with all three views present.
 */
public final class FragmentAppAutoLaunchListBinding implements c_2 {
    @j0
    private final ConstraintLayout rootView;

    @j0
    public final RecyclerView appAutoLunchListRecyclerView;

    @j0
    public final Button buttonAppAutoLaunchListOk;

    @j0
    public final TextView textViewLabelAutoLaunchAppSetMessage;

    private FragmentAppAutoLaunchListBinding(@j0 ConstraintLayout rootView,
                                             @j0 RecyclerView appAutoLunchListRecyclerView,
                                             @j0 Button buttonAppAutoLaunchListOk,
                                             @j0 TextView textViewLabelAutoLaunchAppSetMessage) {
        this.rootView = rootView;
        this.appAutoLunchListRecyclerView = appAutoLunchListRecyclerView;
        this.buttonAppAutoLaunchListOk = buttonAppAutoLaunchListOk;
        this.textViewLabelAutoLaunchAppSetMessage = textViewLabelAutoLaunchAppSetMessage;
    }

    @j0
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so layout attributes on the root that need
     * a parent are not applied.
     */
    @j0
    public static FragmentAppAutoLaunchListBinding inflate(@j0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @j0
    public static FragmentAppAutoLaunchListBinding inflate(@j0 LayoutInflater inflater, @k0 ViewGroup parent,
                                                           boolean attachToParent) {
        // Passing false here and calling addView separately means parent only lends layout
        // parameters during inflation.
        View root = inflater.inflate(R.layout.fragment_app_auto_launch_list, parent, false);
        // A null parent combined with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches the whole subtree under rootView, so nested views are found too. Only
     * the first missing ID is reported.
     */
    @j0
    public static FragmentAppAutoLaunchListBinding bind(@j0 View rootView) {
        // Each ID is recorded before its lookup so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.appAutoLunchListRecyclerView;
            RecyclerView appAutoLunchListRecyclerView = rootView.findViewById(id);
            if (appAutoLunchListRecyclerView == null) {
                break missingId;
            }

            id = R.id.button_app_auto_launch_list_ok;
            Button buttonAppAutoLaunchListOk = rootView.findViewById(id);
            if (buttonAppAutoLaunchListOk == null) {
                break missingId;
            }

            id = R.id.textView_label_auto_launch_app_set_message;
            TextView textViewLabelAutoLaunchAppSetMessage = rootView.findViewById(id);
            if (textViewLabelAutoLaunchAppSetMessage == null) {
                break missingId;
            }

            // The cast is checked last, so a root of another type throws ClassCastException rather
            // than the missing-view error.
            return new FragmentAppAutoLaunchListBinding((ConstraintLayout) rootView, appAutoLunchListRecyclerView,
                    buttonAppAutoLaunchListOk, textViewLabelAutoLaunchAppSetMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
