/*
 * Binds the four views of the fragment_security_question layout to typed fields: a button, an edit
 * text and two text views. inflate creates the layout, optionally adds it to the given parent, and
 * hands the root to bind. bind resolves each view by id in declaration order and builds the
 * binding only when none is missing. Otherwise it throws with the resource name of the first id it
 * could not find. The binding stores only the root and these references.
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
 * Instances come only from bind, so every field is non-null and every view lies under rootView.
 */
public final class FragmentSecurityQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAnswerSetOk;

  @NonNull
  public final EditText editTextAnswerQuestion;

  @NonNull
  public final TextView textViewLabelQuestion;

  @NonNull
  public final TextView textViewLabelQuestionInputMessage;

  /**
   * Stores the references without checking them; bind has already rejected any null before calling
   * here.
   */
  private FragmentSecurityQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAnswerSetOk, @NonNull EditText editTextAnswerQuestion,
      @NonNull TextView textViewLabelQuestion, @NonNull TextView textViewLabelQuestionInputMessage) {
    this.rootView = rootView;
    this.buttonAnswerSetOk = buttonAnswerSetOk;
    this.editTextAnswerQuestion = editTextAnswerQuestion;
    this.textViewLabelQuestion = textViewLabelQuestion;
    this.textViewLabelQuestionInputMessage = textViewLabelQuestionInputMessage;
  }

  /**
   * Returns the root passed to bind, unchanged.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout parameters are not derived from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument leaves attachment to the next step while still letting a non-null parent
    // shape the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_security_question, parent, false);
    // Adding by hand needs a non-null parent; a null parent with a true flag throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurityQuestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    // If textView_label_question were absent, the first two lookups would pass, id would hold
    // R.id.textView_label_question, and the break would skip the constructor.
    missingId: {
      id = R.id.button_answer_set_ok;
      Button buttonAnswerSetOk = rootView.findViewById(id);
      if (buttonAnswerSetOk == null) {
        break missingId;
      }

      id = R.id.editText_answer_question;
      EditText editTextAnswerQuestion = rootView.findViewById(id);
      if (editTextAnswerQuestion == null) {
        break missingId;
      }

      id = R.id.textView_label_question;
      TextView textViewLabelQuestion = rootView.findViewById(id);
      if (textViewLabelQuestion == null) {
        break missingId;
      }

      id = R.id.textView_label_question_input_message;
      TextView textViewLabelQuestionInputMessage = rootView.findViewById(id);
      if (textViewLabelQuestionInputMessage == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is not checked; a root of another type throws
      // ClassCastException only at this point.
      return new FragmentSecurityQuestionBinding((ConstraintLayout) rootView, buttonAnswerSetOk,
          editTextAnswerQuestion, textViewLabelQuestion, textViewLabelQuestionInputMessage);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // shows a readable id such as one ending in id/button_answer_set_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
