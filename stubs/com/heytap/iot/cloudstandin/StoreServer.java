// The store server's part of the cloud stand-in: answers the store pages' calls (protobuf, as the store's Wire
// messages) from a small product catalogue it keeps: keyword search with paging (an empty keyword finds nothing),
// the products last looked at by sku id (each product links to its page on the host asked, "<host>/product/index.html?skuId=",
// the store's product link), and the orders waiting for payment: their pay methods (Alipay, HeyTap pay)
// (in the payment module's Wire form, with their display names and the pay window as "yyyy-MM-dd HH:mm:ss" times)
// and a payment check, which answers unpaid (FAILURE): no payment is ever made here. The store home's modules
// (/goods/v1/products/<home code>) are made from the catalogue: a banner of its first products and a grid of all of
// them (an even number, as the two-in-a-row grid shows them); no announcements, menu or config icons are set up and
// the cart is empty. The store's session key (/security/v1/token/getSessionKey, the mall web pages' cookie) is
// given for the account token the request carries and kept with it; no token, no key. The category page's first-level
// categories (/configs/v1/icons/800050) are the catalogue's categories in order, each linking to the code of its
// product module (/goods/v1/products/<code>: its products two in a row). The order link the payments page leaves to
// (/configs/v1/icons/order-link) is the store's order list on the host asked ("<host>/orders?type=1", the form the
// old payments page falls back on). The coupons summary (/coupons/v1/summary, the store's CouponsBean JSON) counts the
// coupons kept for the signed-in account (the account service's, as the request names none; 0 when none are kept)
// and links the coupons page on the host asked ("<host>/coupons").
package com.heytap.iot.cloudstandin;

import com.heytap.store.protobuf.Banners;
import com.heytap.store.protobuf.IconDetails;
import com.heytap.store.protobuf.Icons;
import com.heytap.store.protobuf.TypeCount;
import com.heytap.store.protobuf.TypeCountDetail;
import com.heytap.store.protobuf.Meta;
import com.heytap.store.protobuf.NewPaymentListResponse;
import com.heytap.store.protobuf.Operation;
import com.heytap.store.protobuf.ProductDetailInfos;
import com.heytap.store.protobuf.ProductDetails;
import com.heytap.store.protobuf.Products;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public final class StoreServer {

    /** One product of the catalogue. */
    public static final class Product {
        public final long skuId;
        public final String title;
        public final double price;
        public final double originalPrice;
        public final String category;

        public Product(long skuId, String title, double price, double originalPrice, String category) {
            this.skuId = skuId;
            this.title = title;
            this.price = price;
            this.originalPrice = originalPrice;
            this.category = category;
        }
    }

    private final List<Product> mCatalogue = Collections.synchronizedList(new ArrayList<Product>());
    private final Map<String, Double> mOrders = Collections.synchronizedMap(new HashMap<String, Double>());
    private final Map<String, Long> mOrderSkus = Collections.synchronizedMap(new HashMap<String, Long>());
    private volatile String mHost = "";
    private static final long PAY_WINDOW_MS = 30 * 60 * 1000L;
    private final Map<String, String> mSessions = Collections.synchronizedMap(new HashMap<String, String>());

    /** The account token a session key was given for (null: no such key). */
    public String sessionToken(String sessionKey) {
        return mSessions.get(sessionKey);
    }

    private final Map<Long, String> mColours = Collections.synchronizedMap(new HashMap<Long, String>());
    private final List<String> mQuickBuys = Collections.synchronizedList(new ArrayList<String>());

    /** Gives a catalogue product a colour: the products of one name with a colour are the colours of one product. */
    public void setColour(long skuId, String colour) {
        mColours.put(skuId, colour);
    }

    String colour(long skuId) {
        return mColours.get(skuId);
    }

    /** Keeps a buy-now draft ("<skuId> x <quantity>") and answers its mark. */
    String addQuickBuy(String skuId, String quantity) {
        mQuickBuys.add(skuId + " x " + quantity);
        return "D" + mQuickBuys.size();
    }

    /** The buy-now drafts kept, in order ("<skuId> x <quantity>"). */
    public List<String> quickBuys() {
        synchronized (mQuickBuys) {
            return new ArrayList<>(mQuickBuys);
        }
    }

    private final Map<String, List<String>> mCoupons = Collections.synchronizedMap(new HashMap<String, List<String>>());

    /** Keeps a coupon (its name) for the account of that ssoid. */
    public void addCoupon(String ssoid, String name) {
        mCoupons.computeIfAbsent(ssoid, k -> Collections.synchronizedList(new ArrayList<String>())).add(name);
    }

    /** An order of one catalogue product waiting for payment (serial / out_trade_no, amount in yuan). */
    public void addOrder(String serial, long skuId, double amount) {
        mOrders.put(serial, amount);
        mOrderSkus.put(serial, skuId);
    }

    private Product product(Long skuId) {
        synchronized (mCatalogue) {
            for (Product p : mCatalogue) {
                if (skuId != null && p.skuId == skuId) return p;
            }
        }
        return null;
    }

    public StoreServer() {
        mCatalogue.add(new Product(1001L, "Smart Plug", 59.0, 79.0, "Power & lighting"));
        mCatalogue.add(new Product(1002L, "Smart Light Bulb", 39.9, 49.0, "Power & lighting"));
        mCatalogue.add(new Product(1003L, "Smart Door Lock", 1299.0, 1499.0, "Security"));
        mCatalogue.add(new Product(1004L, "Air Purifier", 899.0, 999.0, "Air care"));
    }

    public List<Product> catalogue() {
        return mCatalogue;
    }

    /** The answer to a store call, or null when the path is no store endpoint. */
    MockResponse answer(String method, String path, Map<String, String> query, String body, String host) {
        mHost = host;
        if (path.equals("/security/v1/token/getSessionKey")) {
            String token = form(body).get("token");
            if (token == null || token.isEmpty()) {
                return json("{\"meta\":{\"code\":403},\"msg\":\"no token\"}");
            }
            String session = "S" + Integer.toHexString(token.hashCode()) + Long.toHexString(System.nanoTime());
            mSessions.put(session, token);
            return json("{\"meta\":{\"code\":200},\"msg\":\"" + session + "\"}");
        }
        if (path.startsWith("/order/v1/pay/")) {
            Map<String, String> form = form(body);
            String serial = form.get("serial");
            Double amount = serial == null ? null : mOrders.get(serial);
            if (amount == null) {
                Meta notFound = new Meta.Builder().code(404).errorMessage("no such order: " + serial).build();
                if (path.equals("/order/v1/pay/methods")) {
                    return protobuf(NewPaymentListResponse.ADAPTER.encode(new NewPaymentListResponse.Builder().meta(notFound).build()));
                }
                return protobuf(Operation.ADAPTER.encode(new Operation.Builder().meta(notFound).msg("FAILURE").build()));
            }
            if (path.equals("/order/v1/pay/methods")) return payMethods(amount, product(mOrderSkus.get(serial)));
            if (path.equals("/order/v1/pay/prepay")) return operation("pay:" + serial + ":" + amount);
            if (path.equals("/order/v1/pay/check")) return operation("FAILURE");
            return null;
        }
        if (path.equals("/configs/v1/icons/" + CATEGORY_CODE)) {
            return categories();
        }
        if (path.startsWith("/goods/v1/products/") && categoryCodes().contains(path.substring("/goods/v1/products/".length()))) {
            return categoryModule(path.substring("/goods/v1/products/".length()));
        }
        if (path.startsWith("/goods/v1/products/")) {
            return path.equals("/goods/v1/products/" + HOME_CODE) ? homeModules() : products(new ArrayList<ProductDetailInfos>());
        }
        if (path.equals("/configs/v1/banners")) {
            return protobuf(Banners.ADAPTER.encode(new Banners.Builder().meta(ok()).build()));
        }
        if (path.equals("/coupons/v1/summary")) {
            AccountEntity account = AccountAgent.getAccountEntity(null, null);
            List<String> kept = account == null ? null : mCoupons.get(account.ssoid);
            return json("{\"detail\":{\"link\":\"" + host + "/coupons\",\"count\":" + (kept == null ? 0 : kept.size()) + "}}");
        }
        if (path.equals("/configs/v1/icons/order-link")) {
            List<IconDetails> link = new ArrayList<>();
            link.add(new IconDetails.Builder().id(1L).title("orders").link(host + "/orders?type=1").build());
            return protobuf(Icons.ADAPTER.encode(new Icons.Builder().meta(ok()).details(link).build()));
        }
        if (path.startsWith("/configs/v1/icons")) {
            return protobuf(Icons.ADAPTER.encode(new Icons.Builder().meta(ok()).build()));
        }
        if (path.equals("/cart/v1/count")) {
            List<TypeCountDetail> count = new ArrayList<>();
            count.add(new TypeCountDetail.Builder().count(0L).build());
            return protobuf(TypeCount.ADAPTER.encode(new TypeCount.Builder().meta(ok()).detail(count).build()));
        }
        if (path.startsWith("/goods/v1/info/search/keyword/")) {
            return search(query.get("keyword"), intOf(query.get("currentPage"), 1), intOf(query.get("pageSize"), 10));
        }
        if (path.equals("/goods/v1/info/search/old-look")) {
            return lookedAt(query.get("skuIds"));
        }
        return null;
    }

    static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        if (body == null || body.isEmpty()) return m;
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            try {
                if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException ignored) {
                // UTF-8 is always there
            }
        }
        return m;
    }

    private static MockResponse payMethods(double amount, Product product) {
        List<com.heytap.store.payment.data.GoodsForm> goods = new ArrayList<>();
        if (product != null) {
            goods.add(new com.heytap.store.payment.data.GoodsForm.Builder().goodsName(product.title).mainGoodsSkuId(product.skuId).build());
        }
        com.heytap.store.payment.data.OrderDetailForm order = new com.heytap.store.payment.data.OrderDetailForm.Builder()
                .receiveName("Store User").mobile("13800000000")
                .province("Guangdong").city("Shenzhen").district("Nanshan").address("1 Standin Road")
                .goodsList(goods).build();
        List<com.heytap.store.payment.data.PaymentListForm> methods = new ArrayList<>();
        methods.add(payMethod("alipay", "Alipay", amount, 1));
        methods.add(payMethod("heytap_pay", "HeyTap Pay", amount, 2));
        // the pay window as the store writes its times ("yyyy-MM-dd HH:mm:ss")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long now = System.currentTimeMillis();
        com.heytap.store.payment.data.PaymentListResponseDetails details = new com.heytap.store.payment.data.PaymentListResponseDetails.Builder()
                .paymentListForm(methods)
                .orderDetailForm(order)
                .isContinuePay(0)
                .totalAmount(amount)
                .secondFee(0.0)
                .nowTime(format.format(new Date(now)))
                .endTime(format.format(new Date(now + PAY_WINDOW_MS)))
                .build();
        List<com.heytap.store.payment.data.PaymentListResponseDetails> list = new ArrayList<>();
        list.add(details);
        return protobuf(com.heytap.store.payment.data.NewPaymentListResponse.ADAPTER.encode(
                new com.heytap.store.payment.data.NewPaymentListResponse.Builder()
                        .meta(new com.heytap.store.payment.data.Meta.Builder().code(200).build()).details(list).build()));
    }

    private static com.heytap.store.payment.data.PaymentListForm payMethod(String code, String name, double amount, int priority) {
        return new com.heytap.store.payment.data.PaymentListForm.Builder().paymentCode(code).label(name)
                .paymentDisplayName(name).amount(amount).priority(priority).type(1).enable(true).build();
    }

    private static MockResponse operation(String msg) {
        return protobuf(Operation.ADAPTER.encode(new Operation.Builder().meta(new Meta.Builder().code(200).build()).msg(msg).build()));
    }

    private static int intOf(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** The product's page on the store's web host: the store's product link (its UrlConfig.getProductUrl form). */
    private ProductDetailInfos info(Product p, int seq) {
        return new ProductDetailInfos.Builder()
                .id(p.skuId)
                .skuId(p.skuId)
                .title(p.title)
                .price(p.price)
                .originalPrice(p.originalPrice)
                .seq(seq)
                .link(mHost + "/product/index.html?skuId=" + p.skuId)
                .url("https://store.standin/img/" + p.skuId + ".png")
                .build();
    }

    private MockResponse search(String keyword, int page, int pageSize) {
        List<ProductDetailInfos> found = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (!k.isEmpty()) {
            synchronized (mCatalogue) {
                for (Product p : mCatalogue) {
                    if (p.title.toLowerCase(Locale.ROOT).contains(k)) found.add(info(p, found.size()));
                }
            }
        }
        int from = Math.max(0, (page - 1) * pageSize);
        List<ProductDetailInfos> onPage = from >= found.size() ? new ArrayList<ProductDetailInfos>()
                : new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageSize)));
        // type 2: a list of products (the search page lists them; another type opens the first one's link)
        return products(onPage, 2);
    }

    private MockResponse lookedAt(String skuIds) {
        List<ProductDetailInfos> found = new ArrayList<>();
        if (skuIds != null) {
            for (String id : skuIds.split(",")) {
                synchronized (mCatalogue) {
                    for (Product p : mCatalogue) {
                        if (String.valueOf(p.skuId).equals(id.trim())) found.add(info(p, found.size()));
                    }
                }
            }
        }
        return products(found);
    }

    /** The configuration code of the store home's modules (CodeConstants.HOME_PRODUCT). */
    static final String HOME_CODE = "800016";
    /** Module types of the store home (StoreAdapter): a banner, goods two in a row. */
    static final int TYPE_BANNER = 21;
    static final int TYPE_TWO_GOODS = 2;

    /** The configuration code of the category page's first-level categories (CodeConstants.CATEGORY_FIRST_LEVEL). */
    static final String CATEGORY_CODE = "800050";

    /** The product-module codes of the catalogue's categories, in catalogue order ("800051", ...). */
    private List<String> categoryCodes() {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < categoryNames().size(); i++) codes.add(String.valueOf(800051 + i));
        return codes;
    }

    /** The catalogue's categories in order. */
    public List<String> categoryNames() {
        List<String> names = new ArrayList<>();
        synchronized (mCatalogue) {
            for (Product p : mCatalogue) {
                if (p.category != null && !names.contains(p.category)) names.add(p.category);
            }
        }
        return names;
    }

    private MockResponse categories() {
        List<IconDetails> icons = new ArrayList<>();
        List<String> names = categoryNames();
        for (int i = 0; i < names.size(); i++) {
            icons.add(new IconDetails.Builder().id(900L + i).title(names.get(i)).link(String.valueOf(800051 + i))
                    .seq(i).showName(1).build());
        }
        return protobuf(Icons.ADAPTER.encode(new Icons.Builder().meta(ok()).details(icons).build()));
    }

    private MockResponse categoryModule(String code) {
        String name = categoryNames().get(categoryCodes().indexOf(code));
        List<ProductDetailInfos> infos = new ArrayList<>();
        synchronized (mCatalogue) {
            for (Product p : mCatalogue) {
                if (name.equals(p.category)) infos.add(info(p, infos.size()));
            }
        }
        List<ProductDetails> modules = new ArrayList<>();
        modules.add(new ProductDetails.Builder().id(3L).type(TYPE_TWO_GOODS).seq(0).name(name).showName(1).infos(infos).build());
        return protobuf(Products.ADAPTER.encode(new Products.Builder().meta(ok()).details(modules).build()));
    }

    private static Meta ok() {
        return new Meta.Builder().code(200).build();
    }

    private MockResponse homeModules() {
        List<ProductDetailInfos> banner = new ArrayList<>();
        List<ProductDetailInfos> grid = new ArrayList<>();
        synchronized (mCatalogue) {
            for (Product p : mCatalogue) {
                if (banner.size() < 2) banner.add(info(p, banner.size()));
                grid.add(info(p, grid.size()));
            }
        }
        if (grid.size() % 2 != 0) grid.remove(grid.size() - 1);
        List<ProductDetails> modules = new ArrayList<>();
        if (!banner.isEmpty()) {
            modules.add(new ProductDetails.Builder().id(1L).type(TYPE_BANNER).seq(0).name("Banner").infos(banner).build());
        }
        if (!grid.isEmpty()) {
            modules.add(new ProductDetails.Builder().id(2L).type(TYPE_TWO_GOODS).seq(1).name("Smart home picks")
                    .showName(1).infos(grid).build());
        }
        return protobuf(Products.ADAPTER.encode(new Products.Builder().meta(ok()).details(modules).build()));
    }

    private static MockResponse products(List<ProductDetailInfos> infos) {
        return products(infos, 1);
    }

    private static MockResponse products(List<ProductDetailInfos> infos, int type) {
        ProductDetails details = new ProductDetails.Builder().type(type).infos(infos).build();
        List<ProductDetails> list = new ArrayList<>();
        list.add(details);
        Products products = new Products.Builder()
                .meta(new Meta.Builder().code(200).build())
                .details(list)
                .build();
        return protobuf(Products.ADAPTER.encode(products));
    }

    private static MockResponse json(String body) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json; charset=UTF-8").setBody(body);
    }

    private static MockResponse protobuf(byte[] bytes) {
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/x-protobuf")
                .setBody(new Buffer().write(bytes));
    }
}
