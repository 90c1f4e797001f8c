/*
 * Holds one image attached to a post, with local and upload paths, type, size, dimensions, JSON
 * extras and tags, plus local and server ids. The class implements Parcelable. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Both sides must change together, or values land in the wrong
 * fields.
 */
package com.heytap.store.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PostImage implements Parcelable {
    private Long id;
    /**
     * 帖子id
     */
    private Long postId;
    /**
     * 本地路径
     */
    private String originalPath;
    /**
     * 远程上传路径(key)
     */
    private String uploadPath;
    /**
     * 文件类型
     */
    private String fileType;
    /**
     * 图像的尺寸
     */
    private Integer size;
    /**
     * 图像的宽
     */
    private Integer width;
    /**
     * 图像的高
     */
    private Integer height;
    /**
     * 扩展参数
     */
    private String extraJson;
    /**
     * 要配置的其他永久性信息，例如标签
     */
    private String tagsJson;
    /**
     * 图片ID
     */
    private Long serverId;

    protected PostImage(Parcel in) {
        // readLong never yields null, so a post written with a null postId comes back as 0.
        postId = in.readLong();
        originalPath = in.readString();
        uploadPath = in.readString();
        fileType = in.readString();
        // readValue returns the boxed value or null as it was written, so size, width and height
        // keep null across the round trip.
        size = (Integer) in.readValue(Integer.class.getClassLoader());
        width = (Integer) in.readValue(Integer.class.getClassLoader());
        height = (Integer) in.readValue(Integer.class.getClassLoader());
        extraJson = in.readString();
        tagsJson = in.readString();
        // id is read after tagsJson, not first, because writeToParcel writes it in that position.
        id = (Long) in.readValue(Long.class.getClassLoader());
        serverId = (Long) in.readValue(Long.class.getClassLoader());
    }


    /**
     * Android uses this Creator to rebuild PostImage objects and arrays from a Parcel.
     */
    public static final Creator<PostImage> CREATOR = new Creator<PostImage>() {
        @Override
        public PostImage createFromParcel(Parcel in) {
            return new PostImage(in);
        }

        @Override
        public PostImage[] newArray(int size) {
            return new PostImage[size];
        }
    };

    public String getExtraJson() {
        return this.extraJson;
    }
    public String getFileType() {
        return this.fileType;
    }
    public Integer getHeight() {
        return this.height;
    }
    public Long getId() {
        return this.id;
    }
    public String getOriginalPath() {
        return this.originalPath;
    }
    public Long getPostId() {
        return this.postId;
    }
    public Long getServerId() {
        return this.serverId;
    }
    public Integer getSize() {
        return this.size;
    }
    public String getTagsJson() {
        return this.tagsJson;
    }
    public String getUploadPath() {
        return this.uploadPath;
    }
    public Integer getWidth() {
        return this.width;
    }
    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
    public void setHeight(Integer height) {
        this.height = height;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
    public void setPostId(Long postId) {
        this.postId = postId;
    }
    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }
    public void setSize(Integer size) {
        this.size = size;
    }
    public void setTagsJson(String tagsJson) {
        this.tagsJson = tagsJson;
    }
    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }
    public void setWidth(Integer width) {
        this.width = width;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null postId is written as 0, because writeLong takes a primitive.
        parcel.writeLong((postId == null) ? 0 : postId);
        parcel.writeString(originalPath);
        parcel.writeString(uploadPath);
        parcel.writeString(fileType);
        parcel.writeValue(size);
        parcel.writeValue(width);
        parcel.writeValue(height);
        parcel.writeString(extraJson);
        parcel.writeString(tagsJson);
        // writeValue keeps a null id and serverId distinct from 0, unlike postId.
        parcel.writeValue(id);
        parcel.writeValue(serverId);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public PostImage(Long id, Long postId, String originalPath, String uploadPath, String fileType,
            Integer size, Integer width, Integer height, String extraJson, String tagsJson, Long serverId) {
        this.id = id;
        this.postId = postId;
        this.originalPath = originalPath;
        this.uploadPath = uploadPath;
        this.fileType = fileType;
        this.size = size;
        this.width = width;
        this.height = height;
        this.extraJson = extraJson;
        this.tagsJson = tagsJson;
        this.serverId = serverId;
    }
    /**
     * Leaves every field null, ready for the setters.
     */
    public PostImage() {
    }
}
