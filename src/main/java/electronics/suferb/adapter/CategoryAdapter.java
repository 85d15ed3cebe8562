/*
 * Shows each category as one line of text. It reuses the platform's simple_list_item_1 row through
 * ArrayAdapter and replaces only the row's text with the category name.
 */
package electronics.suferb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import electronics.suferb.models.Category_detail;

/** Lists the categories by name. */
public class CategoryAdapter extends ArrayAdapter<Category_detail> {

    public CategoryAdapter(Context context, List<Category_detail> categories) {
        super(context, android.R.layout.simple_list_item_1, categories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or recycles the row and fills it with toString(). The cast holds
        // because simple_list_item_1's root view is a TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getCat_name());
        return view;
    }
}
