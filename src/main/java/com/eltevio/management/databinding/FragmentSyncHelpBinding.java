/*
 * Gives typed, non-null access to the views of the fragment_sync_help layout, so callers avoid
 * repeated id lookups and casts. The inflate overloads build the view tree from the layout
 * resource and pass its root to bind. bind finds each required child by id in one fixed sequence
 * and hands all of them to the private constructor, which stores them in final fields. If any
 * lookup fails, no binding object is created and a NullPointerException naming the first missing
 * id is thrown instead. A binding keeps nothing but these references; it holds no other state and
 * needs no call order after creation.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

/**
 * Instances come only from bind, directly or through inflate, so every public field refers to a
 * view that was found and is never null. All fields are final and public, so callers read the
 * views directly and cannot swap them for others.
 */
public final class FragmentSyncHelpBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the view passed to bind, cast to
     * ConstraintLayout there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up by id like every other child. findViewById also tests the view it is called on, so
     * this field points to the root itself if the root carries this id.
     */
    @NonNull
    public final ConstraintLayout constraintLayoutRegistrationMain;

    /**
     * The image fields are typed ImageView. The generic findViewById result is cast on assignment
     * in bind, so a view under one of these ids that is not an ImageView raises ClassCastException
     * instead of the missing-view exception.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView imageView8;

    /**
     * Looked up last among the image fields, after imageView8, matching its place in the
     * constructor and in bind.
     */
    @NonNull
    public final ImageView imageViewOtm1;

    /**
     * The four device address fields are a numbered group looked up in order 1 to 4. Each is a
     * separate TextView, so any code that fills them must address each field itself.
     */
    @NonNull
    public final TextView textViewDeviceIpAddress1;

    @NonNull
    public final TextView textViewDeviceIpAddress2;

    @NonNull
    public final TextView textViewDeviceIpAddress3;

    @NonNull
    public final TextView textViewDeviceIpAddress4;

    /**
     * Both device label fields are required like every other field; removing either id from the
     * layout makes bind fail.
     */
    @NonNull
    public final TextView textViewDeviceIpAddressLabel;

    @NonNull
    public final TextView textViewDeviceIpChangeLabel;

    /**
     * The sentence fields follow text ordering of their names (1, 10, 11, 12, 13, 2 … 9), not
     * numeric order. The constructor parameters and the lookups in bind use the same sequence.
     * Because every parameter here is a TextView, a mismatch between these sequences would compile
     * and silently store views in the wrong fields.
     */
    @NonNull
    public final TextView textViewDeviceIpSentence1;

    @NonNull
    public final TextView textViewDeviceIpSentence10;

    @NonNull
    public final TextView textViewDeviceIpSentence11;

    @NonNull
    public final TextView textViewDeviceIpSentence12;

    @NonNull
    public final TextView textViewDeviceIpSentence13;

    @NonNull
    public final TextView textViewDeviceIpSentence2;

    @NonNull
    public final TextView textViewDeviceIpSentence3;

    @NonNull
    public final TextView textViewDeviceIpSentence4;

    @NonNull
    public final TextView textViewDeviceIpSentence5;

    @NonNull
    public final TextView textViewDeviceIpSentence6;

    @NonNull
    public final TextView textViewDeviceIpSentence7;

    @NonNull
    public final TextView textViewDeviceIpSentence8;

    @NonNull
    public final TextView textViewDeviceIpSentence9;

    /**
     * Handled the same as the other text fields. bind does not change its text or visibility, so
     * any content or showing and hiding is up to the caller.
     */
    @NonNull
    public final TextView textViewErrorMessage;

    @NonNull
    public final TextView textViewGuidance;

    /**
     * There are two separator groups of three, the device group and the plain group. They are
     * looked up after textViewGuidance, device group first, as the constructor expects.
     */
    @NonNull
    public final TextView textViewIpDeviceSeparator1;

    @NonNull
    public final TextView textViewIpDeviceSeparator2;

    @NonNull
    public final TextView textViewIpDeviceSeparator3;

    @NonNull
    public final TextView textViewIpSeparator1;

    @NonNull
    public final TextView textViewIpSeparator2;

    @NonNull
    public final TextView textViewIpSeparator3;

    /**
     * Precedes the four server address fields in every sequence, unlike the device label, which
     * follows its address fields.
     */
    @NonNull
    public final TextView textViewLabelChangeServerIp;

    /**
     * The four server address fields mirror the device address fields and are looked up in order 1
     * to 4.
     */
    @NonNull
    public final TextView textViewServerIpAddress1;

    @NonNull
    public final TextView textViewServerIpAddress2;

    @NonNull
    public final TextView textViewServerIpAddress3;

    @NonNull
    public final TextView textViewServerIpAddress4;

    @NonNull
    public final TextView textViewServerIpAddressLabel;

    /**
     * Typed as plain View, so any view class under these ids is accepted without a cast failure.
     */
    @NonNull
    public final View viewInfoSeparatorLine1;

    @NonNull
    public final View viewInfoSeparatorLine2;

    /**
     * Private and purely positional: the 45 parameters must arrive in exactly the order bind
     * passes them. Many share a type, so the compiler catches only a change in count or type, not
     * a swap between same-typed neighbours.
     */
    private FragmentSyncHelpBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayoutRegistrationMain,
            @NonNull ImageView imageView, @NonNull ImageView imageView3,
            @NonNull ImageView imageView4, @NonNull ImageView imageView5,
            @NonNull ImageView imageView6, @NonNull ImageView imageView7,
            @NonNull ImageView imageView8, @NonNull ImageView imageViewOtm1,
            @NonNull TextView textViewDeviceIpAddress1,
            @NonNull TextView textViewDeviceIpAddress2,
            @NonNull TextView textViewDeviceIpAddress3,
            @NonNull TextView textViewDeviceIpAddress4,
            @NonNull TextView textViewDeviceIpAddressLabel,
            @NonNull TextView textViewDeviceIpChangeLabel,
            @NonNull TextView textViewDeviceIpSentence1,
            @NonNull TextView textViewDeviceIpSentence10,
            @NonNull TextView textViewDeviceIpSentence11,
            @NonNull TextView textViewDeviceIpSentence12,
            @NonNull TextView textViewDeviceIpSentence13,
            @NonNull TextView textViewDeviceIpSentence2,
            @NonNull TextView textViewDeviceIpSentence3,
            @NonNull TextView textViewDeviceIpSentence4,
            @NonNull TextView textViewDeviceIpSentence5,
            @NonNull TextView textViewDeviceIpSentence6,
            @NonNull TextView textViewDeviceIpSentence7,
            @NonNull TextView textViewDeviceIpSentence8,
            @NonNull TextView textViewDeviceIpSentence9,
            @NonNull TextView textViewErrorMessage, @NonNull TextView textViewGuidance,
            @NonNull TextView textViewIpDeviceSeparator1,
            @NonNull TextView textViewIpDeviceSeparator2,
            @NonNull TextView textViewIpDeviceSeparator3, @NonNull TextView textViewIpSeparator1,
            @NonNull TextView textViewIpSeparator2, @NonNull TextView textViewIpSeparator3,
            @NonNull TextView textViewLabelChangeServerIp,
            @NonNull TextView textViewServerIpAddress1,
            @NonNull TextView textViewServerIpAddress2,
            @NonNull TextView textViewServerIpAddress3,
            @NonNull TextView textViewServerIpAddress4,
            @NonNull TextView textViewServerIpAddressLabel,
            @NonNull View viewInfoSeparatorLine1, @NonNull View viewInfoSeparatorLine2) {
        // Every assignment copies a parameter as is; there are no checks here, because bind has
        // already rejected null lookups.
        this.rootView = rootView;
        this.constraintLayoutRegistrationMain = constraintLayoutRegistrationMain;
        this.imageView = imageView;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageViewOtm1 = imageViewOtm1;
        this.textViewDeviceIpAddress1 = textViewDeviceIpAddress1;
        this.textViewDeviceIpAddress2 = textViewDeviceIpAddress2;
        this.textViewDeviceIpAddress3 = textViewDeviceIpAddress3;
        this.textViewDeviceIpAddress4 = textViewDeviceIpAddress4;
        this.textViewDeviceIpAddressLabel = textViewDeviceIpAddressLabel;
        this.textViewDeviceIpChangeLabel = textViewDeviceIpChangeLabel;
        this.textViewDeviceIpSentence1 = textViewDeviceIpSentence1;
        this.textViewDeviceIpSentence10 = textViewDeviceIpSentence10;
        this.textViewDeviceIpSentence11 = textViewDeviceIpSentence11;
        this.textViewDeviceIpSentence12 = textViewDeviceIpSentence12;
        this.textViewDeviceIpSentence13 = textViewDeviceIpSentence13;
        this.textViewDeviceIpSentence2 = textViewDeviceIpSentence2;
        this.textViewDeviceIpSentence3 = textViewDeviceIpSentence3;
        this.textViewDeviceIpSentence4 = textViewDeviceIpSentence4;
        this.textViewDeviceIpSentence5 = textViewDeviceIpSentence5;
        this.textViewDeviceIpSentence6 = textViewDeviceIpSentence6;
        this.textViewDeviceIpSentence7 = textViewDeviceIpSentence7;
        this.textViewDeviceIpSentence8 = textViewDeviceIpSentence8;
        this.textViewDeviceIpSentence9 = textViewDeviceIpSentence9;
        this.textViewErrorMessage = textViewErrorMessage;
        this.textViewGuidance = textViewGuidance;
        this.textViewIpDeviceSeparator1 = textViewIpDeviceSeparator1;
        this.textViewIpDeviceSeparator2 = textViewIpDeviceSeparator2;
        this.textViewIpDeviceSeparator3 = textViewIpDeviceSeparator3;
        this.textViewIpSeparator1 = textViewIpSeparator1;
        this.textViewIpSeparator2 = textViewIpSeparator2;
        this.textViewIpSeparator3 = textViewIpSeparator3;
        this.textViewLabelChangeServerIp = textViewLabelChangeServerIp;
        this.textViewServerIpAddress1 = textViewServerIpAddress1;
        this.textViewServerIpAddress2 = textViewServerIpAddress2;
        this.textViewServerIpAddress3 = textViewServerIpAddress3;
        this.textViewServerIpAddress4 = textViewServerIpAddress4;
        this.textViewServerIpAddressLabel = textViewServerIpAddressLabel;
        this.viewInfoSeparatorLine1 = viewInfoSeparatorLine1;
        this.viewInfoSeparatorLine2 = viewInfoSeparatorLine2;
    }

    /**
     * Returns the same object that was passed to bind, so its type is ConstraintLayout rather than
     * View.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. LayoutInflater then has no parent to build layout params from, so
     * the layout_ attributes of the layout's root element are not applied until the caller adds
     * the view to a container.
     */
    @NonNull
    public static FragmentSyncHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSyncHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, even when attachToParent is true. A non-null
        // parent still supplies layout params during inflation, and attaching is done afterwards
        // by addView.
        View root = inflater.inflate(R.layout.fragment_sync_help, parent, false);
        // When attachToParent is true, parent must be non-null; a null parent reaches addView and
        // throws NullPointerException. When false, parent only shapes the layout params and may be
        // null.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binds the new root, so inflate can fail in the same ways as bind when the layout lacks
        // an id or the root is not a ConstraintLayout.
        return bind(root);
    }

    /**
     * Can also bind a view inflated elsewhere, for example by a fragment. rootView must be a
     * ConstraintLayout, but that cast happens only after every lookup succeeds, so a missing id is
     * reported before a wrong root type is.
     */
    @NonNull
    public static FragmentSyncHelpBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // Every failed lookup jumps out of this labeled block, past the return, to the throw
        // below. The return inside is the only way to leave the block normally. Example: if
        // imageView3 is absent, id still holds R.id.imageView3 at the break, the later lookups
        // never run, and the message names that id.
        missingId: {
            id = R.id.constraintLayout_registration_main;
            ConstraintLayout constraintLayoutRegistrationMain = rootView.findViewById(id);
            if (constraintLayoutRegistrationMain == null) {
                break missingId;
            }

            // Each step follows the same pattern: set id, look up, and break on null. A new view
            // must follow it, with id set before the lookup, or the exception would name the
            // previous id.
            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = rootView.findViewById(id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = rootView.findViewById(id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.imageView5;
            ImageView imageView5 = rootView.findViewById(id);
            if (imageView5 == null) {
                break missingId;
            }

            id = R.id.imageView6;
            ImageView imageView6 = rootView.findViewById(id);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.imageView7;
            ImageView imageView7 = rootView.findViewById(id);
            if (imageView7 == null) {
                break missingId;
            }

            id = R.id.imageView8;
            ImageView imageView8 = rootView.findViewById(id);
            if (imageView8 == null) {
                break missingId;
            }

            id = R.id.imageView_otm_1;
            ImageView imageViewOtm1 = rootView.findViewById(id);
            if (imageViewOtm1 == null) {
                break missingId;
            }

            // Text lookups use the same implicit cast as the image lookups, so a non-TextView
            // under one of these ids fails with ClassCastException.
            id = R.id.textView_device_ip_address_1;
            TextView textViewDeviceIpAddress1 = rootView.findViewById(id);
            if (textViewDeviceIpAddress1 == null) {
                break missingId;
            }

            id = R.id.textView_device_ip_address_2;
            TextView textViewDeviceIpAddress2 = rootView.findViewById(id);
            if (textViewDeviceIpAddress2 == null) {
                break missingId;
            }

            id = R.id.textView_device_ip_address_3;
            TextView textViewDeviceIpAddress3 = rootView.findViewById(id);
            if (textViewDeviceIpAddress3 == null) {
                break missingId;
            }

            id = R.id.textView_device_ip_address_4;
            TextView textViewDeviceIpAddress4 = rootView.findViewById(id);
            if (textViewDeviceIpAddress4 == null) {
                break missingId;
            }

            id = R.id.textView_device_ip_address_label;
            TextView textViewDeviceIpAddressLabel = rootView.findViewById(id);
            if (textViewDeviceIpAddressLabel == null) {
                break missingId;
            }

            id = R.id.textView_device_ip_change_label;
            TextView textViewDeviceIpChangeLabel = rootView.findViewById(id);
            if (textViewDeviceIpChangeLabel == null) {
                break missingId;
            }

            // Looked up in the same text order as the fields, so sentence 10 is checked before
            // sentence 2. A layout missing several sentences reports the first missing one in this
            // order.
            id = R.id.textView_device_ip_sentence_1;
            TextView textViewDeviceIpSentence1 = rootView.findViewById(id);
            if (textViewDeviceIpSentence1 == null) {
                break missingId;
            }

            id = R.id.textView_device_ip_sentence_10;
            TextView textViewDeviceIpSentence10 = rootView.findViewById(id);
            if (textViewDeviceIpSentence10 == null) {
                break missingId;
            }

            id = R.id.textView_device_ip_sentence_11;
            TextView textViewDeviceIpSentence11 = rootView.findViewById(id);
            if (textViewDeviceIpSentence11 == null) {
                break missingId;
            }

            id = R.id.textView_device_ip_sentence_12;
            TextView textViewDeviceIpSentence12 = rootView.findViewById(id);
            if (textViewDeviceIpSentence12 == null) {
                break missingId;
            }

            id = R.id.textView_device_ip_sentence_13;
            TextView textViewDeviceIpSentence13 = rootView.findViewById(id);
            if (textViewDeviceIpSentence13 == null) {
                break missingId;
            }

            id = R.id.textView_device_ip_sentence_2;
            TextView textViewDeviceIpSentence2 = rootView.findViewById(id);
            if (textViewDeviceIpSentence2 == null) {
                break missingId;
            }

            id = R.id.textView_device_ip_sentence_3;
            TextView textViewDeviceIpSentence3 = rootView.findViewById(id);
            if (textViewDeviceIpSentence3 == null) {
                break missingId;
            }

            id = R.id.textView_device_ip_sentence_4;
            TextView textViewDeviceIpSentence4 = rootView.findViewById(id);
            if (textViewDeviceIpSentence4 == null) {
                break missingId;
            }

            id = R.id.textView_device_ip_sentence_5;
            TextView textViewDeviceIpSentence5 = rootView.findViewById(id);
            if (textViewDeviceIpSentence5 == null) {
                break missingId;
            }

            id = R.id.textView_device_ip_sentence_6;
            TextView textViewDeviceIpSentence6 = rootView.findViewById(id);
            if (textViewDeviceIpSentence6 == null) {
                break missingId;
            }

            id = R.id.textView_device_ip_sentence_7;
            TextView textViewDeviceIpSentence7 = rootView.findViewById(id);
            if (textViewDeviceIpSentence7 == null) {
                break missingId;
            }

            id = R.id.textView_device_ip_sentence_8;
            TextView textViewDeviceIpSentence8 = rootView.findViewById(id);
            if (textViewDeviceIpSentence8 == null) {
                break missingId;
            }

            id = R.id.textView_device_ip_sentence_9;
            TextView textViewDeviceIpSentence9 = rootView.findViewById(id);
            if (textViewDeviceIpSentence9 == null) {
                break missingId;
            }

            // Looked up in the same fail-fast way; its absence stops binding just as a missing
            // decorative view would.
            id = R.id.textView_error_message;
            TextView textViewErrorMessage = rootView.findViewById(id);
            if (textViewErrorMessage == null) {
                break missingId;
            }

            id = R.id.textView_guidance;
            TextView textViewGuidance = rootView.findViewById(id);
            if (textViewGuidance == null) {
                break missingId;
            }

            id = R.id.textView_ip_device_separator_1;
            TextView textViewIpDeviceSeparator1 = rootView.findViewById(id);
            if (textViewIpDeviceSeparator1 == null) {
                break missingId;
            }

            id = R.id.textView_ip_device_separator_2;
            TextView textViewIpDeviceSeparator2 = rootView.findViewById(id);
            if (textViewIpDeviceSeparator2 == null) {
                break missingId;
            }

            id = R.id.textView_ip_device_separator_3;
            TextView textViewIpDeviceSeparator3 = rootView.findViewById(id);
            if (textViewIpDeviceSeparator3 == null) {
                break missingId;
            }

            // The plain separator group is looked up only after all three device separators have
            // been found.
            id = R.id.textView_ip_separator_1;
            TextView textViewIpSeparator1 = rootView.findViewById(id);
            if (textViewIpSeparator1 == null) {
                break missingId;
            }

            id = R.id.textView_ip_separator_2;
            TextView textViewIpSeparator2 = rootView.findViewById(id);
            if (textViewIpSeparator2 == null) {
                break missingId;
            }

            id = R.id.textView_ip_separator_3;
            TextView textViewIpSeparator3 = rootView.findViewById(id);
            if (textViewIpSeparator3 == null) {
                break missingId;
            }

            id = R.id.textView_label_change_server_ip;
            TextView textViewLabelChangeServerIp = rootView.findViewById(id);
            if (textViewLabelChangeServerIp == null) {
                break missingId;
            }

            // The server address fields are looked up after their change label and before their
            // address label, matching the constructor order.
            id = R.id.textView_server_ip_address_1;
            TextView textViewServerIpAddress1 = rootView.findViewById(id);
            if (textViewServerIpAddress1 == null) {
                break missingId;
            }

            id = R.id.textView_server_ip_address_2;
            TextView textViewServerIpAddress2 = rootView.findViewById(id);
            if (textViewServerIpAddress2 == null) {
                break missingId;
            }

            id = R.id.textView_server_ip_address_3;
            TextView textViewServerIpAddress3 = rootView.findViewById(id);
            if (textViewServerIpAddress3 == null) {
                break missingId;
            }

            id = R.id.textView_server_ip_address_4;
            TextView textViewServerIpAddress4 = rootView.findViewById(id);
            if (textViewServerIpAddress4 == null) {
                break missingId;
            }

            id = R.id.textView_server_ip_address_label;
            TextView textViewServerIpAddressLabel = rootView.findViewById(id);
            if (textViewServerIpAddressLabel == null) {
                break missingId;
            }

            // The last two lookups accept any View subtype; only a null result stops binding here.
            id = R.id.view_info_separator_line1;
            View viewInfoSeparatorLine1 = rootView.findViewById(id);
            if (viewInfoSeparatorLine1 == null) {
                break missingId;
            }

            id = R.id.view_info_separator_line2;
            View viewInfoSeparatorLine2 = rootView.findViewById(id);
            if (viewInfoSeparatorLine2 == null) {
                break missingId;
            }

            // Reached only when all 44 lookups returned non-null. The cast of rootView is the last
            // check and throws ClassCastException if the root is some other view type.
            return new FragmentSyncHelpBinding((ConstraintLayout) rootView,
                    constraintLayoutRegistrationMain, imageView, imageView3, imageView4, imageView5,
                    imageView6, imageView7, imageView8, imageViewOtm1, textViewDeviceIpAddress1,
                    textViewDeviceIpAddress2, textViewDeviceIpAddress3, textViewDeviceIpAddress4,
                    textViewDeviceIpAddressLabel, textViewDeviceIpChangeLabel,
                    textViewDeviceIpSentence1, textViewDeviceIpSentence10,
                    textViewDeviceIpSentence11, textViewDeviceIpSentence12,
                    textViewDeviceIpSentence13, textViewDeviceIpSentence2,
                    textViewDeviceIpSentence3, textViewDeviceIpSentence4,
                    textViewDeviceIpSentence5, textViewDeviceIpSentence6,
                    textViewDeviceIpSentence7, textViewDeviceIpSentence8,
                    textViewDeviceIpSentence9, textViewErrorMessage, textViewGuidance,
                    textViewIpDeviceSeparator1, textViewIpDeviceSeparator2,
                    textViewIpDeviceSeparator3, textViewIpSeparator1, textViewIpSeparator2,
                    textViewIpSeparator3, textViewLabelChangeServerIp, textViewServerIpAddress1,
                    textViewServerIpAddress2, textViewServerIpAddress3, textViewServerIpAddress4,
                    textViewServerIpAddressLabel, viewInfoSeparatorLine1, viewInfoSeparatorLine2);
        }
        // getResourceName turns the failing id into its full package:type/entry name for the
        // message. It throws Resources.NotFoundException if the id cannot be resolved in
        // rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals a layout that lacks a required view. It uses NullPointerException with a message
        // instead of returning null, so callers never hold a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
