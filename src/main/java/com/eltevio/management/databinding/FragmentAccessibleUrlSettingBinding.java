/*
 * Wraps the inflated fragment_accessible_url_setting layout and hands out typed references to its
 * root ConstraintLayout, a RecyclerView, an OK Button, an add ImageButton and a message TextView.
 * Both inflate overloads end in bind, which is the only place an instance is built, so each
 * reference is resolved once and stays non-null afterwards. If any of the four IDs is absent, bind
 * throws an exception instead of returning a partly filled object.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class FragmentAccessibleUrlSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView accessibleUrlRecyclerView;

    @NonNull
    public final Button buttonUrlListOk;

    @NonNull
    public final ImageButton imageButtonAddUrlList;

    @NonNull
    public final TextView textViewLabelUrlSettingMessage;

    /**
     * Private so that only bind constructs instances, after it has checked that each view is
     * present.
     */
    private FragmentAccessibleUrlSettingBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView accessibleUrlRecyclerView, @NonNull Button buttonUrlListOk, @NonNull ImageButton imageButtonAddUrlList, @NonNull TextView textViewLabelUrlSettingMessage) {
        this.rootView = rootView;
        this.accessibleUrlRecyclerView = accessibleUrlRecyclerView;
        this.buttonUrlListOk = buttonUrlListOk;
        this.imageButtonAddUrlList = imageButtonAddUrlList;
        this.textViewLabelUrlSettingMessage = textViewLabelUrlSettingMessage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccessibleUrlSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static FragmentAccessibleUrlSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
        // Inflating with attachToRoot false lets a non-null parent supply layout parameters while
        // keeping root as the returned view rather than the parent.
        View root = inflater.inflate(R.layout.fragment_accessible_url_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccessibleUrlSettingBinding bind(@NonNull View rootView) {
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

            // The cast needs the layout's root to be a ConstraintLayout; any other root view type
            // makes this throw ClassCastException.
            return new FragmentAccessibleUrlSettingBinding((ConstraintLayout) rootView, accessibleUrlRecyclerView,
                    buttonUrlListOk, imageButtonAddUrlList, textViewLabelUrlSettingMessage);
        }
        // Example: if only button_url_list_ok is missing, the break leaves id at
        // R.id.button_url_list_ok, so the message names that entry even though the last two views
        // were never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
