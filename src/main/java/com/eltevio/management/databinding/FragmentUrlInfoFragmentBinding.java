/*
 * Holds typed references to the views of the fragment_url_info_fragment layout: three Buttons, two
 * EditTexts and three TextViews under a ConstraintLayout root. inflate creates the tree and passes
 * its root to bind, which looks up each view by ID and builds an instance only when all eight are
 * present. The EditTexts are exposed as found; nothing here reads, checks or sets their text.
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
 * Every public field is final and non-null once bind returns, so callers can read input fields and
 * attach listeners without null checks.
 */
public final class FragmentUrlInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAddHttp;

  @NonNull
  public final Button buttonAddHttpEncryption;

  @NonNull
  public final Button buttonUrlSetOk;

  @NonNull
  public final EditText editTextUrl;

  @NonNull
  public final EditText editTextUrlDisplayName;

  @NonNull
  public final TextView textViewLabelUrl;

  @NonNull
  public final TextView textViewLabelUrlDisplayName;

  @NonNull
  public final TextView textViewLabelUrlInputMessage;

  /**
   * Only bind calls this constructor, after each argument has passed its null check.
   */
  private FragmentUrlInfoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAddHttp, @NonNull Button buttonAddHttpEncryption,
      @NonNull Button buttonUrlSetOk, @NonNull EditText editTextUrl,
      @NonNull EditText editTextUrlDisplayName, @NonNull TextView textViewLabelUrl,
      @NonNull TextView textViewLabelUrlDisplayName, @NonNull TextView textViewLabelUrlInputMessage) {
    this.rootView = rootView;
    this.buttonAddHttp = buttonAddHttp;
    this.buttonAddHttpEncryption = buttonAddHttpEncryption;
    this.buttonUrlSetOk = buttonUrlSetOk;
    this.editTextUrl = editTextUrl;
    this.editTextUrlDisplayName = editTextUrlDisplayName;
    this.textViewLabelUrl = textViewLabelUrl;
    this.textViewLabelUrlDisplayName = textViewLabelUrlDisplayName;
    this.textViewLabelUrlInputMessage = textViewLabelUrlInputMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUrlInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static FragmentUrlInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view in the branch below means the root gets
    // parent-based layout params but is attached at most once.
    View root = inflater.inflate(R.layout.fragment_url_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUrlInfoFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw with id set to the
    // lookup that failed.
    missingId: {
      id = R.id.button_add_http;
      Button buttonAddHttp = rootView.findViewById(id);
      if (buttonAddHttp == null) {
        break missingId;
      }

      id = R.id.button_add_http_encryption;
      Button buttonAddHttpEncryption = rootView.findViewById(id);
      if (buttonAddHttpEncryption == null) {
        break missingId;
      }

      id = R.id.button_url_set_ok;
      Button buttonUrlSetOk = rootView.findViewById(id);
      if (buttonUrlSetOk == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants and returns the first match, so if
      // the layout had two views with this ID only the first would be bound.
      id = R.id.editText_url;
      EditText editTextUrl = rootView.findViewById(id);
      if (editTextUrl == null) {
        break missingId;
      }

      id = R.id.editText_url_display_name;
      EditText editTextUrlDisplayName = rootView.findViewById(id);
      if (editTextUrlDisplayName == null) {
        break missingId;
      }

      id = R.id.textView_label_url;
      TextView textViewLabelUrl = rootView.findViewById(id);
      if (textViewLabelUrl == null) {
        break missingId;
      }

      id = R.id.textView_label_url_display_name;
      TextView textViewLabelUrlDisplayName = rootView.findViewById(id);
      if (textViewLabelUrlDisplayName == null) {
        break missingId;
      }

      id = R.id.textView_label_url_input_message;
      TextView textViewLabelUrlInputMessage = rootView.findViewById(id);
      if (textViewLabelUrlInputMessage == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a ConstraintLayout; a different root type
      // fails here even when all eight children exist.
      return new FragmentUrlInfoFragmentBinding((ConstraintLayout) rootView, buttonAddHttp,
          buttonAddHttpEncryption, buttonUrlSetOk, editTextUrl, editTextUrlDisplayName,
          textViewLabelUrl, textViewLabelUrlDisplayName, textViewLabelUrlInputMessage);
    }
    // A missing editText_url gives a message ending in ":id/editText_url", since getResourceName
    // includes the package and resource type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
