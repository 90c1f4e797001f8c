// Part of the stand-in for the HeyTap smart-home cloud (see CloudStandIn): the third-party brand accounts (J15).
// Keeps the brands a user can link (addBrand) and whether each is linked; the brand's own OAuth (its H5 relate page)
// links one as link(code) does; /external/account/manufacturer/list answers them in the app's BrandBindInfo form
// (status 0 not linked, 1 linked), /external/account/unrelate unlinks one (3004 for an unknown or unlinked brand).
package com.heytap.iot.cloudstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BrandAccountEndpoints {
    private final Map<String, JsonObject> mBrands = new LinkedHashMap<>();   // manufactureCode -> BrandBindInfo

    BrandAccountEndpoints(CloudStandIn cloud) {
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
        relate.add("plugin", new JsonArray());
        relate.addProperty("relateAccountPage", "");
        brand.add("relateInfo", relate);
        JsonObject unrelate = new JsonObject();
        unrelate.addProperty("type", 1);
        unrelate.addProperty("declarationPage", "");
        unrelate.addProperty("declarationTitle", name);
        brand.add("unRelateInfo", unrelate);
        mBrands.put(manufactureCode, brand);
    }

    /** The brand's OAuth finished: its account is linked. */
    public synchronized void link(String manufactureCode) {
        JsonObject brand = mBrands.get(manufactureCode);
        if (brand != null) {
            brand.addProperty("status", 1);
        }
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
