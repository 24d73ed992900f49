package slo.matto.weather.usa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app in its host, Robolectric, as a device would: the launcher activity from the
 * manifest, then each activity that the app starts, printing what each screen shows. With
 * -Dstate=... -Dtown=... the town is first saved as the picker's Save does.
 * mvn -q test -Dtest=Start -Dstate=Texas -Dtown=Austin
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Host.route();
		android.app.Application app = RuntimeEnvironment.getApplication();
		String state = System.getProperty("state"), town = System.getProperty("town");
		if (state != null && town != null)
			new Control(app).shraniKraj(state, town);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		for (int n = 0; intent != null && n < 5; n++) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			Host.settle();
			System.out.println("== " + cls.getSimpleName());
			print(activity.getWindow().getDecorView(), "");
			if (ShadowToast.getLatestToast() != null)
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + ((TextView) view).getText());
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			if (!(list instanceof ListView))
				System.out.println(indent + list.getSelectedItem());
			else
				for (int i = 0; i < list.getAdapter().getCount(); i++)
					print(list.getAdapter().getView(i, null, list), indent + "  | ");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
		}
	}
}
