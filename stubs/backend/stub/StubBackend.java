// Stub backend: a small working replacement of Deflex's REST backend, which can't be had here (see README).
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import fi.iki.elonen.NanoHTTPD;

/**
 * It answers every call of WebServices.java on any base path, on 127.0.0.1, computing each answer from
 * its data (seeded from stub-data.json beside it, then kept in memory) and the request.
 */
public class StubBackend extends NanoHTTPD {

    private final JsonObject db;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final JsonArray carts = new JsonArray();
    private final JsonArray orders = new JsonArray();
    private int nextId = 5000;

    private StubBackend() throws Exception {
        super("127.0.0.1", 0);
        db = new JsonParser().parse(new InputStreamReader(
                StubBackend.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts a backend with fresh data on a free port. */
    public static StubBackend launch() throws Exception {
        StubBackend backend = new StubBackend();
        backend.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return backend;
    }

    /** The base URL that the app's calls are to go to. */
    public String url() {
        return "http://127.0.0.1:" + getListeningPort() + "/app/api/";
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        try {
            String uri = session.getUri();
            if (uri.contains("/uploads/")) {
                byte[] image = uploads.get(uri.substring(uri.lastIndexOf('/') + 1));
                return image == null ? newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no such file")
                        : newFixedLengthResponse(Response.Status.OK, "image/jpeg", new java.io.ByteArrayInputStream(image), image.length);
            }
            Map<String, String> files = new HashMap<>();
            session.parseBody(files);
            Map<String, String> p = new HashMap<>();
            session.getParameters().forEach((k, v) -> p.put(k, v.get(0)));
            // NanoHTTPD keeps every multipart part with a content type as a file: a part without a file name is a field
            for (Map.Entry<String, String> part : files.entrySet()) {
                if (p.get(part.getKey()) == null) {
                    p.put(part.getKey(), part.getValue().isEmpty() ? "" : new String(Files.readAllBytes(Paths.get(part.getValue())), StandardCharsets.UTF_8));
                }
            }
            JsonObject answer = call(uri.substring(uri.lastIndexOf('/') + 1), p, files);
            return newFixedLengthResponse(Response.Status.OK, "application/json", answer.toString());
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e));
        }
    }

    private JsonObject call(String name, Map<String, String> p, Map<String, String> files) throws Exception {
        switch (name) {
            case "login": return login(p);
            case "forgotpassword": {
                JsonObject user = find(users(p.get("user_type")), u -> str(u, "email").equalsIgnoreCase(p.get("email")));
                return user == null ? refuse("No account with this e-mail") : ok("Your password has been sent to " + str(user, "email"));
            }
            case "changepassword": {
                JsonObject user = user(p);
                if (user == null || !str(user, "password").equals(p.get("old_password"))) return refuse("Old password does not match");
                user.addProperty("password", p.get("password"));
                return ok("Password changed");
            }
            case "signup": return signup(p, files);
            case "getcountry": return list(db.getAsJsonArray("countries"), "No country found");
            case "getstate": return list(where("states", "country_id", p.get("country_id")), "No state found");
            case "getcity": return list(where("cities", "state_id", p.get("state_id")), "No city found");
            case "getdistributor": {
                JsonArray data = new JsonArray();
                for (JsonElement e : where("distributors", "city_id", p.get("city_id"))) {
                    data.add(pick(e.getAsJsonObject(), "distributor_id", "company_name"));
                }
                return list(data, "No distributor found");
            }
            case "getcompany": return list(db.getAsJsonArray("companies"), "No company found");
            case "getslider": return list(db.getAsJsonArray("sliders"), "No advertisement found");
            case "getcategory": return list(categories(where("categories", "company_id", p.get("company_id"))), "No category found");
            case "getitem": return list(items(where("items", "category_id", p.get("category_id"))), "No item found");
            case "searchitems": return list(items(filter(where("items", "category_id", p.get("category_id")), matches(p))), "No item found");
            case "searchitemsandcategory": {
                String key = p.get("search_key").toLowerCase();
                JsonObject answer = ok("Search result");
                answer.add("category", categories(filter(db.getAsJsonArray("categories"), c -> str(c, "name").toLowerCase().contains(key))));
                answer.add("item", items(filter(db.getAsJsonArray("items"), matches(p))));
                return answer.getAsJsonArray("category").size() + answer.getAsJsonArray("item").size() == 0 ? refuse("No result found") : answer;
            }
            case "getitemdetails": return itemDetails(p.get("item_id"));
            case "addtocart": return addToCart(p);
            case "getcartcount": {
                JsonObject answer = ok("Cart count");
                answer.addProperty("count", cart(p, p.get("company_id")).size());
                return answer;
            }
            case "getcartitemdetails": return cartDetails(p);
            case "removefromcartcart": {
                JsonObject line = find(carts, c -> str(c, "cart_id").equals(p.get("cart_id")));
                if (line == null) return refuse("No such cart item");
                carts.remove(line);
                return ok("Item removed from cart");
            }
            case "placeorderdealer":
            case "placeorderdistributor": return placeOrder(p);
            case "getdistributororderdetails":
            case "getdealerorderdetails": {
                String owner = owner(p);
                return list(filter(orders, o -> str(o, "owner").equals(owner) && str(o, "company_id").equals(p.get("company_id"))), "No order found");
            }
            case "getcompanywisedealerorderdetails":
                return list(filter(orders, o -> str(o, "distributor_id").equals(p.get("distributor_id"))
                        && str(o, "owner").startsWith("2:") && str(o, "company_id").equals(p.get("company_id"))), "No order found");
            case "getmydealer": {
                JsonArray data = new JsonArray();
                for (JsonElement e : where("dealers", "distributor_id", p.get("distributor_id"))) data.add(profile(e.getAsJsonObject()));
                return list(data, "No dealer found");
            }
            case "dealeractivedeactive": {
                JsonObject dealer = find(db.getAsJsonArray("dealers"), d -> str(d, "dealer_id").equals(p.get("dealer_id"))
                        && str(d, "distributor_id").equals(p.get("distributor_id")));
                if (dealer == null) return refuse("No such dealer");
                dealer.addProperty("is_active", p.get("is_active"));
                dealer.addProperty("discount", Integer.parseInt(p.get("discount")));
                return ok("Y".equals(p.get("is_active")) ? "Dealer activated" : "Dealer deactivated");
            }
            default: return refuse("Unknown call " + name);
        }
    }

    // region accounts
    private JsonObject login(Map<String, String> p) {
        JsonObject user = find(users(p.get("user_type")), u -> str(u, "email").equalsIgnoreCase(p.get("email"))
                && str(u, "password").equals(p.get("password")));
        if (user == null) return refuse("Invalid e-mail or password");
        if (!"Y".equals(str(user, "is_active"))) return ok("Your account is not yet activated by your distributor");
        JsonObject answer = ok("Login successful");
        answer.add("data", profile(user));
        return answer;
    }

    private JsonObject signup(Map<String, String> p, Map<String, String> files) throws Exception {
        boolean dealer = "2".equals(p.get("user_type"));
        if (find(users(p.get("user_type")), u -> str(u, "email").equalsIgnoreCase(p.get("email"))) != null) {
            return refuse("This e-mail is already registered");
        }
        JsonObject user = new JsonObject();
        for (String key : new String[]{"email", "password", "name", "number", "company_name", "company_number", "address", "gst_number"}) {
            user.addProperty(key, p.get(key));
        }
        user.addProperty("city_id", Integer.parseInt(p.get("city_id")));
        user.addProperty(dealer ? "dealer_id" : "distributor_id", ++nextId);
        if (dealer) user.addProperty("distributor_id", Integer.parseInt(p.get("distributor_id")));
        user.addProperty("discount", 0);
        user.addProperty("is_active", dealer ? "N" : "Y");
        String image = "";
        if (files.containsKey("image_url")) {
            String file = nextId + "-" + p.get("image_url");
            uploads.put(file, Files.readAllBytes(Paths.get(files.get("image_url"))));
            image = "http://127.0.0.1:" + getListeningPort() + "/uploads/" + file;
        }
        user.addProperty("image_url", image);
        db.getAsJsonArray(dealer ? "dealers" : "distributors").add(user);
        return ok(dealer ? "Registered: your distributor will activate your account" : "Registered: you can log in now");
    }

    private JsonArray users(String userType) {
        return db.getAsJsonArray("2".equals(userType) ? "dealers" : "distributors");
    }

    /** The user a call is made for: a dealer's calls name its dealer_id (placing an order sends no user_type). */
    private JsonObject user(Map<String, String> p) {
        String key = p.containsKey("dealer_id") ? "dealer_id" : "distributor_id";
        return find(db.getAsJsonArray(p.containsKey("dealer_id") ? "dealers" : "distributors"), u -> str(u, key).equals(p.get(key)));
    }

    private String owner(Map<String, String> p) {
        return p.containsKey("dealer_id") ? "2:" + p.get("dealer_id") : "1:" + p.get("distributor_id");
    }

    private JsonObject profile(JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("password");
        JsonObject city = find(db.getAsJsonArray("cities"), c -> str(c, "city_id").equals(str(user, "city_id")));
        JsonObject state = find(db.getAsJsonArray("states"), s -> str(s, "state_id").equals(str(city, "state_id")));
        JsonObject country = find(db.getAsJsonArray("countries"), c -> str(c, "country_id").equals(str(state, "country_id")));
        data.addProperty("city_name", str(city, "name"));
        data.add("state_id", state.get("state_id"));
        data.addProperty("state_name", str(state, "name"));
        data.add("country_id", country.get("country_id"));
        data.addProperty("country_name", str(country, "name"));
        data.addProperty("auth_key", Integer.toHexString(str(user, "email").hashCode()));
        return data;
    }
    // endregion

    // region catalogue
    private Predicate<JsonObject> matches(Map<String, String> p) {
        String key = p.get("search_key").toLowerCase();
        return i -> str(i, "name").toLowerCase().contains(key) || str(i, "code").toLowerCase().contains(key);
    }

    private JsonArray categories(JsonArray categories) {
        JsonArray data = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject category = e.getAsJsonObject().deepCopy();
            category.addProperty("type", "1");
            category.addProperty("is_active", "Y");
            data.add(category);
        }
        return data;
    }

    private JsonArray items(JsonArray items) {
        JsonArray data = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = pick(e.getAsJsonObject(), "item_id", "category_id", "name", "code", "amount");
            item.addProperty("category_name", str(category(e.getAsJsonObject()), "name"));
            item.addProperty("image_url", str(e.getAsJsonObject(), "image_url1"));
            item.addProperty("type", "2");
            data.add(item);
        }
        return data;
    }

    private JsonObject itemDetails(String itemId) {
        JsonObject item = find(db.getAsJsonArray("items"), i -> str(i, "item_id").equals(itemId));
        if (item == null) return refuse("No such item");
        JsonObject data = item.deepCopy();
        data.remove("colors");
        for (int i = 1; i <= 4; i++) {
            String image = str(item, "image_url" + i);
            if (!image.isEmpty()) data.addProperty("image_url" + i, "http://127.0.0.1:" + getListeningPort() + "/uploads/" + image);
        }
        JsonArray colors = new JsonArray();
        for (JsonElement e : item.getAsJsonArray("colors")) {
            JsonObject color = e.getAsJsonObject().deepCopy();
            color.add("item_id", item.get("item_id"));
            colors.add(color);
        }
        data.add("item_color", colors);
        JsonObject answer = ok("Item detail");
        answer.add("data", data);
        return answer;
    }

    private JsonObject category(JsonObject item) {
        return find(db.getAsJsonArray("categories"), c -> str(c, "category_id").equals(str(item, "category_id")));
    }
    // endregion

    // region cart and orders
    private JsonArray cart(Map<String, String> p, String companyId) {
        String owner = owner(p);
        return filter(carts, c -> str(c, "owner").equals(owner) && str(c, "company_id").equals(companyId));
    }

    private JsonObject addToCart(Map<String, String> p) {
        JsonObject item = find(db.getAsJsonArray("items"), i -> str(i, "item_id").equals(p.get("item_id")));
        if (item == null || p.get("item_color_id").isEmpty()) return refuse("Choose a colour and a quantity");
        for (String id : p.get("item_color_id").split(",")) {
            if (find(item.getAsJsonArray("colors"), c -> str(c, "item_color_id").equals(id)) == null) return refuse("No such colour of this item");
        }
        String companyId = str(category(item), "company_id");
        JsonObject line = p.containsKey("cart_id") ? find(carts, c -> str(c, "cart_id").equals(p.get("cart_id")))
                : find(cart(p, companyId), c -> str(c, "item_id").equals(p.get("item_id")));
        if (line == null) {
            if (p.containsKey("cart_id")) return refuse("No such cart item");
            line = new JsonObject();
            line.addProperty("cart_id", ++nextId);
            line.addProperty("owner", owner(p));
            line.addProperty("company_id", companyId);
            line.add("item_id", item.get("item_id"));
            line.add("colors", new JsonObject());
            carts.add(line);
        }
        JsonObject colors = line.getAsJsonObject("colors");
        String[] ids = p.get("item_color_id").split(","), stock = p.get("stock").split(",");
        for (int i = 0; i < ids.length; i++) {
            int qty = Integer.parseInt(stock[i].trim()) + (p.containsKey("cart_id") || !colors.has(ids[i]) ? 0 : colors.get(ids[i]).getAsInt());
            if (qty > 0) colors.addProperty(ids[i], qty);
            else colors.remove(ids[i]);
        }
        if (colors.size() == 0) carts.remove(line);
        return ok(p.containsKey("cart_id") ? "Cart updated" : "Item added to cart");
    }

    /** The cart's lines with their amounts, and its totals; null for an empty cart. */
    private JsonObject priced(Map<String, String> p) {
        JsonArray lines = cart(p, p.get("company_id"));
        if (lines.size() == 0) return null;
        JsonObject user = user(p);
        JsonObject company = find(db.getAsJsonArray("companies"), c -> str(c, "company_id").equals(p.get("company_id")));
        boolean sameState = str(profile(user), "state_id").equals(str(company, "state_id"));
        BigDecimal percent = new BigDecimal(str(user, "discount"));
        BigDecimal[] sums = new BigDecimal[6];
        java.util.Arrays.fill(sums, BigDecimal.ZERO);
        JsonArray data = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject item = find(db.getAsJsonArray("items"), i -> str(i, "item_id").equals(str(line, "item_id")));
            JsonArray orderinfo = new JsonArray();
            int qty = 0;
            for (JsonElement c : item.getAsJsonArray("colors")) {
                String colorId = str(c.getAsJsonObject(), "item_color_id");
                if (!line.getAsJsonObject("colors").has(colorId)) continue;
                JsonObject info = pick(c.getAsJsonObject(), "item_color_id", "name", "color_code");
                info.addProperty("stock", line.getAsJsonObject("colors").get(colorId).getAsString());
                orderinfo.add(info);
                qty += line.getAsJsonObject("colors").get(colorId).getAsInt();
            }
            BigDecimal amount = new BigDecimal(str(item, "amount")).multiply(BigDecimal.valueOf(qty));
            BigDecimal discount = money(amount.multiply(percent).divide(BigDecimal.valueOf(100)));
            BigDecimal discounted = amount.subtract(discount);
            BigDecimal rate = new BigDecimal(str(item, "gst"));
            BigDecimal tax = money(discounted.multiply(rate).divide(BigDecimal.valueOf(100)));
            BigDecimal half = sameState ? money(tax.divide(BigDecimal.valueOf(2))) : tax;
            BigDecimal tax1 = sameState ? tax.subtract(half) : BigDecimal.ZERO;
            JsonObject row = pick(item, "item_id", "name", "code", "hsn_code");
            row.add("cart_id", line.get("cart_id"));
            row.addProperty("item_amount", str(item, "amount"));
            row.addProperty("qty", String.valueOf(qty));
            row.addProperty("standard_packing", str(item, "standard_packing"));
            row.addProperty("tax", sameState ? rate.divide(BigDecimal.valueOf(2)) : rate);
            row.addProperty("tax1", sameState ? rate.divide(BigDecimal.valueOf(2)) : BigDecimal.ZERO);
            row.addProperty("tax_amount", half);
            row.addProperty("tax_amount1", tax1);
            row.addProperty("amount", text(amount));
            row.addProperty("discount_amount", text(discount));
            row.addProperty("discounted_amount", text(discounted));
            row.addProperty("total_amount", text(discounted.add(tax)));
            row.add("orderinfo", orderinfo);
            data.add(row);
            BigDecimal[] add = {BigDecimal.valueOf(qty), amount, discount, discounted, half, tax1};
            for (int i = 0; i < sums.length; i++) sums[i] = sums[i].add(add[i]);
        }
        JsonObject answer = ok("Cart detail");
        String[] names = {"totalqty", "amount", "discount_amount", "discounted_amount", "tax_amount", "tax_amount1"};
        for (int i = 0; i < names.length; i++) answer.addProperty(names[i], text(sums[i]));
        answer.addProperty("total_amount", text(sums[3].add(sums[4]).add(sums[5])));
        answer.addProperty("company_name", str(company, "name"));
        answer.add("data", data);
        return answer;
    }

    private JsonObject cartDetails(Map<String, String> p) {
        JsonObject answer = priced(p);
        return answer == null ? refuse("Your cart is empty") : answer;
    }

    private JsonObject placeOrder(Map<String, String> p) {
        JsonObject cart = priced(p);
        if (cart == null) return refuse("Your cart is empty");
        JsonObject user = user(p);
        JsonObject details = pick(cart, "discount_amount", "tax_amount", "tax_amount1", "total_amount");
        details.add("order_data", cart.get("data"));
        JsonObject order = new JsonObject();
        order.addProperty("order_id", ++nextId);
        order.addProperty("owner", owner(p));
        order.addProperty("company_id", p.get("company_id"));
        order.addProperty("distributor_id", str(user, "distributor_id"));
        order.addProperty("company_name", str(cart, "company_name"));
        order.addProperty("company_image_url", "");
        order.addProperty("dealer_name", str(user, "company_name"));
        order.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("final_total_amount", str(cart, "total_amount"));
        order.addProperty("delivery", "2".equals(p.get("selAddress")) ? p.get("address") + " (" + p.get("receiver_name") + ", "
                + p.get("trasportation_name") + ")" : str(user, "address"));
        order.add("order_details", details);
        orders.add(order);
        for (JsonElement line : cart(p, p.get("company_id"))) carts.remove(line);
        return ok("Your order has been placed");
    }
    // endregion

    // region helpers
    private static BigDecimal money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    private static String text(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    private static JsonObject ok(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject refuse(String message) {
        JsonObject answer = ok(message);
        answer.addProperty("status", 0);
        return answer;
    }

    private static JsonObject list(JsonArray data, String emptyMessage) {
        if (data.size() == 0) return refuse(emptyMessage);
        JsonObject answer = ok("Success");
        answer.add("data", data);
        return answer;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) copy.add(key, o.get(key));
        return copy;
    }

    private static JsonObject find(JsonArray array, Predicate<JsonObject> test) {
        JsonArray found = filter(array, test);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static JsonArray filter(JsonArray array, Predicate<JsonObject> test) {
        JsonArray found = new JsonArray();
        for (JsonElement e : array) if (test.test(e.getAsJsonObject())) found.add(e);
        return found;
    }

    private JsonArray where(String table, String key, String value) {
        return filter(db.getAsJsonArray(table), o -> str(o, key).equals(value));
    }
    // endregion
}
