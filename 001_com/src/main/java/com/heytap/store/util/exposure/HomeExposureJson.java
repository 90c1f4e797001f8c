package com.heytap.store.util.exposure;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The properties of one exposure of a store home item (module, position, ad id and name, detail ...): each value
 * set is kept as a property of this JSON object under its own name.
 */
public class HomeExposureJson extends JSONObject {

    /**
     * Each field mirrors the JSON property of the same name, and only the setters keep the two in
     * step.
     */
    private String module;
    private String toolid;
    private String adPosition;
    private String adId;
    private String adName;
    private String addetail;
    private String attach;
    private String module_code;
    private String others;
    private String pageId;
    private String experiment_id;
    private String transParent;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
        set("module", module);
    }

    public String getToolid() {
        return toolid;
    }

    public void setToolid(String toolid) {
        this.toolid = toolid;
        set("toolid", toolid);
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
        set("adPosition", adPosition);
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
        set("adId", adId);
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
        set("adName", adName);
    }

    public String getAddetail() {
        return addetail;
    }

    public void setAddetail(String addetail) {
        this.addetail = addetail;
        set("addetail", addetail);
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
        set("attach", attach);
    }

    public String getModule_code() {
        return module_code;
    }

    public void setModule_code(String module_code) {
        this.module_code = module_code;
        set("module_code", module_code);
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
        set("others", others);
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
        set("pageId", pageId);
    }

    public String getExperiment_id() {
        return experiment_id;
    }

    public void setExperiment_id(String experiment_id) {
        this.experiment_id = experiment_id;
        set("experiment_id", experiment_id);
    }

    public String getTransParent() {
        return transParent;
    }

    public void setTransParent(String transParent) {
        this.transParent = transParent;
        set("transParent", transParent);
    }

    /**
     * Putting a null value removes the property. Clearing a setter therefore drops it from the
     * JSON while its getter returns null. The JSONException cannot come from these literal names.
     */
    private void set(String name, String value) {
        try {
            put(name, value);
        } catch (JSONException ignored) {
            // the name is never null
        }
    }
}
