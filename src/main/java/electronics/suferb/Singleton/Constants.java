/*
 * Holds the string the home screen sends as the cart intent's "from" extra.
 */
package electronics.suferb.Singleton;

public class Constants {
    public static final String ACTIVITY_NAVIGATION = "NavigationActivity";
}
