/*
 * Binds the fragment_function_menu layout and exposes its single RecyclerView alongside the root
 * ConstraintLayout. Both inflate overloads inflate the layout and delegate to bind, which throws
 * an exception instead of returning an object with a missing view.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class FragmentFunctionMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView functionMenuRecyclerView;

    /**
     * Private: instances exist only after bind has found the RecyclerView.
     */
    private FragmentFunctionMenuBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull RecyclerView functionMenuRecyclerView) {
        this.rootView = rootView;
        this.functionMenuRecyclerView = functionMenuRecyclerView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFunctionMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFunctionMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_function_menu, parent, false);
        // Passing attachToParent as true with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFunctionMenuBinding bind(@NonNull View rootView) {
        // With only one view to find there is no labelled block, so the null check throws
        // directly.
        int id = R.id.functionMenuRecyclerView;
        RecyclerView functionMenuRecyclerView = rootView.findViewById(id);
        if (functionMenuRecyclerView == null) {
            // getResourceName expands the ID to its package-qualified name, ending in
            // id/functionMenuRecyclerView, for the message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
        return new FragmentFunctionMenuBinding((ConstraintLayout) rootView, functionMenuRecyclerView);
    }
}
