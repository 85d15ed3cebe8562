package electronics.suferb.models;

/** A further page of products, in the same shape as {@link Product_Data}. */
public class Product_Data1 extends Product_Data {
}
