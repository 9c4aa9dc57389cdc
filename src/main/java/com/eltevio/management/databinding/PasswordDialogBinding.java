/*
 * Binds the password_dialog layout, whose single required child is an EditText under a
 * ConstraintLayout root. inflate creates the tree, and bind checks for that EditText, throwing a
 * NullPointerException with its resource name if the view is absent.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class PasswordDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText editTextPassword;

    private PasswordDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText editTextPassword) {
        this.rootView = rootView;
        this.editTextPassword = editTextPassword;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the call returns the layout's own root for bind; parent, if
        // given, only supplies layout parameters until addView runs.
        View root = inflater.inflate(R.layout.password_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PasswordDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.editText_password;
            EditText editTextPassword = rootView.findViewById(id);
            if (editTextPassword == null) {
                break missingId;
            }

            // Reached only when the EditText was found; the cast also requires a ConstraintLayout
            // root.
            return new PasswordDialogBinding((ConstraintLayout) rootView, editTextPassword);
        }
        // Only one lookup exists, so reaching here always means id is R.id.editText_password.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
