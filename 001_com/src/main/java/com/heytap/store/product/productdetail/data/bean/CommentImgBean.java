package com.heytap.store.product.productdetail.data.bean;

import com.heytap.store.product.productdetail.data.CommentDTO;

import java.util.List;

/** A tapped comment picture: the comment, its pictures and which one was tapped (for the gallery). */
public class CommentImgBean {
    private CommentDTO data;
    private List<String> imageList;
    /**
     * Index into imageList of the tapped picture. The gallery opens on that picture, so it is
     * expected to lie within the list.
     */
    private int currentClickPosition;

    public CommentDTO getData() {
        return data;
    }

    public void setData(CommentDTO data) {
        this.data = data;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public int getCurrentClickPosition() {
        return currentClickPosition;
    }

    public void setCurrentClickPosition(int currentClickPosition) {
        this.currentClickPosition = currentClickPosition;
    }
}
