package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.j0;
import androidx.annotation.k0;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import b.z.c_2;

import com.eltevio.management.R;

/**
 * Holds the views of fragment_accessible_url_setting. Every field is set once in bind, and none is
 * null after construction.
 */
public final class FragmentAccessibleUrlSettingBinding implements c_2 {
    @j0
    private final ConstraintLayout rootView;

    @j0
    public final RecyclerView accessibleUrlRecyclerView;

    @j0
    public final Button buttonUrlListOk;

    @j0
    public final ImageButton imageButtonAddUrlList;

    @j0
    public final TextView textViewLabelUrlSettingMessage;

    private FragmentAccessibleUrlSettingBinding(@j0 ConstraintLayout rootView, @j0 RecyclerView accessibleUrlRecyclerView, @j0 Button buttonUrlListOk, @j0 ImageButton imageButtonAddUrlList, @j0 TextView textViewLabelUrlSettingMessage) {
        this.rootView = rootView;
        this.accessibleUrlRecyclerView = accessibleUrlRecyclerView;
        this.buttonUrlListOk = buttonUrlListOk;
        this.imageButtonAddUrlList = imageButtonAddUrlList;
        this.textViewLabelUrlSettingMessage = textViewLabelUrlSettingMessage;
    }

    @j0
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has nothing to resolve the root's layout parameters against,
     * and the root is returned unattached.
     */
    @j0
    public static FragmentAccessibleUrlSettingBinding inflate(@j0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @j0
    public static FragmentAccessibleUrlSettingBinding inflate(@j0 LayoutInflater inflater, @k0 ViewGroup parent,
                                                              boolean attachToParent) {
        // The inflater never attaches the view itself. Here parent only supplies layout
        // parameters, and attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_accessible_url_setting, parent, false);
        // parent must be non-null when attachToParent is true, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first absent view in lookup order. A root that is not
     * a ConstraintLayout fails with ClassCastException only after all four views are found.
     */
    @j0
    public static FragmentAccessibleUrlSettingBinding bind(@j0 View rootView) {
        // Each ID is recorded before its lookup so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.accessibleUrlRecyclerView;
            RecyclerView accessibleUrlRecyclerView = rootView.findViewById(id);
            if (accessibleUrlRecyclerView == null) {
                break missingId;
            }

            id = R.id.button_url_list_ok;
            Button buttonUrlListOk = rootView.findViewById(id);
            if (buttonUrlListOk == null) {
                break missingId;
            }

            id = R.id.imageButton_add_url_list;
            ImageButton imageButtonAddUrlList = rootView.findViewById(id);
            if (imageButtonAddUrlList == null) {
                break missingId;
            }

            id = R.id.textView_label_url_setting_message;
            TextView textViewLabelUrlSettingMessage = rootView.findViewById(id);
            if (textViewLabelUrlSettingMessage == null) {
                break missingId;
            }

            return new FragmentAccessibleUrlSettingBinding((ConstraintLayout) rootView, accessibleUrlRecyclerView,
                    buttonUrlListOk, imageButtonAddUrlList, textViewLabelUrlSettingMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
