/*
 * Wraps user details in a list; callers read its first entry.
 */
package electronics.suferb.models;

import java.util.ArrayList;

public class User {
    private ArrayList<User_detail> user;

    public ArrayList<User_detail> getUser() {
        return user;
    }
}
