/*
 * Stand-in for the shop server, which can't be had: plain Java on the JVM (the JDK's HTTP server
 * and Gson). It serves the central shop list and, on a port of its own, each shop of the data file
 * (stubs/shop-data.json); every answer is computed from that data and the request.
 * Answers are {"Data": ...}; an error is HTTP 400 with {"Message": ...}.
 * Run alone: mvn -B -ntp -q compile exec:java -Dexec.mainClass=stubserver.ShopServer
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

public class ShopServer {

	public static final String DATA_FILE = "stubs/shop-data.json";

	private static final Gson GSON = new Gson();

	private final JsonObject mShop;
	private long mNextOrderId = 10001;

	private ShopServer(JsonObject shop) {
		mShop = shop;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? args[0] : DATA_FILE);
		System.out.println("Shop server stand-in running; Ctrl+C stops it.");
	}

	/**
	 * Starts the central list and every shop, on loopback. A port already taken is taken to be
	 * this server, started before in the same run.
	 */
	public static synchronized void start(String dataFile) throws IOException {
		final JsonObject data;
		try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			data = GSON.fromJson(reader, JsonObject.class);
		}
		final JsonArray list = new JsonArray();
		for (JsonElement shop : data.getAsJsonArray("Shops")) {
			JsonObject item = new JsonObject();
			item.add("Name", shop.getAsJsonObject().get("Name"));
			item.add("IpAddress", shop.getAsJsonObject().get("IpAddress"));
			list.add(item);
			final ShopServer server = new ShopServer(shop.getAsJsonObject());
			listen(URI.create(item.get("IpAddress").getAsString()).getPort(), new Route() {
				@Override
				public Object answer(String[] path, JsonObject request) throws IOException {
					return server.answer(path, request);
				}
			});
		}
		listen(data.get("Port").getAsInt(), new Route() {
			@Override
			public Object answer(String[] path, JsonObject request) {
				return list;
			}
		});
	}

	private interface Route {
		/** The Data of the answer, or a byte[] image. */
		Object answer(String[] path, JsonObject request) throws IOException;
	}

	private static void listen(int port, final Route route) throws IOException {
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/", exchange -> {
			int code = 200;
			byte[] body;
			String type = "application/json; charset=utf-8";
			try {
				Object data = route.answer(exchange.getRequestURI().getPath().substring(1).split("/"), request(exchange));
				if (data instanceof byte[]) {
					body = (byte[]) data;
					type = "image/png";
				} else {
					JsonObject answer = new JsonObject();
					answer.add("Data", (JsonElement) data);
					body = answer.toString().getBytes(StandardCharsets.UTF_8);
				}
			} catch (ShopException | RuntimeException e) {
				code = 400;
				JsonObject answer = new JsonObject();
				answer.addProperty("Message", e instanceof ShopException ? e.getMessage() : "请求有误");
				body = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(code, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The query string and a JSON body, as one object. */
	private static JsonObject request(HttpExchange exchange) throws IOException {
		JsonObject request = null;
		try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
			request = GSON.fromJson(reader, JsonObject.class);
		}
		if (request == null) {
			request = new JsonObject();
		}
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				request.addProperty(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return request;
	}

	private static class ShopException extends IOException {
		ShopException(String message) {
			super(message);
		}
	}

	private synchronized Object answer(String[] path, JsonObject request) throws IOException {
		String action = path.length > 2 ? path[1] + "/" + path[2] : path[0];
		switch (action) {
			case "img":
				return image(path[1]);
			case "Product/GetBanners": {
				int page = Integer.parseInt(path[3]);
				int size = Integer.parseInt(path[4]);
				JsonArray banners = new JsonArray();
				JsonArray all = mShop.getAsJsonArray("Banners");
				for (int i = (page - 1) * size; i >= 0 && i < page * size && i < all.size(); i++) {
					JsonObject banner = new JsonObject();
					banner.addProperty("ImageUrl", imageUrl(all.get(i).getAsString()));
					banners.add(banner);
				}
				return banners;
			}
			case "Product/GetRecommendProducts":
			case "Product/Search": {
				String key = request.has("Key") ? request.get("Key").getAsString() : null;
				JsonArray products = new JsonArray();
				for (JsonElement element : mShop.getAsJsonArray("Products")) {
					JsonObject product = element.getAsJsonObject();
					String name = product.get("ProductName").getAsString();
					if (key == null ? product.get("Recommend").getAsBoolean() : name.contains(key)) {
						JsonObject item = new JsonObject();
						item.add("ProductId", product.get("ProductId"));
						item.addProperty("ProductName", name);
						item.addProperty("ImageUrl", imageUrl(product.get("Image").getAsString()));
						item.add("SalePrice", product.get("SalePrice"));
						products.add(item);
					}
				}
				return products;
			}
			case "Product/HotSearchKey": {
				List<JsonElement> keys = new ArrayList<JsonElement>();
				mShop.getAsJsonArray("HotKeys").forEach(keys::add);
				keys.sort((a, b) -> b.getAsJsonObject().get("Count").getAsInt() - a.getAsJsonObject().get("Count").getAsInt());
				JsonArray top = new JsonArray();
				keys.stream().limit(Integer.parseInt(path[3])).forEach(top::add);
				return top;
			}
			case "Product/GetPriceByAttributes":
				return priceByAttributes(request);
			case "Order/GetExpressDelivery":
				return mShop.get("Express");
			case "Order/GetPaymentList":
				return mShop.get("Payments");
			case "Order/SubmitOrder":
				return submitOrder(request);
			case "User/GetAddressList":
				return user(path[3]).get("Addresses");
			case "User/DeleteAddress": {
				JsonArray addresses = user(field(request, "UserId")).getAsJsonArray("Addresses");
				addresses.remove(find(addresses, "AddressId", field(request, "AddressId"), "地址不存在"));
				return null;
			}
			default:
				throw new ShopException("没有这个接口：" + action);
		}
	}

	/** The SKU whose options are exactly the posted ones; none gives no Data. */
	private JsonObject priceByAttributes(JsonObject request) {
		HashSet<String> options = new HashSet<String>(Arrays.asList(request.get("Options").getAsString().split(",")));
		for (JsonElement element : mShop.getAsJsonArray("Products")) {
			JsonObject product = element.getAsJsonObject();
			if (request.has("ProductId") && !product.get("ProductId").getAsString().equals(request.get("ProductId").getAsString())) {
				continue;
			}
			for (JsonElement skuElement : product.getAsJsonArray("Skus")) {
				JsonObject sku = skuElement.getAsJsonObject();
				HashSet<String> skuOptions = new HashSet<String>();
				sku.getAsJsonArray("Options").forEach(option -> skuOptions.add(option.getAsString()));
				if (skuOptions.equals(options)) {
					JsonObject answer = sku.deepCopy();
					answer.remove("Options");
					return answer;
				}
			}
		}
		return null;
	}

	/**
	 * Prices the SKU times BuyCount, or with IsShoppingCart the user's cart, plus the freight; takes
	 * the stock and answers the new order.
	 */
	private JsonObject submitOrder(JsonObject request) throws ShopException {
		for (String name : new String[] { "Address", "ShipTo", "CellPhone", "ShippingModeId", "PaymentTypeId", "UserId" }) {
			field(request, name);
		}
		JsonObject user = user(field(request, "UserId"));
		JsonObject express = find(mShop.getAsJsonArray("Express"), "ExpressId", field(request, "ShippingModeId"), "配送方式不存在");
		find(mShop.getAsJsonArray("Payments"), "PaymentId", field(request, "PaymentTypeId"), "付款方式不存在");
		JsonArray items = new JsonArray();
		if (request.has("IsShoppingCart") && request.get("IsShoppingCart").getAsBoolean()) {
			items = user.getAsJsonArray("Cart");
		} else {
			JsonObject item = new JsonObject();
			item.addProperty("SkuId", field(request, "SkuId"));
			item.addProperty("Count", Integer.parseInt(field(request, "BuyCount")));
			items.add(item);
		}
		if (items.size() == 0) {
			throw new ShopException("购物车是空的");
		}
		List<JsonObject> skus = new ArrayList<JsonObject>();
		float total = express.get("Freight").getAsFloat();
		for (JsonElement element : items) {
			JsonObject item = element.getAsJsonObject();
			JsonObject sku = sku(item.get("SkuId").getAsString());
			int count = item.get("Count").getAsInt();
			if (count < 1 || sku.get("Stock").getAsInt() < count) {
				throw new ShopException("库存不足");
			}
			skus.add(sku);
			total += sku.get("SalePrice").getAsFloat() * count;
		}
		for (int i = 0; i < skus.size(); i++) {
			JsonObject sku = skus.get(i);
			sku.addProperty("Stock", sku.get("Stock").getAsInt() - items.get(i).getAsJsonObject().get("Count").getAsInt());
		}
		if (items == user.getAsJsonArray("Cart")) {
			user.add("Cart", new JsonArray());
		}
		JsonObject order = new JsonObject();
		order.addProperty("OrderId", String.valueOf(mNextOrderId++));
		order.add("ExpressCompany", express.get("ExpressCompanyName"));
		order.addProperty("TotalPrice", total);
		return order;
	}

	private static String field(JsonObject request, String name) throws ShopException {
		JsonElement value = request.get(name);
		if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
			throw new ShopException("缺少" + name);
		}
		return value.getAsString();
	}

	private static JsonObject find(JsonArray array, String idName, String id, String notFound) throws ShopException {
		for (JsonElement element : array) {
			if (element.getAsJsonObject().get(idName).getAsString().equals(id)) {
				return element.getAsJsonObject();
			}
		}
		throw new ShopException(notFound);
	}

	private JsonObject user(String userId) throws ShopException {
		return find(mShop.getAsJsonArray("Users"), "UserId", userId, "用户不存在");
	}

	private JsonObject sku(String skuId) throws ShopException {
		for (JsonElement product : mShop.getAsJsonArray("Products")) {
			for (JsonElement sku : product.getAsJsonObject().getAsJsonArray("Skus")) {
				if (sku.getAsJsonObject().get("SkuId").getAsString().equals(skuId)) {
					return sku.getAsJsonObject();
				}
			}
		}
		throw new ShopException("商品不存在");
	}

	private String imageUrl(String name) {
		return mShop.get("IpAddress").getAsString() + "img/" + name + ".png";
	}

	/** A plain placeholder: one colour, taken from the image's name. */
	private static byte[] image(String file) throws IOException {
		BufferedImage image = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((file.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
