/*
 * Collects product exposure tracking values as plain string fields, then writes them into itself
 * as JSON entries, because the class is its own JSONObject. Callers fill the fields through the
 * setters and then call one of the two builder methods. Each builder copies a fixed set of fields
 * into this same object, under keys equal to the field names, and returns it. The fields and the
 * JSON entries are separate state: a setter changes nothing in the JSON until a builder runs
 * again, and entries written by an earlier builder call stay in place.
 */
package com.heytap.store.util.exposure;

import com.heytap.store.entity.IBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Since an instance is itself a JSONObject, it can be passed straight to code that expects JSON,
 * and both builder methods return this same instance rather than a copy.
 */
public class ProductPageExposureJson extends JSONObject implements IBean {

    //产品线型 货架/详情/专题/lite
    private String productpage_category;
    // 渠道编号
    private String track_id;
    // 产品线编号 ; 示例值(ML)
    private String product_ID_SPU;
    // 产品型号 ; 示例值(21061116C)
    private String product_ID;
    // 一级分类名称
    private String first_category;
    // 二级分类名称 ;示例值(人气新品)
    private String second_category;
    // 售价 ; 示例值(2399.00)
    private String price;
    // 市场价 ;示例值(2499.00)
    private String market_price;
    // 颜色 ;示例值(红,黑,蓝)
    private String color;
    // 配置号 ;示例值(8+128,8+256)
    private String config;

    // 促销类型 ;示例值(无)
    private String promotion_type;
    // BTY/TO_BTY/TO_TY/TY/OFFLINE
    private String bty_type;
    // 商品名称 ; 示例值(OPPO Find)
    private String product_name;
    // 点击类型:Like/Comment.../down，示例值(Click)
    private String dot_type;


    //以下为通用埋点
    //操作行为名称 ; 示例值(Exposure)
    private String dot_number;


    public String getBty_type() {
        return bty_type;
    }

    public String getColor() {
        return color;
    }

    public String getConfig() {
        return config;
    }

    public String getDot_number() {
        return dot_number;
    }

    public String getDot_type() {
        return dot_type;
    }

    public String getFirst_category() {
        return first_category;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Writes nine keys for the detail exposure event, including dot_type and dot_number but not
     * price, market_price, color, config, productpage_category or track_id. If
     * getProductLiteExposureJson ran earlier on this instance, those extra keys remain, so the
     * result then holds the union of both key sets. A null field removes its key instead of
     * storing a null value.
     */
    public JSONObject getProductExposureJson() {
        try {
            this.put("product_ID_SPU", this.product_ID_SPU);
            this.put("product_ID", this.product_ID);
            this.put("first_category", this.first_category);
            this.put("second_category", this.second_category);
            this.put("promotion_type", this.promotion_type);
            this.put("product_name", this.product_name);
            this.put("bty_type", this.bty_type);
            this.put("dot_type", this.dot_type);
            this.put("dot_number", this.dot_number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Writes thirteen keys for the lite page event, adding price, market price, color, config,
     * page category and track id but leaving out dot_type and dot_number. Those two keys stay
     * present only if an earlier getProductExposureJson call on this instance put them.
     */
    public JSONObject getProductLiteExposureJson() {
        try {
            this.put("productpage_category", this.productpage_category);
            this.put("track_id", this.track_id);
            this.put("product_ID_SPU", this.product_ID_SPU);
            this.put("product_ID", this.product_ID);
            this.put("first_category", this.first_category);
            this.put("second_category", this.second_category);
            this.put("price", this.price);
            this.put("market_price", this.market_price);
            this.put("color", this.color);
            this.put("config", this.config);
            this.put("promotion_type", this.promotion_type);
            this.put("bty_type", this.bty_type);
            this.put("product_name", this.product_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String getProduct_ID() {
        return product_ID;
    }

    public String getProduct_ID_SPU() {
        return product_ID_SPU;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProductpage_category() {
        return productpage_category;
    }

    public String getPromotion_type() {
        return promotion_type;
    }

    public String getSecond_category() {
        return second_category;
    }

    public String getTrack_id() {
        return track_id;
    }

    /**
     * Setters only change the field. To reflect a change in the JSON, call a builder method again,
     * which overwrites the key with the new value.
     */
    public void setBty_type(String bty_type) {
        this.bty_type = bty_type;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setDot_number(String dot_number) {
        this.dot_number = dot_number;
    }

    public void setDot_type(String dot_type) {
        this.dot_type = dot_type;
    }

    public void setFirst_category(String first_category) {
        this.first_category = first_category;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_ID(String product_ID) {
        this.product_ID = product_ID;
    }

    public void setProduct_ID_SPU(String product_ID_SPU) {
        this.product_ID_SPU = product_ID_SPU;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProductpage_category(String productpage_category) {
        this.productpage_category = productpage_category;
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

    public void setSecond_category(String second_category) {
        this.second_category = second_category;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }
}
