package tools.best.battery.saver;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen the gift button opens.
 */
public class Gft extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_gf);
	}
}
