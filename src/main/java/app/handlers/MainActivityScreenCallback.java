/*
 * Loads the main screen's background image. On success it decrypts the reply, reads screen_link
 * from the JSON and has Glide load that image into backgroundImage. The sec1 drawable is shown
 * while loading and on error. A failure dismisses the loading dialog and shows a network error.
 */
package app.handlers;

import com.pritador.game.superbook.R;
import com.pritador.project.os.MainActivity;

import org.json.JSONObject;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class MainActivityScreenCallback implements ApiCallback<String> {
    public final MainActivity host;
    public final AesCipher parser;

    public MainActivityScreenCallback(MainActivity host, AesCipher parser) {
        this.host = host;
        this.parser = parser;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        host.loadingDialog.dismiss();
        AppUtils.showNetworkError(host);
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        try {
            // The dialog is dismissed inside the try block, before any parsing, so a later
            // exception still leaves it closed.
            host.loadingDialog.dismiss();
            if (response.isSuccessful() && response.body != null) {
                // getString throws if screen_link is absent, and the catch only prints that,
                // leaving the current image untouched.
                String imageUrl = new JSONObject(parser.decrypt(response.body).trim())
                        .getString("screen_link");

                GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(host.backgroundImage);
                DrawableRequestBuilder<String> request = Glide.with(host)
                        .load(imageUrl);
                // sec1 as fallback image, no disk cache
                request.placeholder(R.drawable.sec1);
                request.error(R.drawable.sec1);
                // Neither the disk cache nor the memory cache is used, so each response loads the
                // image from its link again.
                request.diskCacheStrategy(DiskCacheStrategy.NONE);
                request.skipMemoryCache(true);
                // into() starts the request, so the builder settings above must be applied before
                // this call.
                request.into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
