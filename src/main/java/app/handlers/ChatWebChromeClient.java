package app.handlers;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pritador.project.os.ActivityWebViewLiveChat;

/**
 * File upload from the live chat page: the page's file input opens the system picker under request
 * code 1, and ActivityWebViewLiveChat.onActivityResult hands the picked file to the callback kept
 * here in filePathCallback.
 */
public class ChatWebChromeClient extends WebChromeClient {
    public final ActivityWebViewLiveChat activity;

    public ChatWebChromeClient(ActivityWebViewLiveChat activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A chooser still open gets no file, so the page can open a new one.
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
        }
        activity.filePathCallback = filePathCallback;
        activity.startActivityForResult(fileChooserParams.createIntent(), 1);
        return true;
    }
}
