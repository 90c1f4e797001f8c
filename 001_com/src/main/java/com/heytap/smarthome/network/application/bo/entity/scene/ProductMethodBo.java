/*
 * Defines one product method: id, product id, code, name, operation, description, display
 * position, three Integer flags and two timestamps. The setters for id, productId, code, name,
 * operation and description trim their input and keep null as null. The timestamp setters and flag
 * setters store their value as given. isSingle is the only method that turns a flag into a
 * boolean.
 */
package com.heytap.smarthome.network.application.bo.entity.scene;

import java.io.Serializable;

public class ProductMethodBo implements Serializable {
    /**
     * id : uuid 9
     * productId : 1597215790212
     * code : get_status
     * name : get_status
     * operation : operation
     * description : description
     * position : 40
     * isDefault : 1
     * deletable : 1
     * single : 0
     * createTime : 1583590518000
     * updateTime : 1583590518000
     */

    private String id;
    private String productId;
    private String code;
    private String name;
    private String operation;
    private String description;
    /**
     * Boxed position, null until set, so sorting by it has to allow for null.
     */
    private Integer position;
    /**
     * Kept as raw Integers; unlike single, these have no boolean helper, so a caller compares the
     * number itself.
     */
    private Integer isDefault;
    private Integer deletable;
    private Integer single;
    /**
     * Timestamps are stored as strings and are not trimmed; the sample above shows them as
     * epoch-millisecond numbers.
     */
    private String createTime;
    private String updateTime;

    public String getCode() {
        return code;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getDeletable() {
        return deletable;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    public String getOperation() {
        return operation;
    }

    public Integer getPosition() {
        return position;
    }

    public String getProductId() {
        return productId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * True only when single is exactly 1. Null, 0 or any other number gives false, and the null
     * check avoids the NullPointerException that unboxing would throw.
     */
    public boolean isSingle() {
        return  single != null && single == 1;
    }

    public void setCode(String code) {
        // Trimming means " get_status " is stored as "get_status", and a string of only spaces
        // becomes the empty string.
        this.code = code == null ? null : code.trim();
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeletable(Integer deletable) {
        this.deletable = deletable;
    }

    public void setDescription(String description) {
        this.description = description == null ? null : description.trim();
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setOperation(String operation) {
        this.operation = operation == null ? null : operation.trim();
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setProductId(String productId) {
        this.productId = productId == null ? null : productId.trim();
    }

    public void setSingle(Integer single) {
        this.single = single;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
