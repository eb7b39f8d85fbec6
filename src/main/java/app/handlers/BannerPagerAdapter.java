/*
 * Supplies the pages of a ViewPager of banners. Each page inflates a layout, loads the banner
 * image with Glide from a fixed base URL plus the banner's path, and shows it with rounded
 * corners. A tap opens a screen chosen by the banner's metadata string. The page's root view
 * doubles as the pager's key object, and that is what isViewFromObject compares against. The
 * banner list and the context are held by reference, exactly as the caller passes them in.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import com.pritador.game.superbook.R;
import com.pritador.project.os.ActivityWacGameProviderList;
import com.pritador.project.os.ActivityWacSsg;
import com.pritador.project.os.AppWebView;
import com.pritador.project.os.LotteryActivity;
import com.pritador.project.os.SportsBookActivity;
import com.pritador.project.os.pojo.BannerModel;

import java.util.List;

import utils.AppUtils;

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Read by getCount and again at tap time, so its size sets the page count and its contents
     * decide each tap's target.
     */
    public final List<BannerModel> banners;
    public final Context context;

    public BannerPagerAdapter(Context context, List<BannerModel> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the view is added to the container only once, by the addView
        // call at the end.
        View view = inflater.inflate(R.layout.swipe_image, container, false);
        ImageView imageView = view.findViewById(R.id.image_view);
        BannerModel banner = banners.get(position);

        // The banner path is appended with no separator handling, so getBanner must hold a path
        // relative to that base.
        String banner_url = "https://admin.example/" + banner.getBanner();

        BitmapRequestBuilder<String, Bitmap> request = Glide
                .with(context)
                .load(banner_url)
                .asBitmap();
        // slide_o is both the placeholder and the error image.
        request.placeholder(R.drawable.slide_o);
        request.error(R.drawable.slide_o);
        // This custom target replaces the default bitmap display, so the image is rounded before
        // it reaches the ImageView.
        request.into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void setResource(Bitmap resource) {
                        Resources res = context.getResources();
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(res, resource);

                        // RoundedBitmapDrawable takes the radius in pixels, so the visible
                        // rounding varies with screen density.
                        float radius = 50f;
                        // A newly created drawable starts with radius 0, so this branch runs on
                        // every load. invalidateSelf asks for a redraw with the new radius.
                        if (circularBitmapDrawable.getCornerRadius() != radius) {
                            circularBitmapDrawable.setCornerRadius(radius);
                            circularBitmapDrawable.invalidateSelf();
                        }

                        imageView.setImageDrawable(circularBitmapDrawable);
                    }

                });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored unless AppUtils.canProceed allows it.
                if (!AppUtils.canProceed(context)) {
                    return;
                }

                // Looked up at tap time by the captured position, so it reflects the list's
                // contents at the moment of the tap.
                BannerModel banner = banners.get(position);
                Intent intent;
                // Metadata is matched case-sensitively against fixed labels, and the first match
                // decides the screen and its extras.
                if (banner.getMetadata().equals("Exchange")) {
                    // Handle Exchange
                    intent = new Intent(context, SportsBookActivity.class);
                    intent.putExtra("EXCHANGE_TYPE", false);
                } else if (banner.getMetadata().equals("Casino")) {
                    // Handle Casino
                    intent = new Intent(context, ActivityWacGameProviderList.class);
                    intent.putExtra("menu", "Top Games");
                    intent.putExtra("provider_type", "casino");
                    intent.putExtra("gameId", 4);
                    intent.putExtra("gameType", 1);
                } else if (banner.getMetadata().equals("Matka")) {
                    // Handle Matka
                    intent = new Intent(context, ActivityWacGameProviderList.class);
                    // Casino and Matka open the same provider list and differ only in the menu
                    // label and the gameId extra.
                    intent.putExtra("menu", "Live TV\nMatka");
                    intent.putExtra("provider_type", "casino");
                    intent.putExtra("gameId", 12);
                    intent.putExtra("gameType", 1);
                } else if (banner.getMetadata().equals("Lottery")) {
                    intent = new Intent(context, LotteryActivity.class);
                } else if (banner.getMetadata().equals("Wac")) {
                    // The token comes from the "sp_emp_id" preference. When that preference is
                    // absent, getString returns null and the concatenation below writes the text
                    // "null".
                    String supermstrKey = AppUtils.getPreferences(context).getString("sp_emp_id", null);

                    String final_url = "https://pi.njoybingo.com/game.do?token=" + supermstrKey + "&pn=sampleoperator&lang=en&game=" + banner.getGame() + "&type=CHARGED";

                    // Handle WAC
                    intent = new Intent(context, AppWebView.class);
                    intent.putExtra("type", "Wac");
                    intent.putExtra("game_url", final_url);
                    // Only this branch starts its own activity and returns. The other matched
                    // branches share the startActivity call at the end.
                    context.startActivity(intent);
                    return;
                } else if (banner.getMetadata().equals("SSG")) {
                    intent = new Intent(context, ActivityWacSsg.class);
                } else {
                    // Default action
                    Toast.makeText(context, banner.getMetadata(), Toast.LENGTH_SHORT).show();
                    // Unknown metadata only shows its own text in a short toast and opens nothing.
                    return;
                }

                context.startActivity(intent);
            }
        });

        // The adapter adds the page to the container itself, then returns the same view as the
        // key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }
}
