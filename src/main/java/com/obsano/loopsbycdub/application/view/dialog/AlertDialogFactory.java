package com.obsano.loopsbycdub.application.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

public class AlertDialogFactory {

    /**
     * A progress dialog that the user cannot dismiss; the caller closes it.
     */
    public static AlertDialog downloadDialog(Context context) {
        DownloadingAlertDialog dialog = new DownloadingAlertDialog(context, null);
        dialog.setCancelable(false);
        return dialog;
    }

    public static AlertDialog downloadDialog(Context context, int messageRes) {
        AlertDialog dialog = downloadDialog(context);
        dialog.setMessage(context.getString(messageRes));
        return dialog;
    }

    public static AlertDialog messageDialog(Context context, int titleRes, int messageRes, int buttonRes) {
        return new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(buttonRes, null)
                .create();
    }

    /**
     * An error dialog: the message is the text that causes maps the error to, or the default
     * cause. The positive button retries through the listener, the negative one only closes.
     */
    public static AlertDialog requestErrorDialog(Context context, String error, int titleRes, int defaultCauseRes,
                                                 int positiveRes, int negativeRes, HashMap<String, Integer> causes,
                                                 DialogInterface.OnClickListener positiveListener) {
        Integer causeRes = error == null ? null : causes.get(error);
        return new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(causeRes != null ? causeRes : defaultCauseRes)
                .setPositiveButton(positiveRes, positiveListener)
                .setNegativeButton(negativeRes, null)
                .create();
    }
}
