/*
 * Shows a password prompt and records the outcome in fields the caller reads afterwards. OK stores
 * the typed text and marks the dialog as acted on; Cancel sets both the cancel and acted-on flags,
 * leaving the password as it was. A caller checks isAction, then isCancel, then getPassword.
 */
package com.eltevio.management.ui_utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.eltevio.management.R;

public final class PasswordDialogFragment extends DialogFragment {
	/**
	 * Becomes true only from a button handler, so closing the dialog with back or an outside touch
	 * leaves both flags false.
	 */
	private boolean isAction;
	private boolean isCancel;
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
		LayoutInflater layoutInflater = this.requireActivity().getLayoutInflater();
		// The OK handler keeps this view reference to find the password field when clicked.
		final View signInView = layoutInflater.inflate(R.layout.password_dialog, null);
		builder.setView(signInView).setTitle("パスワードを入力してください。").setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public final void onClick(DialogInterface dialog, int id) {
				View view = signInView.findViewById(R.id.editText_password);
				PasswordDialogFragment.this.setPassword(((EditText)view).getText().toString());
				PasswordDialogFragment.this.setAction(true);
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public final void onClick(DialogInterface dialog, int id) {
				PasswordDialogFragment.this.setCancel(true);
				PasswordDialogFragment.this.setAction(true);
			}
		});
		return builder.create();
	}

	public final void setAction(boolean isAction) {
		this.isAction = isAction;
	}

	public final void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	public final void setPassword(String password) {
		this.password = password;
	}
}
