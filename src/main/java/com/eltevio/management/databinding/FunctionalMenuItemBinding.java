/*
 * Wraps the functional_menu_item layout, giving typed access to an icon ImageView, a Switch and a
 * label TextView under a ConstraintLayout root. Callers either inflate a new tree, optionally
 * attaching it to a parent, or pass an existing tree to bind. Both paths end in bind, which
 * resolves the three IDs and throws naming the first one absent.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class FunctionalMenuItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageViewIcon;

    @NonNull
    public final Switch switchFunction;

    @NonNull
    public final TextView textViewFunctionLabel;

    private FunctionalMenuItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imageViewIcon, @NonNull Switch switchFunction,
            @NonNull TextView textViewFunctionLabel) {
        this.rootView = rootView;
        this.imageViewIcon = imageViewIcon;
        this.switchFunction = switchFunction;
        this.textViewFunctionLabel = textViewFunctionLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FunctionalMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FunctionalMenuItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root take layout parameters from parent
        // without being added; addView below attaches it only when asked.
        View root = inflater.inflate(R.layout.functional_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FunctionalMenuItemBinding bind(@NonNull View rootView) {
        int id;
        // The order of lookups decides the reported ID. With both the icon and the switch missing,
        // the break happens at imageView_icon, so the message names that one.
        missingId: {
            id = R.id.imageView_icon;
            ImageView imageViewIcon = rootView.findViewById(id);
            if (imageViewIcon == null) {
                break missingId;
            }

            id = R.id.switch_function;
            // Typed as android.widget.Switch; a view with this ID but of another type fails the
            // cast on assignment instead of breaking to the error path.
            Switch switchFunction = rootView.findViewById(id);
            if (switchFunction == null) {
                break missingId;
            }

            id = R.id.textView_function_label;
            TextView textViewFunctionLabel = rootView.findViewById(id);
            if (textViewFunctionLabel == null) {
                break missingId;
            }

            return new FunctionalMenuItemBinding((ConstraintLayout) rootView, imageViewIcon,
                    switchFunction, textViewFunctionLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
