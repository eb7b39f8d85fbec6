/*
 * Both methods first dismiss the fragment's loading dialog. In b, when response.a() holds and the
 * body is non-null, the body is decrypted with the constructor's AesCipher, trimmed and passed to
 * LotteryWinFragment.showTransactions; any exception there is printed. Method a, given a
 * Throwable, shows the network error using fragment.i().
 */
package app.handlers;

import utils.AppUtils;

import com.pritador.project.os.LotteryWinFragment;

public class LotteryWinCallback implements wb.d_2<String> {
    public final LotteryWinFragment fragment;
    public final AesCipher requestHelper;

    public LotteryWinCallback(LotteryWinFragment f, AesCipher c) {
        this.fragment = f;
        this.requestHelper = c;
    }

    @Override
    public void b(wb.b_2<String> call, wb.n_2<String> response) {
        fragment.loadingDialog.dismissLoading();

        if (response.a()) {
            String body = response.b;
            if (body != null) {
                try {
                    LotteryWinFragment.showTransactions(fragment, requestHelper.decrypt(body).trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void a(wb.b_2<String> call, Throwable t) {
        fragment.loadingDialog.dismissLoading();
        AppUtils.showNetworkError(fragment.i());
    }
}
