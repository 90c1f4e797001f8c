package com.heytap.smarthome.ui.zxing.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a web page or the vendor H5 debugger asks of the QR-code scan page (CaptureActivity's
 * "serializable_param"): the hint shown under the viewfinder, the kind of code, and guide images.
 */
public class ScanCodeBean implements Serializable {
    /**
     * Fields left unset arrive as a null desc, type 0 and null images.
     */
    private String desc;
    private int type;
    private ArrayList<String> images;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
