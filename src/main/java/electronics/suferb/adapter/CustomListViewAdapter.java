/*
 * Gives CategoryAdapter a second name; categories are listed by name exactly as there.
 */
package electronics.suferb.adapter;

import android.content.Context;

import java.util.List;

import electronics.suferb.models.Category_detail;

public class CustomListViewAdapter extends CategoryAdapter {

    public CustomListViewAdapter(Context context, List<Category_detail> categories) {
        super(context, categories);
    }
}
