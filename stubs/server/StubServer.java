/*
 * Stand-in for the app's back end and for the hosted flyer API, neither of which can be had here.
 * One HTTP server (com.sun.net.httpserver, JSON through Gson) answers every call of SuperCService
 * and CouponService under /api/ and every call of FenrolorService under /flyerkit/v2.0/, from the
 * JSON files in its data folder and from the accounts and tokens it keeps in memory.
 *
 * Run from the project root, with the Gson jar that the build brings into the local Maven repository:
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar stubs/server/StubServer.java [port]
 * (port 8080 by default)
 * Data folder: stubs/server/data under the working directory, else ./data (run from stubs/server).
 * Data files are read on each request; "{base}" in them becomes this server's own address
 * (http://<Host header>), and day offsets become dates relative to today.
 * Besides the API it serves /pages/<name>.html from data/pages and /images/<rrggbb>.png, a solid
 * PNG in that colour (?w=&h= set the size), for the URLs in the data.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Serves requests on the loopback address through one handler that branches on the path prefix.
 * /api/ calls first pass the User-Agent app-version check, then api() matches them as "METHOD
 * path". Flyer calls need the access_token that config.json names. Pages and solid-colour PNGs are
 * read from the data folder or drawn. Requests share the accounts list and the tokens map from
 * token to account: sign-up, login, social login, refresh and account update each issue a fresh
 * UUID token through token(), and calls that need a user resolve the Bearer header through
 * account(). Refresh removes the old token before issuing a new one, and a credentials change
 * removes every token of that account, the one in use included, before the new one is issued. A
 * thrown Fail becomes a JSON error with its status and code, any other RuntimeException becomes a
 * plain-text 500, and the exchange is closed in finally.
 */
public class StubServer
{
	/** An answered error: the status and the body {"errorCode", "errorMessage"}. */
	static class Fail extends RuntimeException
	{
		final int status, code;

		Fail(int status, int code, String message)
		{
			super(message);
			this.status = status;
			this.code = code;
		}
	}

	/** An account: username (null for a Facebook account), password, the Facebook token it is tied to, and the UserProfile JSON. */
	static class Account
	{
		String username, password, social;
		final Map<String, Object> profile = new LinkedHashMap<>();
	}

	static Path data;
	static int port;
	static int facebookIds = 0;
	static final List<Account> accounts = new ArrayList<>();
	static final Map<String, Account> tokens = new HashMap<>();

	static final Pattern PUBLICATIONS = Pattern.compile("publications/[^/]+/?");
	static final Pattern PRODUCTS = Pattern.compile("publication/(\\d+)/products/?");
	static final Pattern PRODUCT = Pattern.compile("product/(\\d+)/?");
	static final Pattern APP_VERSION = Pattern.compile("/Android/([\\d.]+)");
	/** Gson reads every JSON number as a Double: whole ones are written back as integers, as the data has them. */
	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
			.registerTypeAdapter(Double.class, (JsonSerializer<Double>) (d, type, context) -> new JsonPrimitive(d == Math.rint(d) ? (Number) d.longValue() : d))
			.create();

	public static void main(String[] args) throws IOException
	{
		port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		data = Files.isDirectory(Path.of("stubs/server/data")) ? Path.of("stubs/server/data") : Path.of("data");
		System.setProperty("java.awt.headless", "true");
		// No executor: requests are handled one at a time, so the account state needs no locking.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", StubServer::handle);
		server.start();
		System.out.println("Stub server on http://127.0.0.1:" + port + "/api/, data from " + data.toAbsolutePath());
	}

	static void handle(HttpExchange ex) throws IOException
	{
		try
		{
			String path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "127.0.0.1:" + port);
			if (path.startsWith("/api/"))
			{
				checkAppVersion(ex);
				api(ex, ex.getRequestMethod() + " " + path.substring(5), base);
			}
			else if (path.startsWith("/flyerkit/v2.0/") && ex.getRequestMethod().equals("GET"))
				flyers(ex, path.substring(15), query(ex), base);
			else if (path.matches("/pages/[\\w-]+\\.html") && Files.exists(data.resolve(path.substring(1))))
				send(ex, 200, "text/html; charset=utf-8", Files.readAllBytes(data.resolve(path.substring(1))));
			else if (path.matches("/images/[0-9a-fA-F]{6}\\.png"))
				send(ex, 200, "image/png", png(path.substring(8, 14), query(ex)));
			else
				throw new Fail(404, 404000, "No such path: " + path);
		}
		catch (Fail f)
		{
			Map<String, Object> body = new LinkedHashMap<>();
			body.put("errorCode", f.code);
			body.put("errorMessage", f.getMessage());
			json(ex, f.status, body);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		finally
		{
			ex.close();
		}
	}

	// ===== The app's back end =====

	static void api(HttpExchange ex, String call, String base) throws IOException
	{
		switch (call)
		{
			case "GET config":
				if (notModified(ex, "config.json"))
					return;
				Map<String, Object> config = obj(read("config.json", base));
				config.put("fenrolorEndPoint", base + "/");
				json(ex, 200, config);
				return;
			case "GET store":
				if (!notModified(ex, "stores.json"))
					json(ex, 200, read("stores.json", base));
				return;
			case "GET content/banner":
				json(ex, 200, read("banners.json", base));
				return;
			case "GET content/coupons":
				List<Object> coupons = new ArrayList<>();
				for (Object o : list(read("coupons.json", base)))
				{
					Map<String, Object> coupon = new LinkedHashMap<>();
					obj(o).forEach((k, v) -> {
						if (k.equals("expiry_days"))
							coupon.put("expiry_date", day(v));
						else
							coupon.put(k, v);
					});
					coupons.add(coupon);
				}
				json(ex, 200, coupons);
				return;
			case "GET me":
				json(ex, 200, account(ex).profile);
				return;
			case "POST me":
				if (ex.getRequestHeaders().containsKey("Authorization"))
					updateAccount(ex);
				else
					signUp(ex);
				return;
			case "POST login":
				Map<String, Object> credentials = body(ex);
				Account found = find(str(credentials, "username"));
				if (found == null || found.password == null || !found.password.equals(str(credentials, "password")))
					throw new Fail(403, 403100, "Wrong username or password");
				json(ex, 200, token(found));
				return;
			case "POST login/social":
				String social = str(body(ex), "socialAccessToken");
				if (social == null || social.isBlank())
					throw new Fail(400, 400001, "socialAccessToken is required");
				Account tied = accounts.stream().filter(a -> social.equals(a.social)).findFirst().orElse(null);
				if (tied == null)
				{
					// Facebook can't be asked here, so the account gets its own Facebook user id.
					tied = new Account();
					tied.social = social;
					tied.profile.put("facebookUserId", String.valueOf(++facebookIds));
					accounts.add(tied);
				}
				json(ex, 200, token(tied));
				return;
			case "POST login/refresh":
				Account refreshed = tokens.remove(bearer(ex));
				if (refreshed == null)
					throw new Fail(401, 401001, "Unknown or expired token");
				json(ex, 200, token(refreshed));
				return;
			case "POST login/recover":
				String email = str(body(ex), "email");
				if (email == null || email.isBlank())
					throw new Fail(400, 400001, "email is required");
				if (find(email) == null)
					throw new Fail(404, 404001, "No account for " + email);
				json(ex, 200, Map.of("email", email));
				return;
			case "POST contest":
				account(ex);
				Map<String, Object> entry = body(ex);
				List<Object> codes = list(obj(read("server.json", base)).get("contestCodes"));
				if (str(entry, "email") == null || !codes.contains(str(entry, "contestEntryCode")))
					throw new Fail(400, 400003, "Invalid contest entry code");
				send(ex, 204, null, null);
				return;
			default:
				throw new Fail(404, 404000, "No such call: " + call);
		}
	}

	/** POST me without a token: the body is a SignUpInfoDTO {credentials, newsletterSubscription, profile}. */
	static void signUp(HttpExchange ex) throws IOException
	{
		Map<String, Object> body = body(ex);
		Map<String, Object> credentials = obj(body.get("credentials"));
		String username = str(credentials, "username"), password = str(credentials, "password");
		if (username == null || username.isBlank() || password == null || password.isEmpty())
			throw new Fail(400, 400001, "credentials.username and credentials.password are required");
		if (find(username) != null)
			throw new Fail(422, 422004, "An account already exists for " + username);
		Account account = new Account();
		account.username = username;
		account.password = password;
		account.profile.put("email", username);
		applyProfile(account, body);
		accounts.add(account);
		json(ex, 200, token(account));
	}

	/**
	 * POST me with a token: {profile, newsletterSubscription} change the profile; {oldCredentials,
	 * newCredentials} change the credentials when the old password is right, and end the account's
	 * other tokens. Answers a new token.
	 */
	static void updateAccount(HttpExchange ex) throws IOException
	{
		Account account = account(ex);
		Map<String, Object> body = body(ex);
		Map<String, Object> newCredentials = obj(body.get("newCredentials"));
		if (newCredentials != null)
		{
			String oldPassword = str(obj(body.get("oldCredentials")), "password");
			if (account.password == null || !account.password.equals(oldPassword))
				throw new Fail(400, 400002, "The old password is wrong");
			String username = str(newCredentials, "username"), password = str(newCredentials, "password");
			if (password == null || password.isEmpty())
				throw new Fail(400, 400001, "newCredentials.password is required");
			if (username != null && !username.equalsIgnoreCase(account.username))
			{
				if (find(username) != null)
					throw new Fail(422, 422004, "An account already exists for " + username);
				account.username = username;
			}
			account.password = password;
			tokens.values().removeIf(a -> a == account);
		}
		applyProfile(account, body);
		json(ex, 200, token(account));
	}

	/** Copies ProfileDTO and NewsLetterSubscriptionDTO fields present in the body into the UserProfile JSON. */
	static void applyProfile(Account account, Map<String, Object> body)
	{
		Map<String, Object> profile = obj(body.get("profile"));
		if (profile != null)
		{
			for (String field : new String[] {"email", "name", "surname", "postalCode", "clientCode"})
				if (profile.containsKey(field))
					account.profile.put(field, profile.get(field));
			if (profile.containsKey("legalAccept"))
				account.profile.put("agreement", Boolean.parseBoolean(String.valueOf(profile.get("legalAccept"))));
			if (profile.containsKey("optinEreceipt"))
				account.profile.put("eReceipt", profile.get("optinEreceipt"));
		}
		Map<String, Object> newsletter = obj(body.get("newsletterSubscription"));
		if (newsletter != null && newsletter.containsKey("subscribed"))
			account.profile.put("newsletter", newsletter.get("subscribed"));
	}

	static Account find(String username)
	{
		return username == null ? null : accounts.stream().filter(a -> username.equalsIgnoreCase(a.username)).findFirst().orElse(null);
	}

	static Map<String, Object> token(Account account)
	{
		String token = UUID.randomUUID().toString();
		tokens.put(token, account);
		return Map.of("token", token);
	}

	static String bearer(HttpExchange ex)
	{
		String header = ex.getRequestHeaders().getFirst("Authorization");
		return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
	}

	static Account account(HttpExchange ex)
	{
		Account account = tokens.get(bearer(ex));
		if (account == null)
			throw new Fail(401, 401001, "Unknown or expired token");
		return account;
	}

	/** 403 with errorCode 403001 ("update the app") when the User-Agent's app version is below data/server.json's minAppVersion. */
	static void checkAppVersion(HttpExchange ex) throws IOException
	{
		String agent = ex.getRequestHeaders().getFirst("User-Agent");
		Matcher m = APP_VERSION.matcher(agent == null ? "" : agent);
		if (!m.find())
			return;
		int[] version = Arrays.stream(m.group(1).split("\\.")).mapToInt(Integer::parseInt).toArray();
		int[] min = Arrays.stream(str(obj(read("server.json", "")), "minAppVersion").split("\\.")).mapToInt(Integer::parseInt).toArray();
		if (Arrays.compare(version, min) < 0)
			throw new Fail(403, 403001, "This version of the app is no longer supported");
	}

	/** Sets Last-Modified from the data file's time; answers 304 when If-Modified-Since is not older. */
	static boolean notModified(HttpExchange ex, String file) throws IOException
	{
		Instant modified = Files.getLastModifiedTime(data.resolve(file)).toInstant().truncatedTo(ChronoUnit.SECONDS);
		ex.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(modified.atZone(ZoneOffset.UTC)));
		String since = ex.getRequestHeaders().getFirst("If-Modified-Since");
		try
		{
			if (since == null || ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().isBefore(modified))
				return false;
		}
		catch (RuntimeException e)
		{
			return false;
		}
		send(ex, 304, null, null);
		return true;
	}

	// ===== The flyer API =====

	static void flyers(HttpExchange ex, String path, Map<String, String> query, String base) throws IOException
	{
		if (!str(obj(read("config.json", base)), "fenrolorApiKey").equals(query.get("access_token")))
			throw new Fail(401, 401002, "Invalid access_token");
		Map<String, Object> flyers = obj(read("flyers.json", base));
		Map<Long, Map<String, Object>> publications = new LinkedHashMap<>();
		for (Object o : list(flyers.get("publications")))
			publications.put(num(obj(o).get("id")), obj(o));
		Matcher m;
		List<Object> out = new ArrayList<>();
		if (PUBLICATIONS.matcher(path).matches())
		{
			String store = query.get("store_code"), locale = query.get("locale");
			for (Map<String, Object> p : publications.values())
				if (list(p.get("store_codes")).contains(store) && (locale == null || locale.toLowerCase().startsWith(str(p, "locale"))))
				{
					Map<String, Object> publication = new LinkedHashMap<>();
					publication.put("id", p.get("id"));
					publication.put("name", p.get("name"));
					publication.put("valid_from", day(p.get("from_days")));
					publication.put("valid_to", day(p.get("to_days")));
					out.add(publication);
				}
			json(ex, 200, out);
		}
		else if ((m = PRODUCTS.matcher(path)).matches())
		{
			Map<String, Object> publication = publications.get(Long.parseLong(m.group(1)));
			if (publication == null)
				throw new Fail(404, 404002, "No publication " + m.group(1));
			String types = query.get("display_type");
			List<String> displayTypes = types == null ? null : Arrays.asList(types.split(","));
			for (Object o : list(flyers.get("items")))
				if (list(obj(o).get("publication_ids")).contains(publication.get("id"))
						&& (displayTypes == null || displayTypes.contains(String.valueOf(num(obj(o).get("item_type"))))))
					out.add(item(obj(o), publication, true));
			json(ex, 200, out);
		}
		else if ((m = PRODUCT.matcher(path)).matches())
		{
			for (Object o : list(flyers.get("items")))
				if (num(obj(o).get("id")) == Long.parseLong(m.group(1)) && num(obj(o).get("item_type")) != 5)
				{
					json(ex, 200, item(obj(o), publications.get(num(list(obj(o).get("publication_ids")).get(0))), false));
					return;
				}
			throw new Fail(404, 404003, "No product " + m.group(1));
		}
		else
			throw new Fail(404, 404000, "No such path: /flyerkit/v2.0/" + path);
	}

	/** A flyer item, or with tapArea false the product alone; its dates are its publication's. */
	static Map<String, Object> item(Map<String, Object> item, Map<String, Object> publication, boolean tapArea)
	{
		Map<String, Object> out = new LinkedHashMap<>(item);
		out.remove("publication_ids");
		if (!tapArea)
			for (String key : new String[] {"item_type", "web_url", "left", "top", "width", "height"})
				out.remove(key);
		out.put("valid_from", day(publication.get("from_days")));
		out.put("valid_to", day(publication.get("to_days")));
		return out;
	}

	// ===== Helpers =====

	static String day(Object offset)
	{
		return LocalDate.now().plusDays(num(offset)).toString();
	}

	static byte[] png(String colour, Map<String, String> query) throws IOException
	{
		int w = Math.max(1, Math.min(2000, Integer.parseInt(query.getOrDefault("w", "200"))));
		int h = Math.max(1, Math.min(2000, Integer.parseInt(query.getOrDefault("h", "200"))));
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(Integer.parseInt(colour, 16)).getRGB();
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static Map<String, String> query(HttpExchange ex)
	{
		Map<String, String> query = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null)
			for (String pair : raw.split("&"))
			{
				int eq = pair.indexOf('=');
				query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return query;
	}

	static Object read(String file, String base) throws IOException
	{
		return GSON.fromJson(Files.readString(data.resolve(file)).replace("{base}", base), Object.class);
	}

	static Map<String, Object> body(HttpExchange ex) throws IOException
	{
		String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		try
		{
			Map<String, Object> body = text.isBlank() ? new HashMap<>() : obj(GSON.fromJson(text, Object.class));
			if (body == null)
				throw new Fail(400, 400000, "The body is not a JSON object");
			return body;
		}
		catch (JsonParseException | ClassCastException e)
		{
			throw new Fail(400, 400000, "The body is not a JSON object");
		}
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> obj(Object o)
	{
		return (Map<String, Object>) o;
	}

	@SuppressWarnings("unchecked")
	static List<Object> list(Object o)
	{
		return o == null ? List.of() : (List<Object>) o;
	}

	static String str(Map<String, Object> map, String key)
	{
		Object value = map == null ? null : map.get(key);
		return value == null ? null : String.valueOf(value);
	}

	static long num(Object o)
	{
		return ((Number) o).longValue();
	}

	static void json(HttpExchange ex, int status, Object body) throws IOException
	{
		send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException
	{
		if (type != null)
			ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
		if (body != null && body.length > 0)
			ex.getResponseBody().write(body);
	}
}
