package com.eltevio.management.ui_utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.eltevio.management.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Password prompt dialog. Either button sets isAction, Cancel also sets isCancel, and closing the
 * dialog another way, such as with back, sets neither.
 */
public final class PasswordDialogFragment extends DialogFragment {
	private boolean isAction;
	private boolean isCancel;
	/**
	 * Stays empty unless OK is pressed.
	 */
	private String password = "";

	public final String getPassword() {
		return this.password;
	}

	public final boolean isAction() {
		return this.isAction;
	}

	public final boolean isCancel() {
		return this.isCancel;
	}

	@Override
	public Dialog onCreateDialog(Bundle bundle) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		Activity activity = this.requireActivity();
		Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		Intrinsics.checkExpressionValueIsNotNull(layoutInflater, "requireActivity().layoutInflater");
		// The parent is null because the dialog supplies the container once setView attaches this
		// view.
		final View signInView = layoutInflater.inflate(R.layout.password_dialog, null);
		builder.setView(signInView).setTitle("パスワードを入力してください。").setPositiveButton("OK", (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
			public final void onClick(DialogInterface dialog, int id) {
				PasswordDialogFragment fragment = PasswordDialogFragment.this;
				// The field is read at click time so the text the user typed is captured.
				View view = signInView.findViewById(R.id.editText_password);
				Intrinsics.checkExpressionValueIsNotNull(view, "signInView.findViewById<…>(R.id.editText_password)");
				fragment.setPassword(((EditText)view).getText().toString());
				// Set after the password is stored, so anything that sees isAction also finds the
				// password.
				PasswordDialogFragment.this.setAction(true);
			}
		})).setNegativeButton("Cancel", (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
			public final void onClick(DialogInterface dialog, int id) {
				// Cancel leaves the password unchanged and marks both flags.
				PasswordDialogFragment.this.setCancel(true);
				PasswordDialogFragment.this.setAction(true);
			}
		}));
		AlertDialog dialog = builder.create();
		Intrinsics.checkExpressionValueIsNotNull(dialog, "builder.create()");
		return (Dialog)dialog;
	}

	public final void setAction(boolean isAction) {
		this.isAction = isAction;
	}

	public final void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	public final void setPassword(String password) {
		Intrinsics.checkParameterIsNotNull(password, "<set-?>");
		this.password = password;
	}
}
