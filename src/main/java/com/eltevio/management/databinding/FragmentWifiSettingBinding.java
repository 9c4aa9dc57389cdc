/*
 * Binds the fragment_wifi_setting layout, exposing fourteen views: a button, two ConstraintLayouts
 * and eleven TextViews. Five of those TextViews each have a matching Label TextView. inflate
 * builds the view tree and calls bind, which checks the fourteen IDs in declaration order and only
 * then calls the private constructor, so no instance exists with a null field. If a lookup fails,
 * the remaining ones are skipped and a NullPointerException reports the resource name of that ID.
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
import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class FragmentWifiSettingBinding implements ViewBinding {
    /**
     * The ConstraintLayout at the top of the tree, handed out by getRoot; it is the view that was
     * passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonStartWifiQrRead;

    @NonNull
    public final ConstraintLayout constraintLayoutWifiInfo;

    @NonNull
    public final ConstraintLayout constraintLayoutWifiInfoBack;

    @NonNull
    public final TextView textViewGateWay;

    @NonNull
    public final TextView textViewGateWayLabel;

    @NonNull
    public final TextView textViewIpAddress;

    @NonNull
    public final TextView textViewIpAddressLabel;

    @NonNull
    public final TextView textViewIpSetting;

    @NonNull
    public final TextView textViewIpSettingLabel;

    @NonNull
    public final TextView textViewSsid;

    @NonNull
    public final TextView textViewSsidLabel;

    @NonNull
    public final TextView textViewSubnetMask;

    @NonNull
    public final TextView textViewSubnetMaskLabel;

    @NonNull
    public final TextView textViewWifiInfoTittle;

    /**
     * Private so instances come only from bind, which has already verified that every argument is
     * non-null.
     */
    private FragmentWifiSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonStartWifiQrRead,
            @NonNull ConstraintLayout constraintLayoutWifiInfo,
            @NonNull ConstraintLayout constraintLayoutWifiInfoBack,
            @NonNull TextView textViewGateWay, @NonNull TextView textViewGateWayLabel,
            @NonNull TextView textViewIpAddress, @NonNull TextView textViewIpAddressLabel,
            @NonNull TextView textViewIpSetting, @NonNull TextView textViewIpSettingLabel,
            @NonNull TextView textViewSsid, @NonNull TextView textViewSsidLabel,
            @NonNull TextView textViewSubnetMask, @NonNull TextView textViewSubnetMaskLabel,
            @NonNull TextView textViewWifiInfoTittle) {
        this.rootView = rootView;
        this.buttonStartWifiQrRead = buttonStartWifiQrRead;
        this.constraintLayoutWifiInfo = constraintLayoutWifiInfo;
        this.constraintLayoutWifiInfoBack = constraintLayoutWifiInfoBack;
        this.textViewGateWay = textViewGateWay;
        this.textViewGateWayLabel = textViewGateWayLabel;
        this.textViewIpAddress = textViewIpAddress;
        this.textViewIpAddressLabel = textViewIpAddressLabel;
        this.textViewIpSetting = textViewIpSetting;
        this.textViewIpSettingLabel = textViewIpSettingLabel;
        this.textViewSsid = textViewSsid;
        this.textViewSsidLabel = textViewSsidLabel;
        this.textViewSubnetMask = textViewSubnetMask;
        this.textViewSubnetMaskLabel = textViewSubnetMaskLabel;
        this.textViewWifiInfoTittle = textViewWifiInfoTittle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWifiSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root receives no layout parameters from a container
        // and the caller attaches it later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWifiSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView gives the same attached
        // result while still returning the layout's own root, which bind needs. With attachToRoot
        // true the inflater would return the parent instead. A true attachToParent with a null
        // parent would throw in addView.
        View root = inflater.inflate(R.layout.fragment_wifi_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWifiSettingBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first sets id, so any break leaves id holding the ID that was not found and
        // the message can name it.
        missingId: {
            id = R.id.button_start_wifi_qr_read;
            // The cast to Button happens on assignment, so a non-Button view with this ID throws
            // ClassCastException rather than being reported as missing.
            Button buttonStartWifiQrRead = rootView.findViewById(id);
            if (buttonStartWifiQrRead == null) {
                break missingId;
            }

            // Both ConstraintLayouts are looked up by ID from the root, which finds them at any
            // depth below it.
            id = R.id.constraintLayout_wifi_info;
            ConstraintLayout constraintLayoutWifiInfo = rootView.findViewById(id);
            if (constraintLayoutWifiInfo == null) {
                break missingId;
            }

            id = R.id.constraintLayout_wifi_info_back;
            ConstraintLayout constraintLayoutWifiInfoBack = rootView.findViewById(id);
            if (constraintLayoutWifiInfoBack == null) {
                break missingId;
            }

            // Value and label views are resolved as separate IDs, so removing either from the
            // layout makes bind fail.
            id = R.id.textView_gateWay;
            TextView textViewGateWay = rootView.findViewById(id);
            if (textViewGateWay == null) {
                break missingId;
            }

            id = R.id.textView_gateWay_label;
            TextView textViewGateWayLabel = rootView.findViewById(id);
            if (textViewGateWayLabel == null) {
                break missingId;
            }

            id = R.id.textView_ip_address;
            TextView textViewIpAddress = rootView.findViewById(id);
            if (textViewIpAddress == null) {
                break missingId;
            }

            id = R.id.textView_ip_address_label;
            TextView textViewIpAddressLabel = rootView.findViewById(id);
            if (textViewIpAddressLabel == null) {
                break missingId;
            }

            id = R.id.textView_ip_setting;
            TextView textViewIpSetting = rootView.findViewById(id);
            if (textViewIpSetting == null) {
                break missingId;
            }

            id = R.id.textView_ip_setting_label;
            TextView textViewIpSettingLabel = rootView.findViewById(id);
            if (textViewIpSettingLabel == null) {
                break missingId;
            }

            id = R.id.textView_ssid;
            TextView textViewSsid = rootView.findViewById(id);
            if (textViewSsid == null) {
                break missingId;
            }

            id = R.id.textView_ssid_label;
            TextView textViewSsidLabel = rootView.findViewById(id);
            if (textViewSsidLabel == null) {
                break missingId;
            }

            id = R.id.textView_subnetMask;
            TextView textViewSubnetMask = rootView.findViewById(id);
            if (textViewSubnetMask == null) {
                break missingId;
            }

            id = R.id.textView_subnetMask_label;
            TextView textViewSubnetMaskLabel = rootView.findViewById(id);
            if (textViewSubnetMaskLabel == null) {
                break missingId;
            }

            // Last lookup: a tree lacking only textView_wifi_info_tittle passes thirteen checks
            // and breaks here with id set to this ID.
            id = R.id.textView_wifi_info_tittle;
            TextView textViewWifiInfoTittle = rootView.findViewById(id);
            if (textViewWifiInfoTittle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout. Arguments
            // must stay in the constructor's parameter order, since several share the TextView
            // type and a swap would still compile.
            return new FragmentWifiSettingBinding((ConstraintLayout) rootView,
                    buttonStartWifiQrRead, constraintLayoutWifiInfo, constraintLayoutWifiInfoBack,
                    textViewGateWay, textViewGateWayLabel, textViewIpAddress,
                    textViewIpAddressLabel, textViewIpSetting, textViewIpSettingLabel,
                    textViewSsid, textViewSsidLabel, textViewSubnetMask, textViewSubnetMaskLabel,
                    textViewWifiInfoTittle);
        }
        // getResourceName returns a package:type/entry string, for example ending in
        // id/textView_ssid when that view is the first missing one. The NullPointerException
        // carries it to the caller.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
