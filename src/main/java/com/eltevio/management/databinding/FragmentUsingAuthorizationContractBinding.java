/*
 * Holds typed references to the eleven views of the fragment_using_authorization_contract layout
 * under a LinearLayout root: two check boxes, a container, a scroll view, five text views and two
 * plain separator views. inflate creates the tree and passes it to bind, which resolves the eleven
 * IDs one after another. bind builds the instance only when every lookup returns a view. A tree
 * missing any of them yields a NullPointerException naming that ID rather than a half-filled
 * binding, so all public fields are non-null once an instance exists.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class FragmentUsingAuthorizationContractBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkBoxAgreement;

    @NonNull
    public final CheckBox checkBoxNotShowFromNext;

    @NonNull
    public final LinearLayout linearLayoutContractContainer;

    @NonNull
    public final ScrollView scrollViewContract;

    @NonNull
    public final TextView textViewContractBody;

    @NonNull
    public final TextView textViewContractIntroduction;

    @NonNull
    public final TextView textViewContractWarning;

    @NonNull
    public final TextView textViewContractWarningLabel;

    @NonNull
    public final TextView textViewTittle;

    /**
     * Declared as plain View, so the lookup accepts any widget type carrying this ID.
     */
    @NonNull
    public final View viewSeparatorLine;

    @NonNull
    public final View viewSeparatorLine2;

    private FragmentUsingAuthorizationContractBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox checkBoxAgreement, @NonNull CheckBox checkBoxNotShowFromNext,
            @NonNull LinearLayout linearLayoutContractContainer,
            @NonNull ScrollView scrollViewContract, @NonNull TextView textViewContractBody,
            @NonNull TextView textViewContractIntroduction,
            @NonNull TextView textViewContractWarning,
            @NonNull TextView textViewContractWarningLabel, @NonNull TextView textViewTittle,
            @NonNull View viewSeparatorLine, @NonNull View viewSeparatorLine2) {
        this.rootView = rootView;
        this.checkBoxAgreement = checkBoxAgreement;
        this.checkBoxNotShowFromNext = checkBoxNotShowFromNext;
        this.linearLayoutContractContainer = linearLayoutContractContainer;
        this.scrollViewContract = scrollViewContract;
        this.textViewContractBody = textViewContractBody;
        this.textViewContractIntroduction = textViewContractIntroduction;
        this.textViewContractWarning = textViewContractWarning;
        this.textViewContractWarningLabel = textViewContractWarningLabel;
        this.textViewTittle = textViewTittle;
        this.viewSeparatorLine = viewSeparatorLine;
        this.viewSeparatorLine2 = viewSeparatorLine2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUsingAuthorizationContractBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUsingAuthorizationContractBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The flag to the inflater stays false whatever attachToParent is, so the root is added at
        // most once, by the addView call below.
        View root = inflater.inflate(R.layout.fragment_using_authorization_contract, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUsingAuthorizationContractBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before calling findViewById, so when a lookup comes back null and
        // breaks out, id still names that view. With every view present, control reaches the
        // return and the code after the block is skipped.
        missingId: {
            id = R.id.checkBox_agreement;
            // findViewById is generic, so the result is cast to CheckBox on assignment. A view
            // with this ID but of another type throws ClassCastException here instead of reaching
            // the missing-ID path.
            CheckBox checkBoxAgreement = rootView.findViewById(id);
            if (checkBoxAgreement == null) {
                break missingId;
            }

            id = R.id.checkBox_not_show_from_next;
            CheckBox checkBoxNotShowFromNext = rootView.findViewById(id);
            if (checkBoxNotShowFromNext == null) {
                break missingId;
            }

            id = R.id.linearLayout_contract_container;
            LinearLayout linearLayoutContractContainer = rootView.findViewById(id);
            if (linearLayoutContractContainer == null) {
                break missingId;
            }

            // findViewById searches rootView and all its descendants, so views nested inside the
            // scroll view or container are found by the same call on the root.
            id = R.id.scrollView_contract;
            ScrollView scrollViewContract = rootView.findViewById(id);
            if (scrollViewContract == null) {
                break missingId;
            }

            id = R.id.textView_contract_body;
            TextView textViewContractBody = rootView.findViewById(id);
            if (textViewContractBody == null) {
                break missingId;
            }

            id = R.id.textView_contract_introduction;
            TextView textViewContractIntroduction = rootView.findViewById(id);
            if (textViewContractIntroduction == null) {
                break missingId;
            }

            id = R.id.textView_contract_warning;
            TextView textViewContractWarning = rootView.findViewById(id);
            if (textViewContractWarning == null) {
                break missingId;
            }

            id = R.id.textView_contract_warning_label;
            TextView textViewContractWarningLabel = rootView.findViewById(id);
            if (textViewContractWarningLabel == null) {
                break missingId;
            }

            id = R.id.textView_tittle;
            TextView textViewTittle = rootView.findViewById(id);
            if (textViewTittle == null) {
                break missingId;
            }

            id = R.id.view_separator_line;
            View viewSeparatorLine = rootView.findViewById(id);
            if (viewSeparatorLine == null) {
                break missingId;
            }

            id = R.id.view_separator_line_2;
            View viewSeparatorLine2 = rootView.findViewById(id);
            if (viewSeparatorLine2 == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout at the top of the tree; the remaining
            // arguments follow the constructor's parameter order.
            return new FragmentUsingAuthorizationContractBinding((LinearLayout) rootView,
                    checkBoxAgreement, checkBoxNotShowFromNext, linearLayoutContractContainer,
                    scrollViewContract, textViewContractBody, textViewContractIntroduction,
                    textViewContractWarning, textViewContractWarningLabel, textViewTittle,
                    viewSeparatorLine, viewSeparatorLine2);
        }
        // Reached only through a break. For example, if only textView_tittle is absent, the first
        // eight lookups succeed, id is R.id.textView_tittle, and the message ends with its
        // package:id/textView_tittle name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
