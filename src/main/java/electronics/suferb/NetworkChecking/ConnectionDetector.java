/*
 * Checks connectivity and shows short alerts. isConnectingToInternet asks the system
 * ConnectivityManager for the active network, and showAlertDialog builds a dialog with a title, a
 * message and one OK button.
 */
package electronics.suferb.NetworkChecking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

public class ConnectionDetector {
    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A null result means there is no active network, and that counts as offline; so does a
        // network that exists but is not yet connected.
        return info != null && info.isConnected();
    }

    /**
     * Builds on the context argument rather than the stored one, so callers pass an activity; an
     * AppCompat AlertDialog needs an AppCompat theme.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
