/*
 * Builds the download confirmation dialog of the SDK's own ad views and relays the user's choice
 * through OnDownloadDialogBtnClickListener. The positive button calls onDownload and the negative
 * button calls onCancel.
 */
package com.lannevel.union.sdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo;

/**
 * Dialogs used by the SDK's own ad views.
 */
public final class UnionSDKDialog {

    /**
     * Receives the choice made in the download confirmation dialog.
     */
    public interface OnDownloadDialogBtnClickListener {
        void onDownload();

        void onCancel();
    }

    private UnionSDKDialog() {
    }

    /**
     * Builds, but does not show, a dialog asking to confirm the download of adInfo.appName.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        // A null adInfo or a null appName becomes an empty string, so the message format always
        // gets its argument.
        String appName = adInfo != null && adInfo.appName != null ? adInfo.appName : "";
        // The dialog is only created. The caller must call show() on the returned dialog, and both
        // buttons close it as AlertDialog buttons do.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.download_dialog_title)
                .setMessage(context.getString(R.string.download_dialog_message, appName))
                .setPositiveButton(R.string.download_dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null listener, the buttons only close the dialog.
                        if (listener != null) {
                            listener.onDownload();
                        }
                    }
                })
                .setNegativeButton(R.string.download_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
    }
}
