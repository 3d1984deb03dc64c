/*
 * Top-level JSON result for a list of libraries: a total count, the list of EPFLibraryItems and an
 * EPFLinks block, all mapped by Jackson. Unlike the classes it holds, it is only Serializable and
 * not Parcelable.
 */
package com.calveto.android.server.model.libraries;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class EPFLibrary implements Serializable {


    private static final long serialVersionUID = 3685342149063219500L;

    @JsonProperty("total")
    private Integer total;

    /**
     * Null until setItems runs or the JSON carries "items", so callers of getItems must handle
     * null.
     */
    @JsonProperty("items")
    private List<EPFLibraryItems> items = null;

    @JsonProperty("links")
    private EPFLinks links;


    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public List<EPFLibraryItems> getItems() {
        return items;
    }

    public void setItems(List<EPFLibraryItems> items) {
        this.items = items;
    }

    public EPFLinks getLinks() {
        return links;
    }

    public void setLinks(EPFLinks links) {
        this.links = links;
    }

}
