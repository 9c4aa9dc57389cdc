/*
 * Binds the eleven views of the fragment_pin_code_setting layout to typed fields: one button, one
 * check box, three edit texts, one spinner and five text views. inflate creates the layout without
 * attaching it, attaches it by hand if asked, and passes the root to bind. bind finds each view by
 * id in a fixed order and builds the binding only once all eleven are found. The first missing
 * view stops the lookup and its id is reported in the exception. Apart from the view references,
 * the binding holds no other state.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

/**
 * Only bind creates instances, and it does so only after every lookup has succeeded, so each
 * public field refers to a live view under the root.
 */
public final class FragmentPinCodeSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonPinSetOk;

  @NonNull
  public final CheckBox checkBoxSwitchPinInputType;

  @NonNull
  public final EditText editTextCheckPinCode;

  @NonNull
  public final EditText editTextPinCode;

  @NonNull
  public final EditText editTextSecurityQuestion;

  @NonNull
  public final Spinner securityQuestionSpinner;

  @NonNull
  public final TextView textViewLabelCheckPinCode;

  @NonNull
  public final TextView textViewLabelPinCode;

  @NonNull
  public final TextView textViewLabelPinSettingMessage;

  @NonNull
  public final TextView textViewLabelQ;

  @NonNull
  public final TextView textViewLabelSecurityQuestion;

  /**
   * Plain field assignment with no checks; the non-null guarantee comes entirely from bind, which
   * is the only caller.
   */
  private FragmentPinCodeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonPinSetOk, @NonNull CheckBox checkBoxSwitchPinInputType,
      @NonNull EditText editTextCheckPinCode, @NonNull EditText editTextPinCode,
      @NonNull EditText editTextSecurityQuestion, @NonNull Spinner securityQuestionSpinner,
      @NonNull TextView textViewLabelCheckPinCode, @NonNull TextView textViewLabelPinCode,
      @NonNull TextView textViewLabelPinSettingMessage, @NonNull TextView textViewLabelQ,
      @NonNull TextView textViewLabelSecurityQuestion) {
    this.rootView = rootView;
    this.buttonPinSetOk = buttonPinSetOk;
    this.checkBoxSwitchPinInputType = checkBoxSwitchPinInputType;
    this.editTextCheckPinCode = editTextCheckPinCode;
    this.editTextPinCode = editTextPinCode;
    this.editTextSecurityQuestion = editTextSecurityQuestion;
    this.securityQuestionSpinner = securityQuestionSpinner;
    this.textViewLabelCheckPinCode = textViewLabelCheckPinCode;
    this.textViewLabelPinCode = textViewLabelPinCode;
    this.textViewLabelPinSettingMessage = textViewLabelPinSettingMessage;
    this.textViewLabelQ = textViewLabelQ;
    this.textViewLabelSecurityQuestion = textViewLabelSecurityQuestion;
  }

  /**
   * Returns the root that bind was given, so callers can attach this view and still reach its
   * children through the fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinCodeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinCodeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent forced to false, the inflater only borrows the parent's layout
    // parameters; the explicit addView below is the only place attachment happens.
    View root = inflater.inflate(R.layout.fragment_pin_code_setting, parent, false);
    // A true flag with a null parent reaches addView on null and throws NullPointerException
    // before bind is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order, so the reported id is the first missing one in that order. For
   * example, if both checkBox_switch_pin_inputType and textView_label_q are missing, the check box
   * lookup breaks first and the error names checkBox_switch_pin_inputType.
   */
  @NonNull
  public static FragmentPinCodeSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.button_pin_set_ok;
      Button buttonPinSetOk = rootView.findViewById(id);
      if (buttonPinSetOk == null) {
        break missingId;
      }

      id = R.id.checkBox_switch_pin_inputType;
      CheckBox checkBoxSwitchPinInputType = rootView.findViewById(id);
      if (checkBoxSwitchPinInputType == null) {
        break missingId;
      }

      id = R.id.editText_check_pin_code;
      EditText editTextCheckPinCode = rootView.findViewById(id);
      if (editTextCheckPinCode == null) {
        break missingId;
      }

      id = R.id.editText_pin_code;
      EditText editTextPinCode = rootView.findViewById(id);
      if (editTextPinCode == null) {
        break missingId;
      }

      id = R.id.editText_security_question;
      EditText editTextSecurityQuestion = rootView.findViewById(id);
      if (editTextSecurityQuestion == null) {
        break missingId;
      }

      // findViewById is generic, so a view with this id that is not a Spinner throws
      // ClassCastException here instead of the missing-view error.
      id = R.id.security_question_spinner;
      Spinner securityQuestionSpinner = rootView.findViewById(id);
      if (securityQuestionSpinner == null) {
        break missingId;
      }

      id = R.id.textView_label_check_pin_code;
      TextView textViewLabelCheckPinCode = rootView.findViewById(id);
      if (textViewLabelCheckPinCode == null) {
        break missingId;
      }

      id = R.id.textView_label_pin_code;
      TextView textViewLabelPinCode = rootView.findViewById(id);
      if (textViewLabelPinCode == null) {
        break missingId;
      }

      id = R.id.textView_label_pin_setting_message;
      TextView textViewLabelPinSettingMessage = rootView.findViewById(id);
      if (textViewLabelPinSettingMessage == null) {
        break missingId;
      }

      id = R.id.textView_label_q;
      TextView textViewLabelQ = rootView.findViewById(id);
      if (textViewLabelQ == null) {
        break missingId;
      }

      id = R.id.textView_label_security_question;
      TextView textViewLabelSecurityQuestion = rootView.findViewById(id);
      if (textViewLabelSecurityQuestion == null) {
        break missingId;
      }

      // The root cast comes after all eleven lookups, so a wrong root type shows up only when the
      // layout is otherwise complete.
      return new FragmentPinCodeSettingBinding((ConstraintLayout) rootView, buttonPinSetOk,
          checkBoxSwitchPinInputType, editTextCheckPinCode, editTextPinCode,
          editTextSecurityQuestion, securityQuestionSpinner, textViewLabelCheckPinCode,
          textViewLabelPinCode, textViewLabelPinSettingMessage, textViewLabelQ,
          textViewLabelSecurityQuestion);
    }
    // Control reaches this line only through a break, so id always holds the id of the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
