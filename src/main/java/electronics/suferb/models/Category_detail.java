/*
 * Holds one category's id and name, both kept as strings.
 */
package electronics.suferb.models;

public class Category_detail {
    private String cat_id;
    private String cat_name;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }
}
