/*
 * Stores the user, a login flag, the chosen category id and cached category and product data in
 * the app's default SharedPreferences. Objects pass through Gson: put turns them into JSON strings
 * and get parses them back into the requested class, so each typed getter and setter pair shares
 * one key. Writes use apply, which updates the in-memory values at once and saves them to disk in
 * the background.
 */
package electronics.suferb.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import electronics.suferb.CartListArray;

/** Keeps the app's objects in its SharedPreferences, as JSON. */
public class PrefUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static void put(String key, Object value, Context context) {
        prefs(context).edit().putString(key, new Gson().toJson(value)).apply();
    }

    private static <T> T get(String key, Class<T> type, Context context) {
        // A missing key makes getString return null, and Gson's fromJson returns null for a null
        // string, so getUser and getCartList give null when nothing was saved.
        return new Gson().fromJson(prefs(context).getString(key, null), type);
    }

    public static void setuser(User user, Context context) {
        put("user", user, context);
    }

    public static User getUser(Context context) {
        return get("user", User.class, context);
    }

    public static void clearUser(Context context) {
        prefs(context).edit().remove("user").apply();
    }

    public static void setlogin(String login, Context context) {
        prefs(context).edit().putString("login", login).apply();
    }

    public static void setCat_ID(String catId, Context context) {
        prefs(context).edit().putString("cat_id", catId).apply();
    }

    public static String getCat_ID(Context context) {
        // Returns "0" when no category id was ever stored.
        return prefs(context).getString("cat_id", "0");
    }

    public static void setcategory_Data(Category_Data category_data, Context context) {
        put("category_data", category_data, context);
    }

    /**
     * This overload writes a different key from the Category_Data one, and the argument's
     * compile-time type decides which of the two runs.
     */
    public static void setcategory_Data(Category_DataArray category_dataArray, Context context) {
        put("category_data_array", category_dataArray, context);
    }

    public static void setProduct_Data(Product_Data product_data, Context context) {
        put("product_data", product_data, context);
    }

    public static CartListArray getCartList(Context context) {
        return get("cart", CartListArray.class, context);
    }
}
