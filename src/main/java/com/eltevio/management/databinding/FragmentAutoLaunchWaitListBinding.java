/*
 * Binds the fragment_auto_launch_wait_list layout to a RecyclerView, an OK Button, two TextViews
 * and the root ConstraintLayout. It resolves the same first three IDs as
 * FragmentAppAutoLaunchListBinding and adds textView_start_label, so this layout must define all
 * four. Control runs from either inflate overload into bind, which checks the four views in order
 * and builds the object only once every one of them is found.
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

public final class FragmentAutoLaunchWaitListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView appAutoLunchListRecyclerView;

    @NonNull
    public final Button buttonAppAutoLaunchListOk;

    @NonNull
    public final TextView textViewLabelAutoLaunchAppSetMessage;

    @NonNull
    public final TextView textViewStartLabel;

    /**
     * Private; bind passes each view only after its null check, which is what makes the NonNull
     * annotations hold.
     */
    private FragmentAutoLaunchWaitListBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull RecyclerView appAutoLunchListRecyclerView,
                                              @NonNull Button buttonAppAutoLaunchListOk,
                                              @NonNull TextView textViewLabelAutoLaunchAppSetMessage,
                                              @NonNull TextView textViewStartLabel) {
        this.rootView = rootView;
        this.appAutoLunchListRecyclerView = appAutoLunchListRecyclerView;
        this.buttonAppAutoLaunchListOk = buttonAppAutoLaunchListOk;
        this.textViewLabelAutoLaunchAppSetMessage = textViewLabelAutoLaunchAppSetMessage;
        this.textViewStartLabel = textViewStartLabel;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAutoLaunchWaitListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the root is inflated without parent layout parameters and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAutoLaunchWaitListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards keeps root pointing at
        // the layout's own root, which bind needs for its cast.
        View root = inflater.inflate(R.layout.fragment_auto_launch_wait_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAutoLaunchWaitListBinding bind(@NonNull View rootView) {
        // Each ID is recorded before its lookup so the first missing view can be reported by name.
        int id;
        // Lookup order decides which ID is reported: a layout missing both
        // textView_label_auto_launch_app_set_message and textView_start_label is reported as
        // missing the former.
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

            id = R.id.textView_start_label;
            TextView textViewStartLabel = rootView.findViewById(id);
            if (textViewStartLabel == null) {
                break missingId;
            }

            // ClassCastException results if rootView is not a ConstraintLayout, even when all four
            // views exist.
            return new FragmentAutoLaunchWaitListBinding((ConstraintLayout) rootView,
                    appAutoLunchListRecyclerView, buttonAppAutoLaunchListOk, textViewLabelAutoLaunchAppSetMessage,
                    textViewStartLabel);
        }
        // id still holds the ID whose lookup failed, and getResourceName expands it to the full
        // name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
