/*
 * Holds request path strings for icons, banners, products and subscriptions; each is a path only
 * and is joined to a host elsewhere.
 */
package com.heytap.store.category;

public class ShopUrlConfig {
    /**
     * The final segment is a fixed literal and is not rebuilt by CodeConstants.selectPrefix.
     */
    public static final String iconsCodePath="/configs/v1/icons/800050";//配置图标接口的path
    public static final String iconsPath="/configs/v1/icons/000001";//静态图标配置
    public static final String bannersPath="/configs/v1/banners/000002";//banner配置
    public static final String productsPath="/goods/v1/products/000003";//分页商品配置
    public static final String productDetailPath="/goods/v1/products/010201";//分页商品详情1
    public static final String productDetailPath2="/goods/v1/products/010202";//分页商品详情2
    public static final String subscribesPath="/goods/v1/subscribes/000201";//预约配置
    public static final String subscribeSendPath="/goods/v1/subscribes/send";//预约请求
    public static final String subscribeOperationPath="/goods/v1/subscribes/operation";//预约点击


}
