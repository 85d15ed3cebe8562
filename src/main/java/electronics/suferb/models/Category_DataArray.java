package electronics.suferb.models;

import java.util.ArrayList;

/** The categories with the position of the one the user picked. */
public class Category_DataArray extends Category_Data {
    private String categoryPosition;

    public ArrayList<Category_detail> getCategoryArrayList() {
        return getCategory();
    }

    public void setCategoryPosition(String categoryPosition) {
        this.categoryPosition = categoryPosition;
    }
}
