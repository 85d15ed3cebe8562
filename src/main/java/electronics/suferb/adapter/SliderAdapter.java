/*
 * Feeds a ViewPager one full-size ImageView per list entry. instantiateItem creates the view,
 * passes the entry to show and attaches the view to the container, and destroyItem detaches it
 * again. The page object is the view itself, which isViewFromObject relies on.
 */
package electronics.suferb.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/** Pages of slider images, each filling the pager. */
public class SliderAdapter extends PagerAdapter {
    protected final Context context;
    private final List<?> images;

    public SliderAdapter(Context context, List<?> images) {
        this.context = context;
        this.images = images;
    }

    /** Shows one image of the list in its page. */
    protected void show(ImageView view, Object image) {
        // Each entry must be an Integer drawable resource id; any other type throws
        // ClassCastException, so lists of other types need a subclass that overrides show.
        view.setImageResource((Integer) image);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        show(view, images.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
