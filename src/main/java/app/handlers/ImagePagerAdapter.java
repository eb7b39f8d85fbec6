/*
 * PagerAdapter in which each page is inflated from one layout resource id in the images array.
 * instantiateItem adds the inflated view to the container and returns that view as the page key.
 * isViewFromObject then matches it by identity, and destroyItem removes it.
 */
package app.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Holds layout resource ids, since each entry is passed to inflate.
     */
    public int[] images;
    public LayoutInflater inflater;

    public ImagePagerAdapter(int[] images, Context context) {
        this.images = images;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position has to lie between 0 and images.length - 1; attachToRoot is false so addView
        // below attaches the view exactly once.
        View view = inflater.inflate(images[position], container, false);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
