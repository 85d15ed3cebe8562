/*
 * Wraps a product list under the JSON key product for Gson.
 */
package electronics.suferb.models;

import java.util.ArrayList;

public class Product_Data {
    private ArrayList<Product_detail> product;

    public ArrayList<Product_detail> getProduct() {
        return product;
    }
}
