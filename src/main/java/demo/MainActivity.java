package demo;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's screen. It opens with the age dialog.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AgeDialog(this).show(getFragmentManager(), "AgeDialog");
    }
}
