/*
 * Drives a page WebView and reports its lifecycle to a PageListener: page start, page finish, and
 * load errors, which swap in a bundled error page. Form resubmissions are resent whenever a resend
 * message is offered. SSL errors are logged to analytics. When the activity is still running, a
 * dialog then lets the user proceed or cancel; otherwise the load is cancelled at once.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.solronor.common.util.SlideFlurryLog;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;

import java.util.HashMap;

public class TalkPageWebViewClient extends WebViewClient {
    /**
     * Optional; every use of the listener checks it for null first.
     */
    public PageListener pageListener;
    public FragmentActivity activity;

    public TalkPageWebViewClient(FragmentActivity activity, PageListener pageListener) {
        this.activity = activity;
        this.pageListener = pageListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String URL = request == null || request.getUrl() == null ? null : request.getUrl().toString();
        // Returning false lets the WebView load every request itself on API 24 and above.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        String message = ":: TalkPageWebViewClient >> onPageStarted() called with: url = [" + url + "], favicon = [" + favicon + "]";
        super.onPageStarted(view, url, favicon);
        if (pageListener != null) {
            pageListener.onViewerEndConcealed();
        }
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (pageListener != null) {
            pageListener.onPageLoaded(url);
        }
        // Requests a garbage collection after each finished page load; the VM may ignore the
        // request.
        System.gc();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        // If the bundled error page itself fails, nothing more is loaded. Loading it again would
        // fail again and re-enter this method without end.
        if("file:///android_asset/viewer_network_error.html".compareToIgnoreCase(failingUrl) == 0) {
            return;
        }
        // Replaces the failed page with the bundled error page, then notifies the listener.
        view.loadUrl("file:///android_asset/viewer_network_error.html");
        if (pageListener != null) {
            pageListener.onViewerEndExposed();
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend,
                                   Message resend) {
        // Resends the form data; the dontResend message is never sent.
        if (resend != null) {
            resend.sendToTarget();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler sslErrorHandler, SslError error) {

        final HashMap<String, Object> errorMap = new HashMap<>();


        // Only the primary error code is recorded. A null error still logs the event, with an
        // empty map.
        if (error != null) {
            errorMap.put("error", error.getPrimaryError());
        }
        GlobalApplication.getInstance(activity);
        AnalyticsTracker.logDebugEvent(SlideFlurryLog.DebugType.WebviewSSLError, 20030401, errorMap);


        // The dialog needs a live activity. Without one, the handler is cancelled at once so the
        // WebView is not left waiting for a proceed or cancel decision.
        if (activity != null && !activity.isFinishing()) {
            AlertDialogBuilder.Builder builder = AppUtils.createAlertDialogBuilder(activity);
            AlertDialogBuilder.Params titleParams = builder.params;
            titleParams.mTitle = titleParams.mContext.getText(R.string.webview_ssl_error_popup_title);
            AlertDialogBuilder.Params messageParams = builder.params;
            messageParams.mMessage = messageParams.mContext.getText(R.string.webview_ssl_error_popup_message);
            // Continue lets the load go on despite the certificate error.
            builder.setPositiveButton(R.string.webview_ssl_error_popup_button_go_continue, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (sslErrorHandler != null) {
                        sslErrorHandler.proceed();
                    }
                }
            });
            // Close cancels the load and also finishes the activity.
            DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (sslErrorHandler != null) {
                        sslErrorHandler.cancel();
                    }
                    if (activity != null) {
                        activity.finish();
                    }
                }
            };
            AlertDialogBuilder.Params closeTextParams = builder.params;
            closeTextParams.mNegativeButtonText = closeTextParams.mContext.getText(R.string.close);
            AlertDialogBuilder.Params listenerParams = builder.params;
            listenerParams.mNegativeButtonListener = closeListener;
            // Dismissing the dialog without a button cancels the load and hides the loading
            // indicator. Unlike Close, it keeps the activity open.
            listenerParams.mOnCancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (sslErrorHandler != null) {
                        sslErrorHandler.cancel();
                    }
                    if (pageListener != null) {
                        pageListener.setLoadingVisible(false);
                    }
                }
            };
            builder.create().show();
        } else if (sslErrorHandler != null) {
            sslErrorHandler.cancel();
        }
    }

}
