/*
 * Binds the fragment_app_auto_launch_list layout to typed fields for its root ConstraintLayout, a
 * RecyclerView, an OK Button and a message TextView. A caller either inflates through one of the
 * inflate overloads or passes an existing root to bind, and both routes construct the object in
 * bind after all three lookups succeed. FragmentAutoLaunchWaitListBinding and
 * FragmentBackgroundLaunchListBinding look up some of the same IDs, so renaming one of them in a
 * layout affects those classes too.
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

public final class FragmentAppAutoLaunchListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView appAutoLunchListRecyclerView;

    @NonNull
    public final Button buttonAppAutoLaunchListOk;

    @NonNull
    public final TextView textViewLabelAutoLaunchAppSetMessage;

    private FragmentAppAutoLaunchListBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull RecyclerView appAutoLunchListRecyclerView,
                                             @NonNull Button buttonAppAutoLaunchListOk,
                                             @NonNull TextView textViewLabelAutoLaunchAppSetMessage) {
        this.rootView = rootView;
        this.appAutoLunchListRecyclerView = appAutoLunchListRecyclerView;
        this.buttonAppAutoLaunchListOk = buttonAppAutoLaunchListOk;
        this.textViewLabelAutoLaunchAppSetMessage = textViewLabelAutoLaunchAppSetMessage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAppAutoLaunchListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no parent layout parameters and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAppAutoLaunchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Passing parent here while forcing attachToRoot false keeps the returned view as the
        // layout root, which bind relies on.
        View root = inflater.inflate(R.layout.fragment_app_auto_launch_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches rootView and all of its descendants, so the views may sit at any depth
     * below the root.
     */
    @NonNull
    public static FragmentAppAutoLaunchListBinding bind(@NonNull View rootView) {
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

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentAppAutoLaunchListBinding((ConstraintLayout) rootView, appAutoLunchListRecyclerView,
                    buttonAppAutoLaunchListOk, textViewLabelAutoLaunchAppSetMessage);
        }
        // Example: with the RecyclerView and button present but
        // textView_label_auto_launch_app_set_message absent, the third check breaks with id still
        // set to that ID, and its full resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
