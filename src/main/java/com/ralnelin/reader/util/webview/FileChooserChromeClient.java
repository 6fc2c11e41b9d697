/*
 * Replaces the web view's JavaScript alert and confirm prompts and its file pickers with app
 * dialogs. Alerts and confirms show an AlertDialog and resolve the JsResult from its buttons or
 * from cancelling. Both file chooser entry points, the single-Uri form and the Uri-array form,
 * store their callback in a field and then open an ImageChooserDialog when a FragmentManager was
 * given. The picked file returns through the listener into receiveValue, which answers whichever
 * callback is pending and clears it so that request is answered once.
 */
package com.ralnelin.reader.util.webview;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.Logger;
import com.ralnelin.reader.widget.dialog.ImageChooserDialog;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class FileChooserChromeClient extends WebChromeClient {

    protected FragmentManager fragmentManager;
    protected ValueCallback<Uri> mValueCallback;
    protected ValueCallback<Uri[]> mValueCallbacks;
    protected ImageChooserDialog chooserImageDialog;
    protected File mFile;

    public FileChooserChromeClient() {
    }

    public FileChooserChromeClient(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Returning true makes the page wait for this dialog's result instead of showing the default
     * prompt.
     */
    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        Logger.log("message-->" + message + "  url" + url);

        // Every way the dialog closes resolves the result once: submit confirms, while the cancel
        // button and cancelling the dialog (back or a touch outside) cancel.
        final JsResult result = jsResult;
        new AlertDialog.Builder(webView.getContext())
                .setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.log("setPositiveButton");
                        result.confirm();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.log("setNegativeButton");
                        result.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Logger.log("onCancel");
                        result.cancel();
                    }
                })
                .setMessage(message).show();
        return true;
    }

    /**
     * 监测 自定义alert界面
     */
    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // Cancelling the dialog without pressing submit still resolves the alert, via cancel.
        final JsResult result = jsResult;
        new AlertDialog.Builder(webView.getContext())
                .setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        result.confirm();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Logger.log("onCancel");
                        result.cancel();
                    }
                })
                .setMessage(message).show();
        return true;
    }

    /**
     * 页面要求选择文件的时候调用的（单个文件）
     *
     * @param valueCallback 接收所选文件的回调
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // Kept in a field because the answer arrives later, from the dialog listener through
        // receiveValue.
        this.mValueCallback = valueCallback;
        Logger.log(String.format("openFileChooser-->  acceptType-->%s  capture-->%s", acceptType, capture));
        onShowFileChooser();
    }

    /**
     * 页面要求选择文件的时候调用的
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uriCallback, FileChooserParams fileChooserParams) {
        Logger.log("onShowFileChooser-->  ");
        this.mValueCallbacks = uriCallback;
        onShowFileChooser();
        return true;
    }

    /**
     * 选中照片后接收结果
     *
     * @param file 照片路径
     */
    public void receiveValue(File file) {
        Logger.log("mValueCallback-->" + mValueCallback);
        // A null file falls back to the last chosen file, and a non-null one replaces it; for
        // example, after choosing A, a later call with null delivers A again, and with no earlier
        // choice the callback receives null.
        if (file == null) {
            file = mFile;
        } else {
            mFile = file;
        }
        Logger.log(String.format("mValueCallback-->%s  mValueCallbacks -->%s", (mValueCallback != null), (mValueCallbacks != null)));
        // The single-Uri callback comes first: if both are set, only it is answered and the array
        // callback stays pending.
        if (mValueCallback != null) {
            mValueCallback.onReceiveValue(file == null ? null : Uri.fromFile(file));
            // Clearing the field keeps a second receiveValue call from answering the same request
            // again.
            mValueCallback = null;
        } else if (mValueCallbacks != null) {
            mValueCallbacks.onReceiveValue(file == null ? null : new Uri[]{Uri.fromFile(file)});
            mValueCallbacks = null;
        }
    }

    /**
     * With the no-argument constructor fragmentManager is null, so no dialog opens and the stored
     * callback waits until receiveValue is called directly.
     */
    protected void onShowFileChooser() {
        if (fragmentManager != null) {
            chooserImageDialog = ImageChooserDialog.newInstance(listener, false);
            chooserImageDialog.show(fragmentManager, "chooserImageDialog");
        }
    }

    /**
     * Set at construction, so the listener already exists before any chooser opens; it hands each
     * picked file to receiveValue.
     */
    private ImageChooserDialog.ImageChooserListener listener = new ImageChooserDialog.ImageChooserListener() {
        @Override
        public void onImageChosen(File file) {
            Logger.log("file-->" + file);
            receiveValue(file);
        }
    };
}
