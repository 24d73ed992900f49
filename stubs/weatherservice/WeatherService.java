// Stand-in for the weather service that main.sparsaj asks, which cannot be reached here: an HTTP
// server on 127.0.0.1 that answers any path with a 7-day forecast in the JSON shape that
// Parsaj.parsajPodatke and parsajPodatkeDetailed read. The answer is worked out from the request's
// q ("City,State") and today's date; no weather is real.
package weatherservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Locale;

public class WeatherService {
	private static final String[] SMERI = { "N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW" };

	/** Starts the server on a free port of 127.0.0.1 and returns that port. */
	public static int start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", WeatherService::odgovori);
		server.start();
		return server.getAddress().getPort();
	}

	private static void odgovori(HttpExchange exchange) throws IOException {
		String q = "";
		String query = exchange.getRequestURI().getRawQuery();
		for (String par : query == null ? new String[0] : query.split("&"))
			if (par.startsWith("q="))
				q = URLDecoder.decode(par.substring(2), StandardCharsets.UTF_8.name());
		byte[] body = napoved(q, LocalDate.now(), LocalTime.now().getHour()).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The whole answer for "City,State" from the given day on, current conditions at the given hour. */
	static String napoved(String q, LocalDate danes, int uraZdaj) {
		String mesto = q.substring(0, q.indexOf(',')).trim();
		String drzava = q.substring(q.indexOf(',') + 1).trim();
		int seme = (mesto + "," + drzava).toLowerCase(Locale.US).hashCode();
		StringBuilder json = new StringBuilder("{\"data\":{\"request\":[{\"type\":\"City\",\"query\":\"")
				.append(mesto).append(", ").append(drzava).append("\"}],\"current_condition\":[");
		ura(json, seme, danes, uraZdaj, true);
		json.append("],\"weather\":[");
		for (int d = 0; d < 7; d++) {
			LocalDate dan = danes.plusDays(d);
			int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
			StringBuilder ure = new StringBuilder();
			for (int h = 0; h < 24; h++) {
				if (h > 0)
					ure.append(',');
				int t = ura(ure, seme, dan, h, false);
				min = Math.min(min, t);
				max = Math.max(max, t);
			}
			if (d > 0)
				json.append(',');
			json.append("{\"date\":\"").append(dan).append("\",\"mintempF\":\"").append(min)
					.append("\",\"maxtempF\":\"").append(max).append("\",\"hourly\":[").append(ure).append("]}");
		}
		return json.append("]}}").toString();
	}

	/**
	 * Appends one hour's conditions and returns its temperature; the current conditions use other
	 * key names for time and temperature.
	 */
	private static int ura(StringBuilder json, int seme, LocalDate dan, int h, boolean trenutno) {
		int t = temperatura(seme, dan, h);
		int oblaki = Math.floorMod(mesaj(seme, dan.toEpochDay(), h / 6), 100);
		int koda = koda(oblaki, t, Math.floorMod(mesaj(seme, dan.toEpochDay(), 7), 2));
		boolean noc = h < 6 || h >= 20;
		json.append('{');
		if (trenutno)
			json.append("\"temp_F\":\"").append(t).append("\",\"precipMM\":\"").append(oblaki < 70 ? 0 : (oblaki - 70) / 5.0).append('"');
		else
			json.append("\"time\":\"").append(h * 100).append("\",\"tempF\":\"").append(t).append('"');
		json.append(",\"weatherCode\":\"").append(koda)
				.append("\",\"weatherIconUrl\":[{\"value\":\"/icons/").append(noc ? "night/" : "day/").append(koda).append(".png\"}]")
				.append(",\"weatherDesc\":[{\"value\":\"").append(opis(koda, noc)).append("\"}]")
				.append(",\"windspeedMiles\":\"").append(2 + Math.floorMod(mesaj(seme, dan.toEpochDay(), h), 18))
				.append("\",\"winddir16Point\":\"").append(SMERI[Math.floorMod(mesaj(seme, dan.toEpochDay(), 100 + h / 3), 16)])
				.append("\",\"humidity\":\"").append(35 + oblaki * 3 / 5)
				.append("\",\"cloudcover\":\"").append(oblaki)
				.append("\",\"pressure\":\"").append(995 + Math.floorMod(mesaj(seme, dan.toEpochDay(), 200), 35)).append("\"}");
		return t;
	}

	/** °F: the place's own level, the season, a day's swing and the hour (coldest near 3, warmest near 15). */
	static int temperatura(int seme, LocalDate dan, int h) {
		double t = 35 + Math.floorMod(seme, 40)
				- 18 * Math.cos(2 * Math.PI * (dan.getDayOfYear() - 20) / 365.0)
				+ Math.floorMod(mesaj(seme, dan.toEpochDay(), 300), 11) - 5
				- 9 * Math.cos(2 * Math.PI * (h - 3) / 24.0);
		return (int) Math.round(t);
	}

	/** A weather code from the cloud cover, snow codes below freezing. */
	static int koda(int oblaki, int t, int izbira) {
		boolean sneg = t <= 32;
		if (oblaki < 20) return 113;
		if (oblaki < 40) return 116;
		if (oblaki < 55) return 119;
		if (oblaki < 65) return 122;
		if (oblaki < 70) return izbira == 0 ? 143 : 248;
		if (oblaki < 85) return sneg ? (izbira == 0 ? 326 : 227) : (izbira == 0 ? 176 : 296);
		if (oblaki < 95) return sneg ? 332 : 302;
		return sneg ? 395 : 389;
	}

	static String opis(int koda, boolean noc) {
		switch (koda) {
			case 113: return noc ? "Clear" : "Sunny";
			case 116: return "Partly cloudy";
			case 119: return "Cloudy";
			case 122: return "Overcast";
			case 143: return "Mist";
			case 248: return "Fog";
			case 176: return "Patchy rain possible";
			case 296: return "Light rain";
			case 302: return "Moderate rain";
			case 326: return "Light snow";
			case 227: return "Blowing snow";
			case 332: return "Moderate snow";
			case 395: return "Moderate or heavy snow with thunder";
			default: return "Moderate or heavy rain with thunder";
		}
	}

	private static int mesaj(int seme, long dan, int n) {
		long x = seme * 0x9E3779B97F4A7C15L + dan * 0xC2B2AE3D27D4EB4FL + n * 0x165667B19E3779F9L;
		x ^= x >>> 29;
		x *= 0xBF58476D1CE4E5B9L;
		return (int) (x ^ (x >>> 32));
	}
}
