/*
 * Exercises the home screen, NavigationActivity, under Robolectric against a local shop server
 * started before each test. Assertions cover its views, its stored preferences, the intents it
 * starts, and its toasts and dialogs. Each test builds the activity with open and then waits
 * through Shop.until for the answers that fill the featured row, the new-arrivals row, the
 * drawer's category list and the signed-in user. Tests steer what the screen receives by editing
 * the server's data or the device's connectivity before opening, and they read SharedPreferences
 * directly to check what PrefUtils wrote.
 */
package electronics.suferb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import electronics.suferb.Singleton.Constants;
import electronics.suferb.models.PrefUtils;
import stubs.ShopServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationActivityTest {
    /**
     * Tests edit this server's data JSON before open() to change what it answers.
     */
    private ShopServer server;
    /**
     * The same default preferences PrefUtils writes to, read directly to check the stored JSON and
     * strings.
     */
    private SharedPreferences prefs;
    /**
     * Kept so tests can drive later lifecycle steps, such as pause and resume, after setup.
     */
    private ActivityController<NavigationActivity> controller;
    private NavigationActivity home;

    @Before
    public void startShopServer() throws Exception {
        // Runs before every test, so the server is listening before open() makes the screen's
        // first requests.
        server = Shop.start();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Dismisses this test's dialogs, so that an answer arriving after the test has none to dismiss. */
    @After
    public void dismissDialogs() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
    }

    private void open() {
        // setup() takes the activity through create, start, resume and becoming visible, so work
        // started in those callbacks has begun when this returns.
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        home = controller.get();
    }

    /** Waits until the user is signed in and both product rows are laid out. */
    private void loaded() throws InterruptedException {
        // All three conditions must hold at once. The user is stored only by the sign-in answer,
        // and a row has a laid-out child only after its answer arrived and a layout pass ran.
        Shop.until(() -> PrefUtils.getUser(home) != null
                && ((RecyclerView) view(R.id.expandable_listview)).getChildCount() > 0
                && ((RecyclerView) view(R.id.expandable_listview1)).getChildCount() > 0);
    }

    /** Runs the main looper for half a second, for checks that something does not happen. */
    private void halfASecondPasses() throws InterruptedException {
        // Shop.until takes a condition, so the wait is written as a wall-clock deadline.
        long end = System.currentTimeMillis() + 500;
        Shop.until(() -> System.currentTimeMillis() > end);
    }

    private View view(int id) {
        return home.findViewById(id);
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private int products(int row) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view(row)).getAdapter();
        // A row whose answer never came has no adapter and counts as zero products instead of
        // throwing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private Intent started() {
        // Each call consumes the next recorded intent: two calls in a row return different
        // intents, and null once none is left.
        return shadowOf(home).getNextStartedActivity();
    }

    private void assertStarted(Class<?> screen) {
        // Compares class names because the intent's component holds a name, not a Class.
        assertEquals(screen.getName(), started().getComponent().getClassName());
    }

    private DrawerLayout openDrawer() {
        DrawerLayout drawer = (DrawerLayout) view(R.id.drawer_layout);
        // Passing false opens the drawer at once without animation, so isDrawerOpen is true
        // immediately.
        drawer.openDrawer(GravityCompat.START, false);
        return drawer;
    }

    /** Waits until the drawer has slid shut (a drawing pass moves it; here the test does). */
    private void closed(DrawerLayout drawer) throws InterruptedException {
        Shop.until(() -> {
            // With no real frames, computeScroll is what advances the drawer's slide, so each poll
            // steps it until the drawer reports closed.
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    private AlertDialog latestAlert() {
        // Casts whatever dialog was shown last, so a dialog of another kind makes this throw
        // ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensWithToolbarDrawerToggleAndEmptyCartBadge() {
        open();
        Toolbar toolbar = (Toolbar) view(R.id.toolbar);
        // Equal titles show that the toolbar was installed as the support action bar.
        assertEquals(toolbar.getTitle(), home.getSupportActionBar().getTitle());
        assertNotNull(toolbar.getNavigationIcon());
        assertFalse(((DrawerLayout) view(R.id.drawer_layout)).isDrawerOpen(view(R.id.nav_view)));
        // With no cart stored, the badge is expected to read 0.
        assertEquals("0", text(toolbar.findViewById(R.id.count)));
    }

    @Test
    public void signsInOnStartAndTheRowThenReadsLogout() throws Exception {
        open();
        // Read right after open, before the sign-in answer has stored a user.
        assertEquals("Login", text(view(R.id.loginLogout)));
        loaded();
        // Expects the sign-in on start to store the server's user with id 1 and to write the login
        // flag "0".
        assertEquals("1", PrefUtils.getUser(home).getUser().get(0).getUser_id());
        assertEquals("0", prefs.getString("login", null));
        // The label is expected to change only when the screen resumes, so the test pauses and
        // resumes before checking for Logout.
        controller.pause().resume();
        assertEquals("Logout", text(view(R.id.loginLogout)));
    }

    @Test
    public void aUserAlreadySignedInIsNotReplacedByTheSignInOnStart() throws Exception {
        // commit writes synchronously, so this user with id 7 is stored before the activity starts
        // and differs from the id the sign-in would store.
        prefs.edit().putString("user", "{\"user\":[{\"user_id\":\"7\"}]}").commit();
        open();
        loaded();
        // The extra half second gives a late sign-in answer time to overwrite the user, which must
        // not happen.
        halfASecondPasses();
        assertEquals("7", PrefUtils.getUser(home).getUser().get(0).getUser_id());
    }

    @Test
    public void aSignInTheServerRefusesStoresNoUser() throws Exception {
        // Changing the first user's password on the server makes it refuse the sign-in the screen
        // sends.
        server.data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("password", "another");
        open();
        // A filled new-arrivals row shows that answers are arriving, and the half second after it
        // gives the sign-in answer time to land.
        Shop.until(() -> products(R.id.expandable_listview1) > 0);
        halfASecondPasses();
        assertNull(PrefUtils.getUser(home));
    }

    @Test
    public void categoriesFillTheDrawerAndATapOpensTheSubCategories() throws Exception {
        open();
        loaded();
        ListView categories = (ListView) view(R.id.cat_listview);
        assertEquals(4, categories.getAdapter().getCount());
        assertEquals("Television", text(categories.getAdapter().getView(1, null, categories)));
        // performItemClick(view, position, id) runs the list's item-click listener for position 1
        // without a real touch.
        categories.performItemClick(null, 1, 1);
        assertStarted(SubCategoryActivity.class);
        // Gson writes the String field as "categoryPosition":"1", so the click must have stored
        // the category list with the picked position under category_data_array.
        assertTrue(prefs.getString("category_data_array", "").contains("\"categoryPosition\":\"1\""));
    }

    @Test
    public void featuredRowShowsTheFeaturedProducts() throws Exception {
        open();
        loaded();
        // The first featured page is expected to hold four products; load-more adds more later.
        assertEquals(4, products(R.id.expandable_listview));
        // getChildAt(0) is the first laid-out cell, which is the first product because the row has
        // not scrolled.
        View first = ((RecyclerView) view(R.id.expandable_listview)).getChildAt(0);
        assertEquals("Phone S", text(first.findViewById(R.id.name)));
        assertEquals("12999", text(first.findViewById(R.id.price)));
    }

    @Test
    public void anEmptyFeaturedListSaysNoDataFound() throws Exception {
        // Marks every server product as not featured, so the featured answer comes back empty.
        for (JsonElement product : server.data.getAsJsonArray("products")) {
            product.getAsJsonObject().addProperty("featured", false);
        }
        open();
        Shop.until(() -> ShadowToast.showedToast("No data found"));
        // A load-more click with nothing loaded must not add products either.
        view(R.id.loadmore).performClick();
        assertEquals(0, products(R.id.expandable_listview));
    }

    @Test
    public void newArrivalsRowShowsTheNewestFirst() throws Exception {
        open();
        loaded();
        assertEquals(4, products(R.id.expandable_listview1));
        // Checks order as well as count: the first cell must hold the newest product.
        assertEquals("TV 55in", text(((RecyclerView) view(R.id.expandable_listview1)).getChildAt(0).findViewById(R.id.name)));
    }

    /** New arrivals are answered only after the featured row is shown, so that their answer comes last. */
    @Test
    public void loadMoreAppendsToTheFeaturedRowAndHidesOnceAllAreShown() throws Exception {
        // Released once the featured row has products; until then the proxy selector below holds
        // the new_arrivals request back for up to ten seconds.
        CountDownLatch featuredShown = new CountDownLatch(1);
        ProxySelector proxies = ProxySelector.getDefault();
        // Connections made through the default ProxySelector call select first, so blocking there
        // delays the request before it is sent.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                try {
                    if (uri.getPath().equals("/new_arrivals")) {
                        featuredShown.await(10, TimeUnit.SECONDS);
                    }
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                // Every other path goes straight to the saved selector and connects as usual.
                return proxies.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            open();
            Shop.until(() -> products(R.id.expandable_listview) > 0);
            featuredShown.countDown();
            loaded();
        } finally {
            // Restores the saved selector even if the waits fail, so later tests connect without
            // the delay.
            ProxySelector.setDefault(proxies);
        }
        View loadmore = view(R.id.loadmore);
        loadmore.performClick();
        // Ten featured products arrive in pages: 4 are shown first, a click makes 8, and a second
        // click makes 10, after which the button is expected to be gone.
        Shop.until(() -> products(R.id.expandable_listview) == 8);
        // Appending to the featured row must leave the new-arrivals row at its four.
        assertEquals(4, products(R.id.expandable_listview1));
        assertEquals(View.VISIBLE, loadmore.getVisibility());
        loadmore.performClick();
        Shop.until(() -> products(R.id.expandable_listview) == 10);
        assertEquals(View.GONE, loadmore.getVisibility());
    }

    @Test
    public void offerBannersShowTheServersImagesAndOpenTheirCategory() throws Exception {
        open();
        // Polls until each offer's top-left pixel has the color of the server's image, which shows
        // the download replaced the placeholder.
        Shop.until(() -> pixel(R.id.imageViewOffer1) == 0xFFD81B60 && pixel(R.id.imageViewOffer6) == 0xFFFDD835);
        int[] offers = {R.id.imageViewOffer1, R.id.imageViewOffer2, R.id.imageViewOffer3, R.id.imageViewOffer4,
                R.id.imageViewOffer5, R.id.imageViewOffer6, R.id.imageViewOffer7, R.id.imageViewOffer8};
        String[] categories = {"Mobile", "Washing Machine", "Refrigerator", "Television", "Camera", "Laptop", "Headphones", "Powerbanks"};
        // Offers and category names are paired by index; each click must store that name under
        // prefcategoryval and open ViewAllByCategoryActivity.
        for (int i = 0; i < offers.length; i++) {
            view(offers[i]).performClick();
            assertEquals(categories[i], prefs.getString("prefcategoryval", null));
            // started() consumes the intent, so each pass of the loop checks only its own click.
            assertStarted(ViewAllByCategoryActivity.class);
        }
    }

    private int pixel(int imageView) {
        Drawable image = ((ImageView) view(imageView)).getDrawable();
        // A placeholder or an empty image is not a BitmapDrawable and reads as 0, so the wait goes
        // on.
        return image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void sliderShowsFiveOffersWithDotsAndMovesOn() throws Exception {
        // Records the threads alive before the activity exists, so threads it creates can be told
        // apart.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        open();
        ViewPager slider = (ViewPager) view(R.id.viewPagerSlider);
        TabLayout indicator = (TabLayout) view(R.id.indicator);
        assertEquals(5, slider.getAdapter().getCount());
        assertEquals(5, indicator.getTabCount());
        // The slider is expected to move from page 0 to page 1 on its own, and the dot indicator
        // to follow.
        Shop.until(() -> slider.getCurrentItem() == 1);
        assertEquals(1, indicator.getSelectedTabPosition());
        // java.util.Timer names its thread Timer- followed by a number, so new threads with that
        // prefix are the screen's timers.
        List<Thread> timers = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith("Timer-") && !before.contains(thread))
                .collect(Collectors.toList());
        assertFalse(timers.isEmpty());
        // Destroying the activity must stop its timers; the wait never ends while any timer thread
        // is still alive.
        controller.pause().stop().destroy();
        Shop.until(() -> timers.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void withoutAConnectionItSaysSoAndLoadsNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes ConnectionDetector report that there is no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        // The alert must already be showing when open() returns, before any wait.
        AlertDialog alert = latestAlert();
        assertEquals("You don't have internet connection.", text(alert.findViewById(android.R.id.message)));
        assertEquals("Internet Connection", text(alert.findViewById(R.id.alertTitle)));
        // Gives any request sent anyway time to come back, so the empty checks below show that
        // nothing loaded.
        halfASecondPasses();
        view(R.id.loadmore).performClick();
        // A missing adapter means the category list was never filled.
        assertNull(((ListView) view(R.id.cat_listview)).getAdapter());
        assertEquals(0, products(R.id.expandable_listview) + products(R.id.expandable_listview1));
    }

    @Test
    public void drawerRowsAndViewAllOpenTheirScreens() {
        open();
        // The home row is expected to restart NavigationActivity and leave the stored category id
        // at "0".
        view(R.id.home).performClick();
        assertStarted(NavigationActivity.class);
        assertEquals("0", PrefUtils.getCat_ID(home));
        view(R.id.share).performClick();
        // The share row starts a chooser, so the real share intent is carried in its EXTRA_INTENT
        // extra.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=electronics.suferb"));
        view(R.id.contact_us).performClick();
        assertStarted(ContactUsActivity.class);
        view(R.id.order_history).performClick();
        assertStarted(HistoryActivity.class);
        view(R.id.viewAllFeatured).performClick();
        assertStarted(ViewAllProdActivity.class);
        // Both view-all links are expected to open the same screen.
        view(R.id.viewAllNew).performClick();
        assertStarted(ViewAllProdActivity.class);
        // The link row first tries a market: URI for the store page.
        view(R.id.link).performClick();
        assertEquals("market://details?id=com.myrealket", started().getDataString());
    }

    @Test
    public void linkFallsBackToTheWebStoreWithoutAMarketApp() {
        open();
        // checkActivities(true) makes startActivity throw for intents nothing resolves, such as
        // the market: URI, which pushes the screen to its web fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.myrealket"));
        // Registers a browser for the web address only, so only that intent can resolve.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        view(R.id.link).performClick();
        assertEquals(web.getData(), started().getData());
    }

    @Test
    public void loginRowOpensLoginAndLogoutAsksFirst() throws Exception {
        open();
        // Before sign-in, the row is expected to open LoginActivity with from set to logout and
        // EXIT set to true.
        view(R.id.logout).performClick();
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("logout", login.getStringExtra("from"));
        assertTrue(login.getBooleanExtra("EXIT", false));
        loaded();
        controller.pause().resume();
        // After sign-in and a resume, the same row is expected to ask for confirmation in an
        // alert.
        assertEquals(View.VISIBLE, view(R.id.logout).getVisibility());
        view(R.id.logout).performClick();
        // The negative button must keep the user and start nothing.
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // idle runs the work the click posted before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PrefUtils.getUser(home));
        assertNull(started());
        view(R.id.logout).performClick();
        // The positive button must remove the user, set login to an empty string and open
        // LoginActivity.
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PrefUtils.getUser(home));
        assertEquals("", prefs.getString("login", null));
        assertStarted(LoginActivity.class);
    }

    @Test
    public void cartIconSaysEmptyOrOpensTheStoredCart() {
        open();
        view(R.id.cart_activity).performClick();
        // The toast uses a custom layout, so its message is read from the view with id text.
        assertEquals("Your Shopping Cart is empty", text(ShadowToast.getLatestToast().getView().findViewById(R.id.text)));
        assertNull(started());
        // Stores a two-product cart directly as the JSON that PrefUtils.getCartList parses.
        prefs.edit().putString("cart", "{\"cartListArrayList\":[{\"product_id\":\"1\"},{\"product_id\":\"5\"}]}").commit();
        // The badge is expected to recount on resume and show 2 for the two stored items.
        controller.pause().resume();
        assertEquals("2", text(view(R.id.count)));
        view(R.id.cart_activity).performClick();
        Intent cart = started();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        // The cart screen learns that it came from the home screen through the shared constant.
        assertEquals(Constants.ACTIVITY_NAVIGATION, cart.getStringExtra("from"));
    }

    @Test
    public void backClosesAnOpenDrawerElseAsksBeforeLeaving() throws Exception {
        open();
        DrawerLayout drawer = openDrawer();
        // The first back press must only close the open drawer and show no leave dialog.
        home.onBackPressed();
        closed(drawer);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // With the drawer shut, back must ask before leaving.
        home.onBackPressed();
        AlertDialog leave = latestAlert();
        assertEquals("Are you sure you want to leave the application?", text(leave.findViewById(android.R.id.message)));
        // Choosing the negative button must close the alert and keep the activity running.
        leave.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(leave.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void optionsMenuIsInflatedAndANavigationItemClosesTheDrawer() throws Exception {
        open();
        // The item exists only if the screen inflated its options menu into the toolbar.
        MenuItem item = ((Toolbar) view(R.id.toolbar)).getMenu().findItem(R.id.action_settings);
        assertNotNull(item);
        DrawerLayout drawer = openDrawer();
        // Handing the settings item to the navigation handler must return true and shut the
        // drawer.
        assertTrue(home.onNavigationItemSelected(item));
        closed(drawer);
    }
}
