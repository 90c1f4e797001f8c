/*
 * Describes one product method with id, code, name, operation, description, product id, two
 * timestamps and several Integer flags. The setters for the six text fields trim surrounding
 * whitespace and keep null as null, while the timestamp setters store strings unchanged. isSingle
 * turns the nullable single flag into a boolean.
 */
package com.heytap.iot.smarthome.server.service.bo.scene;

import java.io.Serializable;

public class ProductMethodBo implements Serializable {
    private String code;

    private String createTime;

    /**
     * This field, isDefault and position are Integer, so an unset value is null, and unboxing any
     * of them into an int throws NullPointerException.
     */
    private Integer deletable;

    private String description;

    private String id;

    private Integer isDefault;

    private String name;

    private String operation;

    private Integer position;

    private String productId;

    private Integer single;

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
     * Only the value 1 yields true; null, 0, 2 or any other value yields false. The null check
     * runs first so a missing value is never unboxed; for example, single = null returns false
     * instead of throwing.
     */
    public boolean isSingle() {
        return single != null && single == 1;
    }

    public void setCode(String code) {
        // Trimming stores "  abc " as "abc"; a string of only spaces becomes empty, not null.
        this.code = code == null ? null : code.trim();
    }

    /**
     * Unlike the text setters, this setter and setUpdateTime do not trim.
     */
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

    /**
     * Stores any Integer, but only 1 later reads as true through isSingle. There is no getSingle,
     * so the raw value is never returned.
     */
    public void setSingle(Integer single) {
        this.single = single;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
