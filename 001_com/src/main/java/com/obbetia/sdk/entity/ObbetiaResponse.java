/*
 * Holds one reply to a device search: the method name plus a Body describing a single found
 * device, with its ids, model, chip, protocol version and MAC address. Values arrive through the
 * setters and are read back through the getters. toString nests the Body's own text, and that text
 * shortens the MAC address.
 */
package com.obbetia.sdk.entity;

public class ObbetiaResponse {

    private String method;
    private Body reply;

    public String getMethod() {
        return method;
    }

    public Body getReply() {
        return reply;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setReply(Body reply) {
        this.reply = reply;
    }

    @Override
    public String toString() {
        // Precondition: reply must be set, because its toString is called directly and a null
        // reply throws NullPointerException here.
        return "ObbetiaResponse{" +
                "method='" + method + '\'' +
                ", reply=" + reply.toString() +
                '}';
    }

    /**
     * Field names keep the snake_case spelling of the request's device_id key, and the two int
     * fields read 0 until they are set.
     */
    public static class Body {

        private String device_id;
        private int product_type_id;
        private String product_model;
        private String protocol_version;
        private int product_brand_id;
        private String module_chip;
        private String mac_address;

        public String getDevice_id() {
            return device_id;
        }

        public String getMac_address() {
            return mac_address;
        }

        public String getModule_chip() {
            return module_chip;
        }

        public int getProduct_brand_id() {
            return product_brand_id;
        }

        public String getProduct_model() {
            return product_model;
        }

        public int getProduct_type_id() {
            return product_type_id;
        }

        public String getProtocol_version() {
            return protocol_version;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setMac_address(String mac_address) {
            this.mac_address = mac_address;
        }

        public void setModule_chip(String module_chip) {
            this.module_chip = module_chip;
        }

        public void setProduct_brand_id(int product_brand_id) {
            this.product_brand_id = product_brand_id;
        }

        public void setProduct_model(String product_model) {
            this.product_model = product_model;
        }

        public void setProduct_type_id(int product_type_id) {
            this.product_type_id = product_type_id;
        }

        public void setProtocol_version(String protocol_version) {
            this.protocol_version = protocol_version;
        }

        @Override
        public String toString() {
            // only the second half of the MAC address is printed
            return "Body{" +
                    "device_id='" + device_id + '\'' +
                    ", product_type_id=" + product_type_id +
                    ", product_model='" + product_model + '\'' +
                    ", product_brand_id=" + product_brand_id +
                    ", module_chip='" + module_chip + '\'' +
                    ", protocol_version='" + protocol_version + '\'' +
                    ", mac_address='" + mac_address.substring(mac_address.length() / 2) + '\'' +
                    '}';
        }
    }
}
