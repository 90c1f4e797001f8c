// The product page's part of the store stand-in: the goods detail of a catalogue product by sku id
// (/goods-detail/v4/info/sku, JSON): its name, prices (the catalogue's price and original price), picture, and the
// order buttons (buy now, add to cart) a product on sale has. A sku the catalogue lacks answers as the store does for
// a product taken off the shelf (error type 10000).
package com.heytap.iot.cloudstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

final class ProductEndpoints {
    private final StoreServer mStore;

    ProductEndpoints(StoreServer store) {
        mStore = store;
    }

    /** The answer to a product page call, or null when the path is none of them. */
    MockResponse answer(String path, Map<String, String> query) {
        if (!path.equals("/goods-detail/v4/info/sku")) {
            return null;
        }
        StoreServer.Product product = find(query.get("skuId"));
        JsonObject out = new JsonObject();
        if (product == null) {
            out.addProperty("code", 400);
            out.addProperty("errorType", "10000");
            out.addProperty("errorMessage", "This product is no longer on sale");
            out.add("data", new JsonObject());
            return json(out);
        }
        JsonObject data = new JsonObject();
        data.addProperty("goodsSkuId", product.skuId);
        data.addProperty("goodsSpuId", product.skuId);
        data.addProperty("name", product.title);
        data.addProperty("goodsCategoryName", product.category);
        data.addProperty("price", product.price);
        data.addProperty("originalPrice", product.originalPrice);
        data.addProperty("visible", 1);
        String picture = "https://store.standin/img/" + product.skuId + ".png";
        data.addProperty("url", picture);
        JsonArray gallery = new JsonArray();
        JsonObject image = new JsonObject();
        image.addProperty("type", "img");
        image.addProperty("url", picture);
        gallery.add(image);
        data.add("galleryResource", gallery);
        JsonObject priceTag = new JsonObject();
        priceTag.addProperty("price", price(product.price));
        priceTag.addProperty("originalPrice", price(product.originalPrice));
        data.add("priceTag", priceTag);
        JsonObject bottomBar = new JsonObject();
        bottomBar.addProperty("showCart", true);
        bottomBar.add("main", button("INSERT", "Buy now"));
        bottomBar.add("sub", button("INSERT", "Add to cart"));
        data.add("bottomBar", bottomBar);
        out.addProperty("code", 200);
        out.add("data", data);
        return json(out);
    }

    private StoreServer.Product find(String skuId) {
        if (skuId == null) return null;
        synchronized (mStore.catalogue()) {
            for (StoreServer.Product p : mStore.catalogue()) {
                if (String.valueOf(p.skuId).equals(skuId)) return p;
            }
        }
        return null;
    }

    private static JsonObject button(String eventType, String text) {
        JsonObject button = new JsonObject();
        button.addProperty("eventType", eventType);
        button.addProperty("text", text);
        button.addProperty("disabled", false);
        return button;
    }

    private static String price(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json; charset=UTF-8")
                .setBody(body.toString());
    }
}
