/*
 * Turns a list of server image paths into slider pages by overriding show to load each path
 * through Picasso; the base class still handles the pages.
 */
package electronics.suferb.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import electronics.suferb.R;

/** Pages of slider images that the shop server names. */
public class SliderAdapterFromWeb extends SliderAdapter {

    public SliderAdapterFromWeb(Context context, ArrayList<String> images) {
        super(context, images);
    }

    @Override
    protected void show(ImageView view, Object image) {
        // The image object is the list's String, appended as a path after the server base.
        Picasso.with(context).load("http://shop-server.example/" + image).placeholder(R.mipmap.ic_launcher).into(view);
    }
}
