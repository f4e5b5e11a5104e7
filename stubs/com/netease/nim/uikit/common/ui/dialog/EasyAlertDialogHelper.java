// Stand-in for the NetEase UIKit's EasyAlertDialogHelper: builds OK/Cancel dialogs that report the choice.
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.netease.nim.uikit.R;

public class EasyAlertDialogHelper {

    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    /** OK calls doOkAction and Cancel doCancelAction; both close the dialog. */
    public static EasyAlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                       boolean cancelable, final OnDialogActionListener listener) {
        // This stub builds the dialog on the platform AlertDialog with its standard title, message
        // and buttons, while the NetEase UIKit's EasyAlertDialog draws its own dialog layout.
        EasyAlertDialog dialog = new EasyAlertDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.nim_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        listener.doOkAction();
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.nim_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        listener.doCancelAction();
                    }
                });
        return dialog;
    }
}
