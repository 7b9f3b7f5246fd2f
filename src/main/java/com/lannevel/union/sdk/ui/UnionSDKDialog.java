package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.feed.DrawAdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The download confirmation dialog of the draw-video ads.
 */
public final class UnionSDKDialog {

    /**
     * No instances; the class only holds the static builder.
     */
    private UnionSDKDialog() {
    }

    /** The two buttons of the download confirmation dialog. */
    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    /**
     * Builds (does not show) a dialog titled with the app's name that asks to confirm the
     * download. The dialog belongs to the current activity when there is one, since a dialog needs
     * an activity window to be shown; otherwise to the given context.
     */
    public static Dialog showDownloadSureDialog(Context context,
                                                final OnDownloadDialogBtnClickListener listener,
                                                DrawAdInfo info) {
        // getCurrentActivity is null between a pause and the next resume, and then the given
        // context is used instead.
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        Context owner = activity != null ? activity : context;
        // With no info the dialog has no title, but the message and both buttons still show.
        return new AlertDialog.Builder(owner)
                .setTitle(info == null ? null : info.appName)
                .setMessage("确认下载该应用吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // listener is not checked here, so a null one throws only when a button is
                        // clicked. AlertDialog dismisses itself after either button, so the
                        // listener need not.
                        listener.onCancel();
                    }
                })
                .setPositiveButton(R.string.feed_ad_action_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDownload();
                    }
                })
                .create();
    }
}
