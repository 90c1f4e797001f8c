// Part of the stand-in for the HeyTap smart-home cloud (see CloudStandIn): the third-party brand accounts.
// Keeps the brands a user can link (addBrand; each with its H5 relate page on the stand-in), the devices each brand's cloud holds for the brand account
// (addBrandDevice) and whether each is linked. The brand's H5 relate page gets a HeyTap authorization code through the
// app's OAuth pages and hands it to its cloud, which redeems it (OAuthEndpoints.accountOfCode) and links: link(brand,
// code) binds the brand's devices into that account's home (its first own home, no room). Unlinking takes them out
// again (the HeyTap cloud reaches a brand's devices only through the linked account). /external/account/manufacturer/list
// answers the brands in the app's BrandBindInfo form (status 0 not linked, 1 linked), /external/account/unrelate unlinks
// one (3004 for an unknown or unlinked brand).
package com.heytap.iot.cloudstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BrandAccountEndpoints {
    private final Map<String, JsonObject> mBrands = new LinkedHashMap<>();   // manufactureCode -> BrandBindInfo
    private final Map<String, List<String[]>> mBrandDevices = new HashMap<>(); // manufactureCode -> {name, category}
    private final CloudStandIn mCloud;

    BrandAccountEndpoints(CloudStandIn cloud) {
        mCloud = cloud;
        cloud.register("/external/account/manufacturer/list", new CloudStandIn.Handler() {
            @Override
            public JsonObject handle(CloudStandIn.Call call) {
                JsonObject out = CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success");
                out.add("data", brands());
                return out;
            }
        });
        cloud.register("/external/account/unrelate", new CloudStandIn.Handler() {
            @Override
            public JsonObject handle(CloudStandIn.Call call) {
                String code = call.param("manufacturerCode");
                synchronized (BrandAccountEndpoints.this) {
                    JsonObject brand = code == null ? null : mBrands.get(code);
                    if (brand == null || brand.get("status").getAsInt() != 1) {
                        return CloudStandIn.result(CloudStandIn.CODE_PARA_ERROR, "no linked account of " + code);
                    }
                    brand.addProperty("status", 0);
                }
                mCloud.removeDevicesOf(code);
                return CloudStandIn.result(CloudStandIn.CODE_SUCCESS, "success");
            }
        });
    }

    /** A brand whose account can be linked (not linked yet); unlinking it needs the user's confirmation (type 1). */
    public synchronized void addBrand(String manufactureCode, String name) {
        JsonObject brand = new JsonObject();
        brand.addProperty("manufactureCode", manufactureCode);
        brand.addProperty("identity", manufactureCode);
        brand.addProperty("name", name);
        brand.addProperty("icon", "");
        brand.addProperty("status", 0);
        brand.addProperty("expire", 0);
        JsonObject relate = new JsonObject();
        JsonObject page = new JsonObject(); // the relate page is an H5 cloud-to-cloud page (jump type 4) of the cloud
        page.addProperty("jumpType", 4);
        page.addProperty("packageName", "");
        JsonArray plugins = new JsonArray();
        plugins.add(page);
        relate.add("plugin", plugins);
        relate.addProperty("relateAccountPage", mCloud.server().url("/h5/relate").toString() + "?brand=" + manufactureCode);
        brand.add("relateInfo", relate);
        JsonObject unrelate = new JsonObject();
        unrelate.addProperty("type", 1);
        unrelate.addProperty("declarationPage", "");
        unrelate.addProperty("declarationTitle", name);
        brand.add("unRelateInfo", unrelate);
        mBrands.put(manufactureCode, brand);
    }

    /** A device the brand's cloud holds for the brand account; it comes into the home when the account is linked. */
    public synchronized void addBrandDevice(String manufactureCode, String name, String category) {
        mBrandDevices.computeIfAbsent(manufactureCode, k -> new ArrayList<>()).add(new String[]{name, category});
    }

    /** The brand's account is linked (for a HeyTap account this stand-in does not know: no home gets its devices). */
    public void link(String manufactureCode) {
        link(manufactureCode, null);
    }

    /**
     * The brand's cloud redeemed the HeyTap authorization code the app's OAuth pages gave its relate page: the brand's
     * account is linked to the account the code was granted for, and the brand's devices come into its home.
     */
    public synchronized void link(String manufactureCode, String authCode) {
        JsonObject brand = mBrands.get(manufactureCode);
        if (brand == null || brand.get("status").getAsInt() == 1) {
            return;
        }
        brand.addProperty("status", 1);
        String mobile = authCode == null ? null : mCloud.oauth().accountOfCode(authCode);
        AccountServer.Account account = mobile == null ? null : mCloud.account().account(mobile);
        if (account == null) {
            return;
        }
        for (JsonObject home : mCloud.homes()) {
            if (home.get("ownerSsoid").isJsonPrimitive() && account.ssoid.equals(home.get("ownerSsoid").getAsString())) {
                String homeId = home.get("homeId").getAsString();
                for (String[] d : mBrandDevices.getOrDefault(manufactureCode, new ArrayList<String[]>())) {
                    mCloud.addDevice(homeId, null, d[0], d[1], manufactureCode, true);
                }
                return;
            }
        }
    }

    synchronized boolean isBrand(String manufactureCode) {
        return manufactureCode != null && mBrands.containsKey(manufactureCode);
    }

    public synchronized boolean isLinked(String manufactureCode) {
        JsonObject brand = mBrands.get(manufactureCode);
        return brand != null && brand.get("status").getAsInt() == 1;
    }

    private synchronized JsonArray brands() {
        JsonArray out = new JsonArray();
        for (JsonObject brand : mBrands.values()) {
            out.add(brand.deepCopy());
        }
        return out;
    }
}
