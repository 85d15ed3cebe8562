package electronics.suferb;

import java.util.ArrayList;

import electronics.suferb.models.Product_detail;

/** The shopping cart, as PrefUtils keeps it. */
public class CartListArray {
    private ArrayList<Product_detail> cartListArrayList;

    public ArrayList<Product_detail> getCartListArrayList() {
        return cartListArrayList;
    }
}
