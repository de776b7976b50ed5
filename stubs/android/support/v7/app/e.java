// Stand-in for the support library's AppCompatActivity (obfuscated name e).
package android.support.v7.app;

import android.support.v7.widget.Toolbar;

public class e extends AppCompatActivity {

    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
