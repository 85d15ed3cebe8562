/*
 * Binds a list of products to RecyclerView cells inflated from item_product. Each cell shows the
 * name and price text exactly as the model holds them. Its image is loaded from the shop server
 * through Picasso, with the launcher icon shown until the image arrives. The holder looks up its
 * three views once, so binding only sets values.
 */
package electronics.suferb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import electronics.suferb.R;
import electronics.suferb.models.Product_detail;

/** A row of products: image, name and price. */
public class CustomGridViewAdapterRecyclerView extends RecyclerView.Adapter<CustomGridViewAdapterRecyclerView.ProductHolder> {
    private final Context context;
    private final List<Product_detail> products;

    public CustomGridViewAdapterRecyclerView(Context context, List<Product_detail> products, int from) {
        this.context = context;
        // Keeps the caller's list itself, so items the caller adds later appear after it notifies
        // the adapter; getItemCount reads the list's current size.
        this.products = products;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(context).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        Product_detail product = products.get(position);
        holder.name.setText(product.getProduct_name());
        holder.price.setText(product.getPrice());
        // The product's image field is appended to the server base as a relative path. Picasso
        // cancels any earlier load into the same recycled ImageView, so a scrolled cell does not
        // show a stale picture.
        Picasso.with(context).load("http://shop-server.example/" + product.getImage()).placeholder(R.mipmap.ic_launcher).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, price;

        ProductHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
        }
    }
}
