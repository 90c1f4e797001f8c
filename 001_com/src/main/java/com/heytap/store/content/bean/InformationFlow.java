package com.heytap.store.content.bean;

import java.util.ArrayList;
import java.util.List;

/** A page of articles of the content module, with the recommendation tags it was chosen by. */
public class InformationFlow<T> {
    /**
     * Starts empty rather than null, so a page without articles can be iterated.
     */
    public List<T> articles = new ArrayList<>();
    public String algorithmTags;
}
