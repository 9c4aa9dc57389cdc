/*
 * Shows a snackbar saying whether a settings update succeeded or failed; nothing is shown when the
 * activity has no snackbar manager.
 */
package com.eltevio.management

fun onSettingUpdateCompleted(activity: MainActivity, result: Boolean) {
    activity.snackBarManager?.apply {
        showSnackBar(
            activity.applicationContext.getString(
                if (result) {
                    R.string.LABEL_SUCCESS_SETTING_UPDATE
                } else {
                    R.string.LABEL_FAILURE_SETTING_UPDATE
                }
            )
        )
    }

}
