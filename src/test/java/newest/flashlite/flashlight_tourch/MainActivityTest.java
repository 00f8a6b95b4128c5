/*
 * Drives the launcher activity under Robolectric and checks its torch, screen-light, battery-label
 * and no-flash behaviour. Each test goes through launch, which sets whether the shadow package
 * manager reports a camera flash and then starts the package's launch intent through start. The
 * activity under test is therefore whichever one the launch intent names, cast to MainActivity.
 * Tests read the private camera field by reflection and check the shadow camera's flash mode,
 * previewing and released state, while toasts and dialogs are read through Robolectric shadows.
 */
package newest.flashlite.flashlight_tourch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Loads the activity class named by the intent's component and takes it through create, start
	 * and resume with setup; an intent without a component would throw here.
	 */
	static ActivityController<? extends Activity> start(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
	}

	static ActivityController<? extends Activity> launch(boolean flash) throws Exception {
		var context = RuntimeEnvironment.getApplication();
		// The feature is set before the activity is built, because the no-flash test expects the
		// alert to be showing as soon as launch returns.
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	@Test
	public void launcherStartsMainScreenWithItsButtonsAndMenu() throws Exception {
		var activity = (MainActivity) launch(true).get();
		assertTrue(activity.screen.isShown() && activity.on.isShown() && activity.off.isShown() && activity.battery.isShown());
		var menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}

	@Test
	public void greenLightsTorchAndRedPutsItOut() throws Exception {
		var activity = (MainActivity) launch(true).get();
		// Fetched once before any click, so the same camera object is checked after the buttons
		// act on it.
		Camera camera = ReflectionHelpers.getField(activity, "camera");
		activity.on.performClick();
		assertEquals("torch", camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
		// A second press on a lit torch is expected to leave only a toast, with the mode still
		// torch.
		activity.on.performClick();
		assertEquals("Already On", ShadowToast.getTextOfLatestToast());
		activity.off.performClick();
		assertEquals("off", camera.getParameters().getFlashMode());
		assertFalse(shadowOf(camera).isPreviewing());
		activity.off.performClick();
		assertEquals("Already Off", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void blueOpensWhiteScreenLightThatBackCloses() throws Exception {
		var activity = (MainActivity) launch(true).get();
		activity.screen.performClick();
		// Robolectric only records the started intent, so it is launched by hand here to get the
		// Theflash instance.
		var flash = (Theflash) start(shadowOf(activity).getNextStartedActivity()).get();
		var page = ((ViewGroup) flash.findViewById(android.R.id.content)).getChildAt(0);
		// 0xFFFFFFFF is opaque white in ARGB.
		assertEquals(0xFFFFFFFF, ((ColorDrawable) page.getBackground()).getColor());
		flash.onBackPressed();
		assertTrue(flash.isFinishing());
	}

	@Test
	public void batteryLabelShowsLevelOrZero() throws Exception {
		var activity = (MainActivity) launch(true).get();
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
		// The broadcast is delivered on the main looper, so the looper is idled before the label
		// is read.
		ShadowLooper.idleMainLooper();
		assertEquals("battery : 57%", activity.battery.getText().toString());
		// With no level extra the label is expected to fall back to 0%.
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
		ShadowLooper.idleMainLooper();
		assertEquals("battery : 0%", activity.battery.getText().toString());
	}

	@Test
	public void noFlashAlertsAndTorchButtonsDoNothing() throws Exception {
		var activity = (MainActivity) launch(false).get();
		var alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("oooooopsss!!!!", shadowOf(alert).getTitle());
		assertEquals("Error!!, your device doesn't support led flash light!", shadowOf(alert).getMessage());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the dismissal queued by the button click run before isShowing is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(alert.isShowing());
		activity.on.performClick();
		activity.off.performClick();
		assertNull(ShadowToast.getLatestToast());
		// Without a flash the camera field stays null, and neither button produces a toast.
		assertNull(ReflectionHelpers.getField(activity, "camera"));
	}

	@Test
	public void pauseTurnsLitTorchOffAndDestroyReleasesCamera() throws Exception {
		var controller = launch(true);
		var activity = (MainActivity) controller.get();
		Camera camera = ReflectionHelpers.getField(activity, "camera");
		activity.on.performClick();
		// Pausing alone must turn the torch off; stop and destroy then release the camera.
		controller.pause();
		assertEquals("off", camera.getParameters().getFlashMode());
		assertFalse(shadowOf(camera).isPreviewing());
		controller.stop().destroy();
		assertTrue(shadowOf(camera).isReleased());
	}
}
