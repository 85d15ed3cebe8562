/*
 * Declares the order-history screen as an AppCompatActivity that adds nothing to its base class.
 */
package electronics.suferb;

import android.support.v7.app.AppCompatActivity;

public class HistoryActivity extends AppCompatActivity {
}
