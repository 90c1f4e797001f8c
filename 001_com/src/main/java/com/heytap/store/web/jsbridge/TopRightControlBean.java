package com.heytap.store.web.jsbridge;

/** What a store H5 page asks the top-right toolbar button to be: 0 none, 2 text, 3 icon; and the action a tap runs. */
public class TopRightControlBean {
    private int showType;
    /**
     * showText is the button's label when showType is 2. clickAction is what a tap runs.
     */
    private String showText;
    private String clickAction;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }
}
