/*
 * Declares the login screen as an AppCompatActivity that adds nothing to its base class.
 */
package electronics.suferb;

import android.support.v7.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
}
