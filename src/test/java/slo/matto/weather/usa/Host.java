package slo.matto.weather.usa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.robolectric.shadows.ShadowDialog;

import weatherservice.WeatherService;

/**
 * What the tests and the start share: every http and https request of the app goes to the weather
 * stand-in in stubs/, through one JVM-wide URL handler, and the forecast thread is waited for.
 */
class Host {
	static int requests;
	static boolean fail;
	private static URL service;

	static synchronized void route() throws IOException {
		if (service != null)
			return;
		// Made before the factory is set, so opening through it does not ask the factory again.
		service = new URL("http://127.0.0.1:" + WeatherService.start() + "/");
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") && !protocol.equals("https") ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL u) throws IOException {
				requests++;
				if (fail)
					throw new IOException("weather service down");
				return new URL(service, u.getFile()).openConnection();
			}
		});
	}

	/** Runs the main looper until the forecast's progress dialog, if one is up, is dismissed. */
	static void settle() throws InterruptedException {
		Dialog pd = ShadowDialog.getLatestDialog();
		long end = System.currentTimeMillis() + 20000;
		shadowOf(Looper.getMainLooper()).idle();
		while (pd instanceof ProgressDialog && pd.isShowing() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
