/*
 * Binds the four views of the fragment_pin_code_input layout to typed fields so callers need not
 * look them up one by one. Both inflate overloads end in bind. bind resolves a button, an edit
 * text and two text views by id under the root, then passes them with the root to the private
 * constructor. The binding keeps only these references and no other state. A layout that lacks any
 * of the four views fails inside bind, not later when a field is first used.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

/**
 * The constructor is private and only bind calls it, after every lookup has returned non-null, so
 * no field of an instance is ever null.
 */
public final class FragmentPinCodeInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonPinSetOk;

  @NonNull
  public final EditText editTextPinInput;

  @NonNull
  public final TextView textViewLabelHint;

  @NonNull
  public final TextView textViewLabelPinInputMessage;

  private FragmentPinCodeInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonPinSetOk, @NonNull EditText editTextPinInput,
      @NonNull TextView textViewLabelHint, @NonNull TextView textViewLabelPinInputMessage) {
    this.rootView = rootView;
    this.buttonPinSetOk = buttonPinSetOk;
    this.editTextPinInput = editTextPinInput;
    this.textViewLabelHint = textViewLabelHint;
    this.textViewLabelPinInputMessage = textViewLabelPinInputMessage;
  }

  /**
   * Returns the same root that bind searched, so every public view field is this view or one of
   * its descendants.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from adding the view, but a non-null parent still supplies
    // layout parameters for the root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_pin_code_input, parent, false);
    // If attachToParent is true and parent is null, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinCodeInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.button_pin_set_ok;
      Button buttonPinSetOk = rootView.findViewById(id);
      if (buttonPinSetOk == null) {
        break missingId;
      }

      id = R.id.editText_pin_input;
      EditText editTextPinInput = rootView.findViewById(id);
      if (editTextPinInput == null) {
        break missingId;
      }

      id = R.id.textView_label_hint;
      TextView textViewLabelHint = rootView.findViewById(id);
      if (textViewLabelHint == null) {
        break missingId;
      }

      id = R.id.textView_label_pin_input_message;
      TextView textViewLabelPinInputMessage = rootView.findViewById(id);
      if (textViewLabelPinInputMessage == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed; a root that is not a ConstraintLayout
      // then fails here with ClassCastException.
      return new FragmentPinCodeInputBinding((ConstraintLayout) rootView, buttonPinSetOk,
          editTextPinInput, textViewLabelHint, textViewLabelPinInputMessage);
    }
    // getResourceName returns the package:type/entry form, so a layout without editText_pin_input
    // produces a message ending in id/editText_pin_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
