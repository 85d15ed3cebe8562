/*
 * Wraps a list of categories under the JSON key category for Gson.
 */
package electronics.suferb.models;

import java.util.ArrayList;

public class Category_Data {
    private ArrayList<Category_detail> category;

    public ArrayList<Category_detail> getCategory() {
        return category;
    }
}
