/*
 * Renders the home screen under Robolectric with native graphics at 360 by 760 dp and saves two
 * PNG files. The test starts the shop server, builds NavigationActivity and polls until the
 * new-arrivals row and the category list both have children and the offer image has its downloaded
 * width. It then lets the main looper run one more second before the first capture. Finally it
 * opens the drawer without animation and captures again.
 */
package electronics.suferb;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app against the stub shop server and writes screenshots of the home screen to target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class Launcher {

    @Test
    public void start() throws Exception {
        Shop.start();
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        RecyclerView newArrivals = home.findViewById(R.id.expandable_listview1);
        ImageView offer = home.findViewById(R.id.imageViewOffer6); // the stub's offer images are 32 px wide
        Shop.until(() -> newArrivals.getChildCount() > 0 && ((ListView) home.findViewById(R.id.cat_listview)).getChildCount() > 0
                && offer.getDrawable().getIntrinsicWidth() == 32);
        // Runs a further second of posted main-thread work so the frame settles before it is
        // drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screenshot(home, "home.png");
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        Shop.until(() -> drawer.isDrawerOpen(GravityCompat.START));
        screenshot(home, "home-drawer.png");
    }

    private static void screenshot(NavigationActivity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size, so the toolbar and drawer are included; before
        // layout the width and height are zero, and createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target must already exist because
        // FileOutputStream does not create folders.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
