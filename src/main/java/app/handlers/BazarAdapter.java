/*
 * Binds a list of DataItem bazaars into bazar_card rows of a RecyclerView. Each bind fills the
 * name, result and fixed status text, shows or hides the time, live and holiday rows from the
 * item's flags, and attaches a PaymentSubmitClick. It also restarts two countdown timers held on
 * the holder. Timers are cancelled before each rebind and in onViewRecycled, so a reused holder
 * never keeps ticking for its old item. The static launchBazarUrl reads an account type from JSON
 * and either opens the game page in AppWebView or shows a wallet warning.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import s.AlertController;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;

import app.api.ApiService;
import app.network.ServiceLocator;
import utils.AppUtils;

import com.pritador.game.superbook.R;
import com.pritador.project.os.AppWebView;
import com.pritador.project.os.pojo.DataItem;

import java.util.ArrayList;

import org.json.JSONObject;

public class BazarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity context;
    public final ArrayList<DataItem> items;

    /**
     * Created once in the constructor from the adapter's activity, so there is one per adapter.
     */
    public LoadingDialog helper;
    /**
     * Built once in the constructor from ServiceLocator's client for ApiService.
     */
    public ApiService service;

    public BazarAdapter(Activity ctx, ArrayList<DataItem> list) {
        new Handler();
        this.context = ctx;
        this.items = list;
        helper = new LoadingDialog(context);
        service = ServiceLocator.getClient().create(ApiService.class);
    }

    /**
     * id must be a JSON object carrying "acount_type", spelled exactly as the key is read here.
     * Type 1 opens the bazar in AppWebView, type 2 shows the wallet warning, and any other type
     * does nothing.
     */
    public static void launchBazarUrl(BazarAdapter adapter, String id, int position) {
        // The outer catch covers invalid JSON and a missing or non-integer "acount_type"; either
        // case is printed and nothing is shown.
        try {
            JSONObject obj = new JSONObject(id);
            if (obj.getInt("acount_type") == 1) {
                // A failure while reading preferences, encrypting or starting AppWebView stops in
                // this inner catch and is only printed.
                try {
                    // Falls back to null when sp_emp_id is unset; the value is encrypted with a
                    // fresh AesCipher and placed in the id query parameter.
                    String emp_id = AppUtils.getPreferences(adapter.context).getString("sp_emp_id", null);
                    // The path takes the item at position's bazar id and then its result, each
                    // after a slash, so bazar id 7 with result "123" appends "/7/123" before the
                    // query string.
                    String url = "https://games.example/GAME_PATH_KEY" +
                            "/" + adapter.items.get(position).getBazar_id() + "" +
                            "/" + adapter.items.get(position).getResult() + "" +
                            "?token=GAME_TOKEN" +
                            "&id=" + new AesCipher().encrypt(emp_id) + "" +
                            "&app=LM";
                    // AppWebView receives the page under "game_url" and the label "Regular Bazar"
                    // under "type".
                    Intent intent_web = new Intent(adapter.context, AppWebView.class);
                    intent_web.putExtra("type", "Regular Bazar");
                    intent_web.putExtra("game_url", url);
                    adapter.context.startActivity(intent_web);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (obj.getInt("acount_type") == 2) {
                // The warning drawable, the strings "Wallet", the bonus message and "Ok", and the
                // shared NoOpDialogClick instance are stored on the builder's params before the
                // built dialog is shown.
                b6.b_2 builder = new b6.b_2(adapter.context);
                builder.a.n = false;
                Drawable dra = adapter.context.getResources().getDrawable(R.drawable.ic_warning_20);
                AlertController.b_2 params = builder.a;
                params.d = dra;
                params.e = "Wallet";
                String text = "Bonus amount not applicable for casino, matka and lottery. Please use your main account.";
                params.g = text;
                NoOpDialogClick listener = NoOpDialogClick.INSTANCE;
                params.h = "Ok";
                params.i = listener;
                builder.a().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView adds the card itself while parent still supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.bazar_card, parent, false);
        return new BazarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BazarViewHolder.
        BazarViewHolder h = (BazarViewHolder) holder;
        h.bazarName.setText(items.get(position).getBazarName());
        h.resultText.setText(items.get(position).getResult());
        // Status text and the time-remaining row are set on every bind, whatever the item, so a
        // recycled holder starts from the same state.
        h.statusText.setText("Betting is On");
        h.timeRemainingLayout.setVisibility(View.VISIBLE);

        // With Time_status 1 the open and close times are formatted by AppUtils.formatTime. If
        // formatting throws, the error is printed and the layout stays visible; if the close time
        // fails, the open time is already set and the close view keeps its old text.
        if (items.get(position).getTime_status() == 1) {
            try {
                h.openCloseNoTimerLayout.setVisibility(View.VISIBLE);

                String open_time = AppUtils.formatTime(items.get(position).getOpenTime());
                h.openTimeNoTimer.setText(open_time);

                String close_time = AppUtils.formatTime(items.get(position).getCloseTime());
                h.closeTimeNoTimer.setText(close_time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Both the VISIBLE and the GONE branches, here and in the two rows below, are needed
            // because holders are reused: without them a row hidden or shown for an earlier item
            // would carry over.
            h.openCloseNoTimerLayout.setVisibility(View.GONE);
        }

        // The live and holiday rows each use one drawable as placeholder and error image.
        if (items.get(position).getIcon_status1() == 1) {
            h.liveLayout.setVisibility(View.VISIBLE);
            BitmapRequestBuilder<String, Bitmap> b = Glide.with(context).load(items.get(position).getImage1()).asBitmap();
            b.placeholder(R.drawable.live_result);
            b.error(R.drawable.live_result);
            b.into(h.leftIcon);
            h.leftText.setText(items.get(position).getText1());
        } else {
            h.liveLayout.setVisibility(View.GONE);
        }

        if (items.get(position).getIcon_status2() == 1) {
            h.holidayLayout.setVisibility(View.VISIBLE);
            BitmapRequestBuilder<String, Bitmap> b = Glide.with(context).load(items.get(position).getImage2()).asBitmap();
            b.placeholder(R.drawable.holiday);
            b.error(R.drawable.holiday);
            b.into(h.rightIcon);
            h.rightText.setText(items.get(position).getText2());
        } else {
            h.holidayLayout.setVisibility(View.GONE);
        }

        h.itemView.setOnClickListener(new PaymentSubmitClick(this, h));

        // Timers from an earlier bind of this holder are cancelled before new ones replace them;
        // otherwise they would go on running against this holder for the old item.
        if (h.openTimer != null) h.openTimer.cancel();
        if (h.closeTimer != null) h.closeTimer.cancel();

        // Each timer counts down the milliseconds AppUtils.getTimeLeftMillis derives from a
        // day-start value and a time, ticking every 1000 ms. The open and close timers use two
        // different classes, and both receive this adapter and the holder.
        long b2 = AppUtils.getTimeLeftMillis(items.get(position).getOpenDayStart(), items.get(position).getOpenTime());
        h.openTimer = new ResendCountdownTimer(this, b2, 1000L, h).start();

        long a2 = AppUtils.getTimeLeftMillis(items.get(position).getCloseDayStart(), items.get(position).getCloseTime());
        h.closeTimer = new ResendCountDownTimer(this, a2, 1000L, h).start();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Stops a holder that leaves the screen from ticking; the fields keep the cancelled timers
        // until the next bind replaces them.
        BazarViewHolder h = (BazarViewHolder) holder;
        if (h.openTimer != null) h.openTimer.cancel();
        if (h.closeTimer != null) h.closeTimer.cancel();
    }

    /**
     * Looks up the card's views once. openTimer and closeTimer are the only fields set outside the
     * constructor, and only onBindViewHolder sets them.
     */
    public static class BazarViewHolder extends RecyclerView.ViewHolder {
        public CountDownTimer openTimer;
        public CountDownTimer closeTimer;
        public TextView bazarName;
        public TextView openTimeText;
        public TextView closeTimeText;
        public TextView resultText;
        public TextView statusText;
        public LinearLayout timeRemainingLayout;
        public LinearLayout liveLayout;
        public LinearLayout holidayLayout;
        public ImageView leftIcon;
        public ImageView rightIcon;
        public TextView leftText;
        public TextView rightText;
        public TextView openTimeNoTimer;
        public TextView closeTimeNoTimer;
        public LinearLayout openCloseNoTimerLayout;

        public BazarViewHolder(View itemView) {
            super(itemView);
            bazarName = itemView.findViewById(R.id.text_bazar_name);
            openTimeText = itemView.findViewById(R.id.open_time);
            closeTimeText = itemView.findViewById(R.id.close_time);
            resultText = itemView.findViewById(R.id.result_tv_home);
            statusText = itemView.findViewById(R.id.status_tv_bazar);
            timeRemainingLayout = itemView.findViewById(R.id.llTimeRemaining);
            liveLayout = itemView.findViewById(R.id.llLiveTv);
            holidayLayout = itemView.findViewById(R.id.llHoliday);
            leftIcon = itemView.findViewById(R.id.ivLeft);
            rightIcon = itemView.findViewById(R.id.ivRight);
            leftText = itemView.findViewById(R.id.tvLeft);
            rightText = itemView.findViewById(R.id.tvRight);
            TextView openTimeRem = itemView.findViewById(R.id.tvOpenTimeRemaining);
            TextView closeTimeRem = itemView.findViewById(R.id.tvCloseTimeRemaining);
            openTimeNoTimer = itemView.findViewById(R.id.open_time_no_timer);
            closeTimeNoTimer = itemView.findViewById(R.id.close_time_no_timer);
            openCloseNoTimerLayout = itemView.findViewById(R.id.llOpenCloseNoTimer);
        }
    }
}
