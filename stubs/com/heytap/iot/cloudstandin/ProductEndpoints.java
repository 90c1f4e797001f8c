// The product page's part of the store stand-in: the goods detail of a catalogue product by sku id
// (/goods-detail/v4/info/sku, JSON): its name, prices (the catalogue's price and original price), picture, and the
// order buttons (buy now, add to cart) a product on sale has. A sku the catalogue lacks answers as the store does for
// a product taken off the shelf (error type 10000). The catalogue's products of one name that have a colour are the
// colours of one product: its SKUs, offered as one row of options in the SKU dialog, which buy now and add to cart
// open. Buy now (/orders/v1/cart/insert with quickbuy=1, protobuf) keeps a draft of the sku and quantity asked and
// answers its mark; the goods detail's quick-buy page is the store's order page on the host asked. The product-lite
// list (/goods-detail/v4/smallGoodsDetail, JSON) pages through the catalogue, the list's top sku first. A product's
// parameters (a "Specifications" group) come with its detail; its comments (/comment/getAccurateComments,
// /comment/getCommentsStat, JSON) are one five-star comment. The products that go with a sku (/goods/v1/recommend/products,
// protobuf, paged by pageNumber and pageSize) are the catalogue's others, each linking to its product page.
package com.heytap.iot.cloudstandin;

import com.heytap.store.product.businessbase.data.pb.Meta;
import com.heytap.store.product.businessbase.data.pb.OrderCartInsertForm;
import com.heytap.store.product.businessbase.data.pb.ProductDetailInfos;
import com.heytap.store.product.businessbase.data.pb.ProductDetails;
import com.heytap.store.product.businessbase.data.pb.Products;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class ProductEndpoints {
    private final StoreServer mStore;

    ProductEndpoints(StoreServer store) {
        mStore = store;
    }

    /** The answer to a product page call, or null when the path is none of them. */
    MockResponse answer(String path, Map<String, String> query, Map<String, String> form, String host) {
        if (path.equals("/orders/v1/cart/insert") && "1".equals(form.get("quickbuy"))) {
            String mark = mStore.addQuickBuy(form.get("skuId"), form.get("quantity"));
            OrderCartInsertForm answer = new OrderCartInsertForm.Builder()
                    .meta(new Meta.Builder().code(200).build()).cartDraftMark(mark).build();
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/x-protobuf")
                    .setBody(new Buffer().write(OrderCartInsertForm.ADAPTER.encode(answer)));
        }
        if (path.equals("/comment/getAccurateComments") || path.equals("/comment/getCommentsStat")) {
            return json(comments(path, query.get("goodsSpuId"), host));
        }
        if (path.equals("/goods-detail/v4/smallGoodsDetail")) {
            return json(smallGoods(query, host));
        }
        if (path.equals("/goods/v1/recommend/products")) {
            return recommend(query.get("skuId"), number(query.get("pageNumber"), 1), number(query.get("pageSize"), 10), host);
        }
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
        out.addProperty("code", 200);
        out.add("data", detail(product, host));
        return json(out);
    }

    /**
     * A page (currentPage, pageSize) of the product-lite list: the catalogue's products, the list's top sku first, each
     * with its goods detail, the link of its detail page and the card's buy / add-to-cart buttons.
     */
    private JsonObject smallGoods(Map<String, String> query, String host) {
        java.util.List<StoreServer.Product> products;
        synchronized (mStore.catalogue()) {
            products = new java.util.ArrayList<>(mStore.catalogue());
        }
        StoreServer.Product top = find(query.get("topsku"));
        if (top != null) {
            products.remove(top);
            products.add(0, top);
        }
        int page = Math.max(1, number(query.get("currentPage"), 1));
        int size = Math.max(1, number(query.get("pageSize"), 10));
        JsonArray forms = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(products.size(), page * size); i++) {
            StoreServer.Product p = products.get(i);
            JsonObject form = detail(p, host);
            form.addProperty("link", host + "/app/product/index?skuId=" + p.skuId);
            JsonObject buttons = new JsonObject();
            buttons.add("main", button("INSERT", "Buy now", true));
            buttons.add("sub", button("INSERT", "Add to cart", true));
            form.add("button", buttons);
            forms.add(form);
        }
        JsonObject data = new JsonObject();
        data.add("smallGoodsDetailForms", forms);
        JsonObject out = new JsonObject();
        out.addProperty("code", 200);
        out.add("data", data);
        return out;
    }

    /** A page of the products that go with the sku: the catalogue's others, each linking to its product page. */
    private MockResponse recommend(String skuId, int page, int size, String host) {
        List<ProductDetailInfos> infos = new ArrayList<>();
        synchronized (mStore.catalogue()) {
            for (StoreServer.Product p : mStore.catalogue()) {
                if (String.valueOf(p.skuId).equals(skuId)) continue;
                infos.add(new ProductDetailInfos.Builder().id(p.skuId).skuId(p.skuId).title(p.title).price(p.price)
                        .originalPrice(p.originalPrice).url("https://store.standin/img/" + p.skuId + ".png")
                        .link(host + "/product/index.html?skuId=" + p.skuId).build());
            }
        }
        int from = Math.min(infos.size(), (Math.max(1, page) - 1) * Math.max(1, size));
        ProductDetails module = new ProductDetails.Builder()
                .infos(new ArrayList<>(infos.subList(from, Math.min(infos.size(), from + Math.max(1, size))))).build();
        Products answer = new Products.Builder().meta(new Meta.Builder().code(200).build())
                .details(Collections.singletonList(module)).build();
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/x-protobuf")
                .setBody(new Buffer().write(Products.ADAPTER.encode(answer)));
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return otherwise;
        }
    }

    /** A catalogue product's comments: one five-star comment, its count and share of good ones (100%). */
    private JsonObject comments(String path, String spuId, String host) {
        JsonObject data = new JsonObject();
        StoreServer.Product product = find(spuId);
        int count = product == null ? 0 : 1;
        data.addProperty("totalCount", count);
        data.addProperty("beautyPercent", 100);
        if (path.endsWith("getAccurateComments")) {
            JsonArray forms = new JsonArray();
            if (product != null) {
                JsonObject comment = new JsonObject();
                comment.addProperty("id", 1);
                comment.addProperty("star", 5);
                comment.addProperty("content", "Easy to set up, works well with the app.");
                comment.addProperty("commentTimeDec", "2026-01-01");
                forms.add(comment);
            }
            data.add("goodsCommentsForms", forms);
            data.addProperty("commentDetailPage", host + "/app/comment/list?spuId=" + spuId);
        } else {
            data.addProperty("goodCommentCount", count);
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", 200);
        out.add("data", data);
        return out;
    }

    /** The goods detail of a catalogue product. */
    private JsonObject detail(StoreServer.Product product, String host) {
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
        JsonArray parameters = new JsonArray();
        parameters.add(attribute("Category", product.category));
        parameters.add(attribute("Model", "HT-" + product.skuId));
        JsonObject specifications = new JsonObject();
        specifications.addProperty("groupName", "Specifications");
        specifications.add("attributes", parameters);
        JsonArray baseAttributes = new JsonArray();
        baseAttributes.add(specifications);
        data.add("baseAttributes", baseAttributes);
        JsonObject colours = colours(product);
        if (colours != null) {
            data.add("attributes", colours);
        }
        data.addProperty("quickBuyPage", host + "/app/order/confirm");
        JsonObject bottomBar = new JsonObject();
        bottomBar.addProperty("showCart", true);
        bottomBar.add("main", button("INSERT", "Buy now", true));
        bottomBar.add("sub", button("INSERT", "Add to cart", true));
        data.add("bottomBar", bottomBar);
        JsonObject dialogBar = new JsonObject();
        dialogBar.add("main", button("INSERT", "Buy now", false));
        dialogBar.add("sub", button("INSERT", "Add to cart", false));
        data.add("dialogBottomBar", dialogBar);
        return data;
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

    /** One row "Colour" of the colours of the product's name, each naming its sku (null: the product has none). */
    private JsonObject colours(StoreServer.Product product) {
        if (mStore.colour(product.skuId) == null) return null;
        JsonArray values = new JsonArray();
        JsonArray skus = new JsonArray();
        synchronized (mStore.catalogue()) {
            for (StoreServer.Product p : mStore.catalogue()) {
                String colour = mStore.colour(p.skuId);
                if (colour == null || !p.title.equals(product.title)) continue;
                JsonObject value = new JsonObject();
                value.addProperty("item", colour);
                values.add(value);
                JsonObject sku = new JsonObject();
                sku.addProperty("key1", colour);
                sku.addProperty("skuId", String.valueOf(p.skuId));
                sku.addProperty("stock", true);
                skus.add(sku);
            }
        }
        JsonObject config = new JsonObject();
        config.addProperty("name", "Colour");
        config.addProperty("key", "key1");
        config.add("values", values);
        JsonArray configs = new JsonArray();
        configs.add(config);
        JsonObject attributes = new JsonObject();
        attributes.add("configs", configs);
        attributes.add("skuItems", skus);
        return attributes;
    }

    private static JsonObject attribute(String name, String value) {
        JsonObject attribute = new JsonObject();
        attribute.addProperty("name", name);
        JsonArray values = new JsonArray();
        values.add(value);
        attribute.add("value", values);
        return attribute;
    }

    private static JsonObject button(String eventType, String text, boolean showDialog) {
        JsonObject button = new JsonObject();
        button.addProperty("eventType", eventType);
        button.addProperty("text", text);
        button.addProperty("disabled", false);
        button.addProperty("showDialog", showDialog);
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
