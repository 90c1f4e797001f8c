/*
 * User detail response with a modify time and an image string on top of BaseResponse's fields.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class UserDetailResponse extends BaseResponse {
    //修改时间
    private long modifyTime;
    //用户头像
    private String image;

    public String getImage() {
        return image;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public String toString() {
        // Prints modifyTime (0 when unset) followed directly by super.toString(); the image value
        // is not included.
        return "UserDetailResponse{" +
                ", modifyTime=" + modifyTime +
                '}' + super.toString();
    }
}
