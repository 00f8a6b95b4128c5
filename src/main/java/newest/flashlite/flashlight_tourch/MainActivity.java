/*
 * Drives the camera LED as a torch from on and off buttons, and shows the battery level on another
 * button. onCreate registers a battery receiver and checks for a flash feature. Only when a flash
 * exists does it open the camera and cache its parameters. The click handlers and onPause then
 * share the camera, param and islighton state, and islighton decides whether a call changes the
 * light or only shows a toast. onDestroy unregisters the receiver and releases the camera, and the
 * screen button opens Theflash.
 */
package newest.flashlite.flashlight_tourch;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends ActionBarActivity implements OnClickListener {

	private Camera camera;
	boolean hasflash;
	/**
	 * Set by turnonflash and cleared by turnoffflash and onPause; each checks it first, so a
	 * repeated press only shows a toast instead of reconfiguring the camera.
	 */
	boolean islighton = false;
	private Parameters param;
	Button screen;
	Button on;
	Button off;
    Button battery;
	batterylevel receiver;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
         StartAppSDK.init(this, "YOUR_DEV_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.activity_main);
		StartAppAd.showSlider(this);
		screen = (Button) findViewById(R.id.bluebutton);
		on = (Button) findViewById(R.id.greenbutton);
		off = (Button) findViewById(R.id.redbutton);
		battery=(Button)findViewById(R.id.battery);
		// The receiver is kept in a field so that onDestroy can unregister this same instance; the
		// battery button text is rewritten on each battery-changed broadcast.
		this.registerReceiver(receiver = new batterylevel(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		hasflash = getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH);

		// Only shows a dialog when no flash exists; onCreate carries on, so the buttons are still
		// wired even though camera and param stay null.
		checkflash();

		if (hasflash) {
			camera = Camera.open();
			param = camera.getParameters();
		}
		

		screen.setOnClickListener(this);
		on.setOnClickListener(this);
		off.setOnClickListener(this);

		
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// camera is only opened when a flash was found, so it can be null here.
		if (camera != null) {
			camera.release();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the activity turns the torch off, and clearing islighton lets the next on press
		// light it again.
		if (hasflash) {
			if (islighton) {
				param.setFlashMode(Parameters.FLASH_MODE_OFF);
				camera.setParameters(param);
				camera.stopPreview();
				islighton = false;
			}
		}
		
	}

	@Override
	public void onClick(View v) {

		if (v == on) {

			try {
				// Any exception thrown while configuring or starting the camera is shown as a
				// toast instead of ending the activity.
				turnonflash();
			} catch (Exception e) {
				Toast.makeText(this, "Flash failed", Toast.LENGTH_SHORT).show();
			}

		} else if (v == off) {
			turnoffflash();

		} else if (v == screen) {
			Intent intent = new Intent(this,Theflash.class);
			startActivity(intent);
			
		}

	}

	public void turnonflash() throws Exception {
		if (hasflash) {
			if (!islighton) {
				param.setFlashMode(Parameters.FLASH_MODE_TORCH);
				camera.setParameters(param);
				// An unattached SurfaceTexture gives the preview an output target, so startPreview
				// can run without a visible surface.
				camera.setPreviewTexture(new SurfaceTexture(0));
			    camera.startPreview();
				islighton = true;
			} else {
				Toast.makeText(this, "Already On", Toast.LENGTH_SHORT).show();
			}
		}

	}

	public void turnoffflash() {
		if (hasflash) {
			if (islighton) {
				param.setFlashMode(Parameters.FLASH_MODE_OFF);
				camera.setParameters(param);
				camera.stopPreview();
				islighton = false;
			} else {
				Toast.makeText(this, "Already Off", Toast.LENGTH_SHORT).show();
			}
		}

	}

	public void checkflash() {
		if (!hasflash) {
			AlertDialog alert = new AlertDialog.Builder(MainActivity.this)
					.create();
			alert.setTitle("oooooopsss!!!!");
			alert.setMessage("Error!!, your device doesn't support led flash light!");
			alert.setButton(AlertDialog.BUTTON_POSITIVE, "ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							alert.cancel();
						}
					});
			alert.show();

		}
	}

	public class batterylevel extends BroadcastReceiver {

		@Override
		public void onReceive(Context c, Intent i) {
			// Reads the level extra, which defaults to 0 when absent, and shows it unchanged with
			// a percent sign; for example, level 57 shows "battery : 57%".
			int level = i.getIntExtra("level", 0);
			battery.setText("battery : " + level + "%");
		}

	}
}
