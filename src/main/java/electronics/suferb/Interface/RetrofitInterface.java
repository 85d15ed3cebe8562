/*
 * Declares the shop server's form-encoded POST calls for Retrofit, which builds the implementation
 * at run time. Each method sends its arguments as url-encoded string fields, returns nothing, and
 * delivers the raw Response to its callback, so callers read and parse the body themselves.
 */
package electronics.suferb.Interface;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/** The shop server's calls; Retrofit implements it. */
public interface RetrofitInterface {

    @FormUrlEncoded
    @POST("/ui_images")
    void appUIImages(@Field("start") String start, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/categories")
    void Get_catlist(@Field("go") String go, Callback<Response> callback);

    /**
     * Posts to the same path with the same single field as Get_catlist.
     */
    @FormUrlEncoded
    @POST("/categories")
    void Get_catlist1(@Field("go") String go, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/products")
    void Get_prolist(@Field("category") String catId, @Field("go") String go, Callback<Response> callback);

    /**
     * Posts to the same path as Get_prolist but adds the cat1, cat2, search and last_id fields;
     * every value goes as a string, so callers format numbers themselves.
     */
    @FormUrlEncoded
    @POST("/products")
    void Get_prolist_load(@Field("category") String category, @Field("cat1") String cat1, @Field("cat2") String cat2,
                          @Field("search") String search, @Field("last_id") String lastId, @Field("go") String go,
                          Callback<Response> callback);

    @FormUrlEncoded
    @POST("/new_arrivals")
    void NewArrivals(@Field("start") String start, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/featured")
    void FeaturedProducts(@Field("start") String start, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/login")
    void Login(@Field("email") String email, @Field("password") String password, @Field("go") String go,
               Callback<Response> callback);
}
