package app.handlers;

import com.pritador.project.os.CaptchaImageView;

/**
 * The captcha's regenerate button: posted to the captcha view, it draws a new code.
 */
public class CaptchaRefreshTask implements Runnable {
    public final CaptchaImageView captcha;

    public CaptchaRefreshTask(CaptchaImageView captcha) {
        this.captcha = captcha;
    }

    @Override
    public void run() {
        captcha.regenerate();
    }
}
