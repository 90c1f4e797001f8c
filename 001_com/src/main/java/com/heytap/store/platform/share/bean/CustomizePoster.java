package com.heytap.store.platform.share.bean;

/** One page of a custom share poster: picture, sharer's name and line, content, text colour and QR code. */
public class CustomizePoster {
    private String url;
    private String name;
    private String nameContent;
    private String content;
    /**
     * Colour of the content text as Color.parseColor reads it, e.g. "#FF0000"; a value it cannot
     * read is ignored.
     */
    private String color;
    /**
     * Set as the text of the poster's QR view.
     */
    private String qr;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNameContent() { return nameContent; }
    public void setNameContent(String nameContent) { this.nameContent = nameContent; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getQr() { return qr; }
    public void setQr(String qr) { this.qr = qr; }
}
