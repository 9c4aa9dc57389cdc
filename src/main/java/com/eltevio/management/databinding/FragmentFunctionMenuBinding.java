package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.j0;
import androidx.annotation.k0;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import b.z.c_2;

import com.eltevio.management.R;

/**
 * Holds the single recycler view of fragment_function_menu.
 */
public final class FragmentFunctionMenuBinding implements c_2 {
    @j0
    private final ConstraintLayout rootView;

    @j0
    public final RecyclerView functionMenuRecyclerView;

    private FragmentFunctionMenuBinding(@j0 ConstraintLayout rootView,
                                        @j0 RecyclerView functionMenuRecyclerView) {
        this.rootView = rootView;
        this.functionMenuRecyclerView = functionMenuRecyclerView;
    }

    @j0
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a detached root with no parent to resolve its layout parameters.
     */
    @j0
    public static FragmentFunctionMenuBinding inflate(@j0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @j0
    public static FragmentFunctionMenuBinding inflate(@j0 LayoutInflater inflater, @k0 ViewGroup parent,
                                                      boolean attachToParent) {
        // Here parent only supplies layout parameters. A null parent with attachToParent true
        // throws at addView.
        View root = inflater.inflate(R.layout.fragment_function_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With one view there is no labeled block. A missing list throws NullPointerException naming
     * its ID, and a root that is not a ConstraintLayout throws ClassCastException.
     */
    @j0
    public static FragmentFunctionMenuBinding bind(@j0 View rootView) {
        int id = R.id.functionMenuRecyclerView;
        RecyclerView functionMenuRecyclerView = rootView.findViewById(id);
        if (functionMenuRecyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FragmentFunctionMenuBinding((ConstraintLayout) rootView, functionMenuRecyclerView);
    }
}
