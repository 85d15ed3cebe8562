/*
 * Holds a user's id as a string, read from stored JSON.
 */
package electronics.suferb.models;

public class User_detail {
    private String user_id;

    public String getUser_id() {
        return user_id;
    }
}
