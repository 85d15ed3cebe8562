/*
 * Runs the store's home screen: a navigation drawer of categories, an auto-advancing banner pager,
 * eight offer images and two horizontal product rows (featured and new arrivals), all filled from
 * one REST server through asynchronous Retrofit callbacks. onCreate binds views, wires click
 * handlers, starts a background login with a fixed account when no user is stored, and, when
 * online, requests the category list, whose success handler then requests the featured and
 * new-arrival rows. Each success handler reads the raw body as JSON, writes the shared status
 * field and gates most of its work on the value "1". Results are also written through PrefUtils so
 * other screens can read the chosen category, product list, user and cart.
 */
package electronics.suferb;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import electronics.suferb.Interface.RetrofitInterface;
import electronics.suferb.NetworkChecking.ConnectionDetector;
import electronics.suferb.Singleton.Constants;
import electronics.suferb.adapter.CategoryAdapter;
import electronics.suferb.adapter.CustomGridViewAdapterRecyclerView;
import electronics.suferb.adapter.CustomListViewAdapter;
import electronics.suferb.adapter.SliderAdapter;
import electronics.suferb.adapter.SliderAdapterFromWeb;
import electronics.suferb.models.Category_Data;
import electronics.suferb.models.Category_DataArray;
import electronics.suferb.models.PrefUtils;
import electronics.suferb.models.Product_Data;
import electronics.suferb.models.Product_Data1;
import electronics.suferb.models.SlidingImagesType;
import electronics.suferb.models.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Also acts as the drawer's item listener; choosing any drawer menu item only closes the drawer
 * and performs no navigation.
 */
public class NavigationActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    Toolbar toolbar;
    private TextView count;
    /**
     * product_data holds whichever list last filled the featured row (category products or
     * featured products); load-more appends to it and uses its last element's id as the paging
     * cursor. newArrivalsData is kept apart and never paged.
     */
    private Product_Data product_data,newArrivalsData;
    /**
     * Holds only the most recent load-more page; its items are copied into product_data, so this
     * field is not read again after the append.
     */
    private Product_Data1 nextPageData;
    private RecyclerView featured;
    private ConnectionDetector connectionDetector;
    /**
     * Set once in onCreate; later requests do not re-check connectivity.
     */
    private boolean isInternetPresent = false;
    private DrawerLayout drawer;
    private ListView cat_listview;
    /**
     * status and total are shared by every response handler, so each one overwrites the values
     * left by the previous response. total is kept as text and compared against the list size as a
     * string.
     */
    private String status,total;
    private LinearLayout loadmore,home,share,contact_us,logout,link,order_history;
    /**
     * Two dialogs let the featured and new-arrival requests, which run at the same time, show and
     * dismiss their spinners independently; loading is also shared by the category, product and
     * load-more requests.
     */
    private ProgressDialog loading,loadingNewArr;
    private SlidingImagesType slidingImagesType;
    /**
     * id holds the last product id sent as the load-more cursor; link1 to link6 are filled from
     * the offer-image response.
     */
    private String id,link1,link2,link3,link4,link5,link6,link7,link8;
    String cat1;
    /**
     * cat1, cat2 and category are sent as the first three filter arguments of the load-more
     * request, with category fixed at "0" here.
     */
    String cat2 = "";
    private String category = "0";
    private CustomListViewAdapter listViewAdapter;
    private Category_Data category_data;
    private Category_DataArray category_dataArray;
    private CategoryAdapter categoryAdapter;
    private JSONObject jObj;
    private FrameLayout cart_activity;
    /**
     * Category id sent with the product-list request; reset to "0" in UIReferences and replaced
     * when a flat category row is tapped.
     */
    private String Cat_Id;
    /**
     * Default shared preferences, used to hand the chosen offer category to the next screen.
     */
    private SharedPreferences mPref;
    List<String> colorName;
    /**
     * Five local drawables shown in the banner pager before any network data; its size also sets
     * where SliderTimer wraps back to the first page.
     */
    List<Integer> sliderImages;
    private RelativeLayout mRelativeLayoutSlider;
    private TextView mTextViewStoreName,mTextViewCity;
    private ImageView mImageViewOffer1, mImageViewOffer2, mImageViewOffer3, mImageViewOffer4, mImageViewOffer5,
            mImageViewOffer6, mImageViewOffer7, mImageViewOffer8;
    private LinearLayout mlinearLayoutCity;
    private RecyclerView newArrivals;
    private RecyclerView.Adapter newArrivalsAdapter;
    private RecyclerView.Adapter featuredAdapter;
    private TextView viewAllFeatured, viewAllNew;
    TextView email;
    ViewPager viewPager;
    TabLayout indicator;
    /**
     * Non-empty banner image names from the server, in response order.
     */
    private ArrayList<String> sliderlist;
    TextView loginLogout,name;
    private String rootUrl;
    /**
     * The one timer held in a field; started in UIReferences and cancelled in onDestroy so its
     * thread stops posting to a destroyed screen.
     */
    private final Timer sliderTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: the toolbar must be assigned before UIReferences, which finds the
        // cart button inside it, and UIListeners must follow UIReferences because it attaches
        // handlers to the views found there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        UIReferences();
        // The login runs asynchronously, so on the first launch onResume may still show "Login"
        // until a later resume finds the stored user.
        if (PrefUtils.getUser(this) == null) {
            get_userlogin();
        }
        UIListeners();
        // Local variable shadowing the drawer field; both resolve to the same layout view.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        connectionDetector = new ConnectionDetector(NavigationActivity.this);
        isInternetPresent = connectionDetector.isConnectingToInternet();
        // When offline the alert is shown and neither categories nor product rows are requested;
        // nothing on this screen retries later.
        if (isInternetPresent) {
            getCat_List1();
        } else {
            connectionDetector.showAlertDialog(NavigationActivity.this, "Internet Connection", "You don't have internet connection.", true);
        }
        // Cart count and offer images are loaded whatever the connectivity; the offer request's
        // failure handler is empty, so offline it leaves the layout images in place.
        updateCartCount();
        loadSlidingImages();

    }

    /**
     * Delegates to loadOfferImages; the banner pager keeps the local drawables set up in
     * UIReferences.
     */
    private void loadSlidingImages() {
        loadOfferImages();
    }

    /**
     * Fetches the names of six offer images and six links in one request and loads each non-empty
     * image into its view with Picasso; the seventh and eighth offer views keep their layout
     * images.
     */
    private void loadOfferImages() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://shop-server.example")
                .build();

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);

        retrofitInterface.appUIImages("start",  new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response response2) {

                // The body is taken as raw bytes and decoded with the platform default charset
                // before JSON parsing.
                String result = new String(((TypedByteArray) response.getBody()).getBytes());
                JSONObject obj_main = null;
                try {
                    obj_main = new JSONObject(result);
                    status = obj_main.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }



                // Only a status of "1" fills the views; any other value leaves the offer images
                // unchanged.
                if (status.equals("1")) {
                    try {
                        // All twelve keys are read before any image is loaded, so a single missing
                        // key throws and skips every image: for example, a body without "image4"
                        // leaves all six views untouched.
                        String image1 = obj_main.getString("image1");
                        String image2 = obj_main.getString("image2");
                        String image3 = obj_main.getString("image3");
                        String image4 = obj_main.getString("image4");
                        String image5 = obj_main.getString("image5");
                        String image6 = obj_main.getString("image6");
                        link1 = obj_main.getString("link1");
                        link2 = obj_main.getString("link2");
                        link3 = obj_main.getString("link3");
                        link4 = obj_main.getString("link4");
                        link5 = obj_main.getString("link5");
                        link6 = obj_main.getString("link6");

                        // An empty name skips that slot, leaving the layout image; while
                        // downloading, Picasso shows the launcher icon as a placeholder.
                        if (image1 != null && !image1.equals("")) {
                            // The server returns a relative path, which is appended after the
                            // server root and a slash; the empty callbacks ignore both outcomes.
                            Picasso.with(NavigationActivity.this).load("http://shop-server.example/" + image1).placeholder(R.mipmap.ic_launcher).into(mImageViewOffer1, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {}

                                @Override
                                public void onError() {}
                            });
                        }
                        if (image2 != null && !image2.equals("")) {
                            Picasso.with(NavigationActivity.this).load("http://shop-server.example/" + image2).placeholder(R.mipmap.ic_launcher).into(mImageViewOffer2, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {}

                                @Override
                                public void onError() {}
                            });
                        }
                        if (image3 != null && !image3.equals("")) {
                            Picasso.with(NavigationActivity.this).load("http://shop-server.example/" + image3).placeholder(R.mipmap.ic_launcher).into(mImageViewOffer3, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {}

                                @Override
                                public void onError() {}
                            });
                        }
                        if (image4 != null && !image4.equals("")) {
                            Picasso.with(NavigationActivity.this).load("http://shop-server.example/" + image4).placeholder(R.mipmap.ic_launcher).into(mImageViewOffer4, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {}

                                @Override
                                public void onError() {}
                            });
                        }
                        if (image5 != null && !image5.equals("")) {
                            Picasso.with(NavigationActivity.this).load("http://shop-server.example/" + image5).placeholder(R.mipmap.ic_launcher).into(mImageViewOffer5, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {}

                                @Override
                                public void onError() {}
                            });
                        }
                        if (image6 != null && !image6.equals("")) {
                            Picasso.with(NavigationActivity.this).load("http://shop-server.example/" + image6).placeholder(R.mipmap.ic_launcher).into(mImageViewOffer6, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {}

                                @Override
                                public void onError() {}
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Builds the banner pager from server images: up to five slider names are read, non-empty ones
     * kept, and a pager adapter built over them replaces the local one.
     */
    private void loadImageRestService() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://shop-server.example")
                .build();

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);

        retrofitInterface.appUIImages("start", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response response2) {

                String result = new String(((TypedByteArray) response.getBody()).getBytes());
                JSONObject obj_main = null;
                try {
                    obj_main = new JSONObject(result);
                    status = obj_main.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only a status of "1" replaces the pager; otherwise the local drawables stay.
                if (status.equals("1")) {
                    try {
                        String slider1 = obj_main.getString("slider1");
                        String slider2 = obj_main.getString("slider2");
                        String slider3 = obj_main.getString("slider3");
                        String slider4 = obj_main.getString("slider4");
                        String slider5 = obj_main.getString("slider5");

                        // The list is rebuilt on each response, so three non-empty names out of
                        // five give a three-page pager.
                        sliderlist = new ArrayList<>();

                        if (slider1 != null && !slider1.equals(""))
                            sliderlist.add(slider1);
                        if (slider2 != null && !slider2.equals(""))
                            sliderlist.add(slider2);
                        if (slider3 != null && !slider3.equals(""))
                            sliderlist.add(slider3);
                        if (slider4 != null && !slider4.equals(""))
                            sliderlist.add(slider4);
                        if (slider5 != null && !slider5.equals(""))
                            sliderlist.add(slider5);

                        // Swapping the adapter and re-linking the tab indicator makes the dots
                        // match the new page count.
                        viewPager.setAdapter(new SliderAdapterFromWeb(getApplicationContext(), sliderlist));
                        indicator.setupWithViewPager(viewPager, true);
                        // This starts a new timer separate from the sliderTimer field.
                        new Timer().scheduleAtFixedRate(new SliderTimer(), 4000, 6000);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });

    }

    @Override
    protected void onResume() {
        // Runs after onCreate and whenever the user comes back, so the cart badge and login label
        // reflect changes made on other screens.
        super.onResume();
        updateCartCount();
        User user = PrefUtils.getUser(this);
        if (PrefUtils.getUser(this) == null) {
            loginLogout.setText("Login");
        } else {
            // Only the first user entry is checked; an id that is empty or the literal text "null"
            // counts as logged out.
            String userID = user.getUser().get(0).getUser_id();
            if (userID != null && !userID.equalsIgnoreCase("") && !userID.equalsIgnoreCase("null")) {
                // The logout row is made visible here; this label is what the logout handler reads
                // to choose between login and logout.
                logout.setVisibility(View.VISIBLE);
                loginLogout.setText("Logout");
            } else {
                loginLogout.setText("Login");
            }
        }

    }

    /**
     * Finds and prepares every view and dialog used later, resets the selected category, and
     * starts the local banner slider with its timer.
     */
    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        loading = new ProgressDialog(NavigationActivity.this, R.style.MyTheme);
        // Non-cancelable so a back press cannot dismiss the spinner while a request is still
        // running.
        loading.setCancelable(false);
        loadingNewArr = new ProgressDialog(NavigationActivity.this, R.style.MyTheme);
        loadingNewArr.setCancelable(false);
        // The category is reset to "0" on every creation, so the home button, which starts a new
        // instance, also clears a previous choice.
        PrefUtils.setCat_ID("0", NavigationActivity.this);
        Cat_Id = PrefUtils.getCat_ID(NavigationActivity.this);
        // Each RecyclerView needs its own LayoutManager, since one manager cannot be attached to
        // two lists; both rows scroll horizontally.
        LinearLayoutManager llm = new LinearLayoutManager(NavigationActivity.this, LinearLayoutManager.HORIZONTAL, false);
        featured = findViewById(R.id.expandable_listview);
        featured.setLayoutManager(llm);

        LinearLayoutManager llm1 = new LinearLayoutManager(NavigationActivity.this, LinearLayoutManager.HORIZONTAL, false);
        newArrivals = findViewById(R.id.expandable_listview1);
        newArrivals.setLayoutManager(llm1);

        loadmore = findViewById(R.id.loadmore);
        cat_listview = findViewById(R.id.cat_listview);
        drawer = findViewById(R.id.drawer_layout);
        home = findViewById(R.id.home);
        share = findViewById(R.id.share);
        contact_us = findViewById(R.id.contact_us);
        logout = findViewById(R.id.logout);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        loginLogout = findViewById(R.id.loginLogout);
        order_history = findViewById(R.id.order_history);
        // The cart button lives inside the toolbar, so it is looked up there rather than on the
        // activity.
        cart_activity = toolbar.findViewById(R.id.cart_activity);
        link = findViewById(R.id.link);
        mRelativeLayoutSlider = findViewById(R.id.relativeLayoutSlider);
        viewPager = findViewById(R.id.viewPagerSlider);
        indicator = findViewById(R.id.indicator);
        sliderImages = new ArrayList<>();
        sliderImages.add(R.drawable.offer1);
        sliderImages.add(R.drawable.offer2);
        sliderImages.add(R.drawable.offer3);
        sliderImages.add(R.drawable.offer4);
        sliderImages.add(R.drawable.offer5);

        viewAllFeatured = findViewById(R.id.viewAllFeatured);
        viewAllNew = findViewById(R.id.viewAllNew);

        mImageViewOffer1 = findViewById(R.id.imageViewOffer1);
        mImageViewOffer2 = findViewById(R.id.imageViewOffer2);
        mImageViewOffer3 = findViewById(R.id.imageViewOffer3);
        mImageViewOffer4 = findViewById(R.id.imageViewOffer4);
        mImageViewOffer5 = findViewById(R.id.imageViewOffer5);
        mImageViewOffer6 = findViewById(R.id.imageViewOffer6);
        mImageViewOffer7 = findViewById(R.id.imageViewOffer7);
        mImageViewOffer8 = findViewById(R.id.imageViewOffer8);

        // The pager starts with local images so the banner shows something before or without any
        // network response.
        viewPager.setAdapter(new SliderAdapter(getApplicationContext(),sliderImages));
        indicator.setupWithViewPager(viewPager, true);
        // First advance after 4 seconds, then every 6 seconds.
        sliderTimer.scheduleAtFixedRate(new SliderTimer(), 4000, 6000);
    }

    /**
     * Attaches click handlers to drawer rows, the cart button, the view-all links and the eight
     * offer images.
     */
    private void UIListeners() {
        loadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Load-more runs only when a non-empty product list exists; the last product's id
                // becomes the cursor, so a list ending with id 57 requests the items after 57.
                if (product_data != null && product_data.getProduct() != null && product_data.getProduct().size() > 0) {
                    id = product_data.getProduct().get(product_data.getProduct().size() - 1).getProduct_id();
                    getProduct_ListMore(id);
                }
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the category and opens a fresh home screen on top of this one without
                // finishing this one.
                PrefUtils.setCat_ID("0", NavigationActivity.this);
                Intent i = new Intent(NavigationActivity.this, NavigationActivity.class);
                startActivity(i);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReferFriend();
            }
        });

        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i2 = new Intent(NavigationActivity.this, ContactUsActivity.class);
                // CLEAR_TOP removes screens above an existing ContactUsActivity in the task, if
                // any, instead of stacking a second one.
                i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i2);
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label text set in onResume decides the action: "Login" opens the login
                // screen, anything else logs out.
                if (loginLogout.getText().toString().equalsIgnoreCase("login")) {
                    Intent reg = new Intent(NavigationActivity.this, LoginActivity.class);
                    reg.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    reg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    reg.putExtra("from", "logout");
                    reg.putExtra("EXIT", true);
                    startActivity(reg);
                } else {
                    // A stored user gets a confirmation dialog first; without one the session data
                    // is cleared at once.
                    if (PrefUtils.getUser(NavigationActivity.this) != null) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NavigationActivity.this);
                        // set title
                        alertDialogBuilder.setTitle("Shop App");
                        // set dialog message
                        alertDialogBuilder
                                .setMessage("Are you sure you want to Logout this application?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Clears the login flag and stored user before opening the
                                        // login screen, so returning here finds no user.
                                        PrefUtils.setlogin("", NavigationActivity.this);
                                        PrefUtils.clearUser(NavigationActivity.this);
                                        Intent intent = new Intent(NavigationActivity.this, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("EXIT", true);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        PrefUtils.setlogin("", NavigationActivity.this);
                        PrefUtils.clearUser(NavigationActivity.this);
                        Intent intent = new Intent(NavigationActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("EXIT", true);
                        startActivity(intent);
                    }
                }
            }
        });

        cart_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart opens only when a stored cart list exists; this screen then finishes,
                // so this instance is gone when the cart closes.
                if (PrefUtils.getCartList(NavigationActivity.this) != null) {
                    Intent ii = new Intent(NavigationActivity.this, CartActivity.class);
                    ii.putExtra("from", Constants.ACTIVITY_NAVIGATION);
                    startActivity(ii);
                    finish();
                } else {
                    CustomToast("Your Shopping Cart is empty");
                }
            }
        });

        order_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent orderHistoryIntent = new Intent(NavigationActivity.this, HistoryActivity.class);
                orderHistoryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                orderHistoryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(orderHistoryIntent);
            }
        });

        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink();
            }
        });

        viewAllFeatured.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both view-all links open the same screen with no extra, and this screen
                // finishes.
                Intent showMoreIntent = new Intent(NavigationActivity.this, ViewAllProdActivity.class);
                startActivity(showMoreIntent);
                finish();
            }
        });

        viewAllNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent showMoreIntent = new Intent(NavigationActivity.this, ViewAllProdActivity.class);
                startActivity(showMoreIntent);
                finish();
            }
        });

        mImageViewOffer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category name travels through the "prefcategoryval" preference rather than
                // an intent extra; apply writes to disk later but the in-memory value is set at
                // once, so the next screen can read it immediately.
                Intent showMoreIntent = new Intent(NavigationActivity.this, ViewAllByCategoryActivity.class);
                mPref.edit().putString("prefcategoryval", "Mobile").apply();
                startActivity(showMoreIntent);
                finish();
            }
        });

        mImageViewOffer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent showMoreIntent = new Intent(NavigationActivity.this, ViewAllByCategoryActivity.class);
                mPref.edit().putString("prefcategoryval", "Washing Machine").apply();
                startActivity(showMoreIntent);
                finish();
            }
        });

        mImageViewOffer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent showMoreIntent = new Intent(NavigationActivity.this, ViewAllByCategoryActivity.class);
                mPref.edit().putString("prefcategoryval", "Refrigerator").apply();
                startActivity(showMoreIntent);
                finish();
            }
        });

        mImageViewOffer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent showMoreIntent = new Intent(NavigationActivity.this, ViewAllByCategoryActivity.class);
                mPref.edit().putString("prefcategoryval", "Television").apply();
                startActivity(showMoreIntent);
                finish();
            }
        });

        mImageViewOffer5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent showMoreIntent = new Intent(NavigationActivity.this, ViewAllByCategoryActivity.class);
                mPref.edit().putString("prefcategoryval", "Camera").apply();
                startActivity(showMoreIntent);
                finish();
            }
        });

        mImageViewOffer6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent showMoreIntent = new Intent(NavigationActivity.this, ViewAllByCategoryActivity.class);
                mPref.edit().putString("prefcategoryval", "Laptop").apply();
                startActivity(showMoreIntent);
                finish();
            }
        });

        mImageViewOffer7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent showMoreIntent = new Intent(NavigationActivity.this, ViewAllByCategoryActivity.class);
                mPref.edit().putString("prefcategoryval", "Headphones").apply();
                startActivity(showMoreIntent);
                finish();
            }
        });

        mImageViewOffer8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent showMoreIntent = new Intent(NavigationActivity.this, ViewAllByCategoryActivity.class);
                mPref.edit().putString("prefcategoryval", "Powerbanks").apply();
                startActivity(showMoreIntent);
                finish();
            }
        });
    }

    /**
     * Timer task that advances the banner pager by one page and wraps to the first after the last.
     */
    private class SliderTimer extends TimerTask {

        @Override
        public void run() {
            // Timer callbacks run on the timer's own thread, and views may only be changed on the
            // UI thread, so the page change is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With five images, pages go 0, 1, 2, 3, 4 and then back to 0.
                    if (viewPager.getCurrentItem() < sliderImages.size() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a closed drawer leads to the exit dialog.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NavigationActivity.this);
            alertDialogBuilder.setTitle("Leave application?");
            alertDialogBuilder.setMessage("Are you sure you want to leave the application?");
            alertDialogBuilder.setIcon(R.mipmap.ic_launcher);

            alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // finishAffinity is native from API 16; the compat call covers older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        finishAffinity();
                    } else {
                        ActivityCompat.finishAffinity(NavigationActivity.this);
                    }
                    // After closing every task activity, the task is sent back and the process is
                    // killed, so the next launch starts from scratch.
                    moveTaskToBack(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            });

            alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            alertDialogBuilder.show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu items are handled here; every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Returning true marks the chosen item as selected even though nothing else happens.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Loads the flat category list into the drawer, persists it, and then loads products for the
     * current Cat_Id; tapping a row stores that category id, closes the drawer and reloads the
     * products.
     */
    private void getCat_List() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://shop-server.example")
                .build();
        // Any exception from showing the dialog is ignored so the request is still sent.
        try {
            loading.show();
        } catch (Exception e) {
        }

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);

        retrofitInterface.Get_catlist("go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response response2) {

                String result = new String(((TypedByteArray) response.getBody()).getBytes());
                try {
                    JSONObject obj_main = new JSONObject(result);
                    status = obj_main.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (status.equals("1")) {
                    // Gson maps the whole body onto the category model only after status has been
                    // confirmed.
                    category_data = new GsonBuilder().create().fromJson(result, Category_Data.class);
                    PrefUtils.setcategory_Data(category_data, NavigationActivity.this);

                    listViewAdapter = new CustomListViewAdapter(NavigationActivity.this, category_data.getCategory());

                    cat_listview.setAdapter(listViewAdapter);
                    cat_listview.setFocusable(false);

                    cat_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            // The tapped row's id is saved both in the field used by
                            // getProduct_List and in preferences for other screens.
                            Cat_Id = category_data.getCategory().get(position).getCat_id();
                            PrefUtils.setCat_ID(Cat_Id, NavigationActivity.this);
                            drawer.closeDrawer(GravityCompat.START);
                            getProduct_List();
                        }
                    });
                    loading.dismiss();
                    // Products for the current Cat_Id, "0" unless a row was tapped, are requested
                    // right after the categories arrive.
                    getProduct_List();
                } else {
                    Toast.makeText(getApplicationContext(), "No Products Available", Toast.LENGTH_SHORT).show();
                    loading.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
            }
        });
    }

    /**
     * Loads the category array into the drawer using the grouped adapter; tapping a row opens the
     * sub-category screen instead of filtering this one.
     */
    private void getCat_List1() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://shop-server.example")
                .build();
        try {
            loading.show();
        } catch (Exception e) {
        }

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);

        retrofitInterface.Get_catlist1("go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response response2) {

                String result = new String(((TypedByteArray) response.getBody()).getBytes());
                try {
                    JSONObject obj_main = new JSONObject(result);
                    status = obj_main.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (status.equals("1")) {
                    category_dataArray = new GsonBuilder().create().fromJson(result, Category_DataArray.class);
                    categoryAdapter = new CategoryAdapter(NavigationActivity.this, category_dataArray.getCategoryArrayList());

                    cat_listview.setAdapter(categoryAdapter);
                    cat_listview.setFocusable(false);

                    cat_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            // The tapped position is stored as text inside the array object before
                            // it is persisted, so the next screen can read which entry was chosen.
                            category_dataArray.setCategoryPosition(position+"");
                            PrefUtils.setcategory_Data(category_dataArray, NavigationActivity.this);
                            Intent intent = new Intent(NavigationActivity.this, SubCategoryActivity.class);
                            startActivity(intent);
                            // Both product rows are requested again while the sub-category screen
                            // opens.
                            getProduct_ListFeatured();
                            getProduct_ListNewArrivals();
                        }
                    });
                    loading.dismiss();
                }
                loading.dismiss();
                // These requests follow every successful response, even when status is not "1"; a
                // failed request loads neither row.
                getProduct_ListFeatured();
                getProduct_ListNewArrivals();
            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
            }
        });
    }

    /**
     * Requests products for Cat_Id, persists them, shows them in the featured row and hides
     * load-more when everything has been loaded.
     */
    private void getProduct_List() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://shop-server.example")
                .build();
        try {
            loading.show();
        } catch (Exception e) {
        }

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);

        retrofitInterface.Get_prolist(Cat_Id, "go", new Callback<Response>() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response response2) {

                String result = new String(((TypedByteArray) response.getBody()).getBytes());

                try {
                    JSONObject obj_main = new JSONObject(result);
                    status = obj_main.getString("status");
                    // total is read after status, so if it is missing, status keeps the new value
                    // while total keeps the previous response's.
                    total = obj_main.getString("total");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (status.equals("1")) {
                    product_data = new GsonBuilder().create().fromJson(result, Product_Data.class);
                    PrefUtils.setProduct_Data(product_data, NavigationActivity.this);

                    // A reply with status "1" but an empty product list shows a toast and keeps
                    // the previous row contents.
                    if (product_data.getProduct() != null && product_data.getProduct().size() > 0) {
                        showProductInView();
                    } else {
                        Toast.makeText(NavigationActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                    }

                    loadmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            id = product_data.getProduct().get(product_data.getProduct().size() - 1).getProduct_id();
                        }
                    });

                    // Load-more is hidden when the server total equals the loaded count as text:
                    // "12" with 12 items hides it, "12" with 10 keeps it.
                    if (total.equalsIgnoreCase("" + product_data.getProduct().size())) {
                        loadmore.setVisibility(View.GONE);
                    }

                }
                loading.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
            }
        });
    }

    /**
     * Builds a new featured adapter over product_data's list; the third argument 0 selects the
     * featured mode, while new arrivals use 1.
     */
    private void showProductInView() {
        final int featuredActivity = 0;
        featuredAdapter = new CustomGridViewAdapterRecyclerView(NavigationActivity.this, product_data.getProduct(), featuredActivity);
        featured.setAdapter(featuredAdapter);
        featured.setFocusable(false);
    }

    /**
     * Requests the next page after lastId, appends it to product_data, persists the grown list and
     * hides load-more once the total is reached.
     */
    private void getProduct_ListMore(String lastId) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://shop-server.example")
                .build();
        try {
            loading.show();
        } catch (Exception e) {
        }

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);

        retrofitInterface.Get_prolist_load(category, cat1, cat2, "", lastId, "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response response2) {

                String result = new String(((TypedByteArray) response.getBody()).getBytes());
                try {
                    JSONObject obj_main = new JSONObject(result);
                    status = obj_main.getString("status");
                    total = obj_main.getString("total");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (status.equals("1")) {
                    nextPageData = new GsonBuilder().create().fromJson(result, Product_Data1.class);
                    // The page is appended in place, so product_data keeps every earlier item and
                    // its new last id becomes the next cursor.
                    product_data.getProduct().addAll(nextPageData.getProduct());
                    PrefUtils.setProduct_Data(product_data, NavigationActivity.this);

                    // Same string comparison as getProduct_List: a total of "30" and 20 + 10
                    // loaded items hides the button.
                    if (total.equalsIgnoreCase("" + product_data.getProduct().size())) {
                        loadmore.setVisibility(View.GONE);
                    }
                    featuredAdapter.notifyDataSetChanged();
                }
                loading.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();
            }
        });
    }

    /**
     * Fetches the new-arrival products into their own row with their own progress dialog.
     */
    private void getProduct_ListNewArrivals() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://shop-server.example")
                .build();
        try {
            loadingNewArr.show();
        } catch (Exception e) {
        }

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        retrofitInterface.NewArrivals("start", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response response2) {
                // The full raw body is logged before parsing.
                Log.e("status", new String(((TypedByteArray) response.getBody()).getBytes()));
                String result = new String(((TypedByteArray) response.getBody()).getBytes());

                try {
                    JSONObject obj_main = new JSONObject(result);
                    status = obj_main.getString("status");
                    Log.e("Response", status + "");
                    total = obj_main.getString("total");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (status.equals("1")) {
                    newArrivalsData = new GsonBuilder().create().fromJson(result, Product_Data.class);
                    // Saved under the same preference slot as the featured list, so whichever of
                    // the two responses succeeds last is what gets stored.
                    PrefUtils.setProduct_Data(newArrivalsData, NavigationActivity.this);

                    if (newArrivalsData.getProduct() != null && newArrivalsData.getProduct().size() > 0) {
                        newArrivalsAdapter = new CustomGridViewAdapterRecyclerView(NavigationActivity.this, newArrivalsData.getProduct(), 1);
                        newArrivals.setAdapter(newArrivalsAdapter);
                        newArrivals.setFocusable(false);
                    } else {
                        Toast.makeText(NavigationActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                    }
                }
                loadingNewArr.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
                loadingNewArr.dismiss();
            }
        });
    }

    /**
     * Fetches featured products, replaces product_data with them and shows them in the featured
     * row.
     */
    private void getProduct_ListFeatured() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://shop-server.example")
                .build();
        try {
            loading.show();
        } catch (Exception e) {
        }

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        retrofitInterface.FeaturedProducts("start", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response response2) {
                Log.e("status", new String(((TypedByteArray) response.getBody()).getBytes()));
                String result = new String(((TypedByteArray) response.getBody()).getBytes());

                try {
                    JSONObject obj_main = new JSONObject(result);
                    status = obj_main.getString("status");
                    Log.e("Response", status + "");
                    total = obj_main.getString("total");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (status.equals("1")) {
                    // Replacing product_data here means load-more continues from the featured list
                    // rather than a category list.
                    product_data = new GsonBuilder().create().fromJson(result, Product_Data.class);
                    PrefUtils.setProduct_Data(product_data, NavigationActivity.this);

                    if (product_data.getProduct() != null && product_data.getProduct().size() > 0) {
                        showProductInView();
                        featuredAdapter = new CustomGridViewAdapterRecyclerView(NavigationActivity.this, product_data.getProduct(), 0);
                        featured.setAdapter(featuredAdapter);
                        featured.setFocusable(false);
                    } else {
                        Toast.makeText(NavigationActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                    }
                }
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
                loading.dismiss();
            }
        });
    }

    /**
     * Opens the system share chooser with a plain-text message whose subject and body both carry
     * the store link.
     */
    private void ReferFriend() {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        String subject = "https://play.google.com/store/apps/details?id=electronics.suferb&hl=en";
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

        String body = "Hi ! I thought you would be interested in this. \n " +
                "https://play.google.com/store/apps/details?id=electronics.suferb&hl=en";
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        startActivity(android.content.Intent.createChooser(sendIntent, "Electronics App"));
    }

    /**
     * Opens the app's store page in the store app, and opens the web page instead when no activity
     * handles the market scheme.
     */
    private void openLink() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.myrealket")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.myrealket")));
        }

    }

    /**
     * Shows a short toast, centred vertically, built from a custom layout with the launcher icon
     * and the given text.
     */
    protected void CustomToast(String stringtoset) {
        LayoutInflater inflater = getLayoutInflater();
        View toastLayout = inflater.inflate(R.layout.toast_custom, findViewById(R.id.toast_layout_root));
        ImageView image = toastLayout.findViewById(R.id.image);
        image.setImageResource(R.mipmap.ic_launcher);
        TextView text = toastLayout.findViewById(R.id.text);
        text.setText(stringtoset);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastLayout);
        toast.show();
    }

    /**
     * Shows the number of entries in the stored cart on the toolbar badge, or "0" when there is no
     * stored cart.
     */
    public void updateCartCount() {

        CartListArray cartListArray = PrefUtils.getCartList(this);

        if (PrefUtils.getCartList(this) != null) {
            count = toolbar.findViewById(R.id.count);
            // The badge counts list entries, not quantities: three entries show "3".
            count.setText("" + cartListArray.getCartListArrayList().size());
        } else {

            count = toolbar.findViewById(R.id.count);
            count.setText("0");

        }
    }

    /**
     * Logs in with a fixed account and, when status is "1", stores the returned user and sets the
     * login flag to "0"; failures are ignored, so the next creation with no stored user tries
     * again.
     */
    private void get_userlogin() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://shop-server.example")
                .build();

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);

        retrofitInterface.Login("demo@mail.example", "YOUR_PASSWORD", "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response response2) {

                String result = new String(((TypedByteArray) response.getBody()).getBytes());
                jObj = null;
                try {
                    jObj = new JSONObject(result);
                    status = jObj.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (status.equals("1")) {

                    User user_detail = new GsonBuilder().create().fromJson(result, User.class);

                    PrefUtils.setuser(user_detail, NavigationActivity.this);
                    PrefUtils.setlogin("0", NavigationActivity.this);

                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super so the slider thread stops posting page changes to a destroyed
        // screen.
        sliderTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only a hint; the runtime may ignore the request.
        System.gc();
    }

}
