/*
 * Holds one product's id, name, price and image path as strings; the price is shown as given, with
 * no number formatting.
 */
package electronics.suferb.models;

public class Product_detail {
    private String product_id;
    private String product_name;
    private String price;
    private String image;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
