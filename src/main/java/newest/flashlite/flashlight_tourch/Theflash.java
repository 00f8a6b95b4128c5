/*
 * Shows the flashxml layout as a separate screen, opened from MainActivity's screen button; back
 * closes it.
 */
package newest.flashlite.flashlight_tourch;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class Theflash extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flashxml);
	
		
	}
	@Override
	public void onBackPressed() {
	
		super.onBackPressed();
		finish();
	}
}
