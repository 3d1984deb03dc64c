/*
 * Gson maps the JSON keys resultList, pageNo, pageSize and totalCount onto these public fields.
 * When a key is absent, resultList stays null and the int fields stay 0.
 */
package com.calveto.library.wheelers.data.model;

import com.calveto.android.server.model.shelf.EPFShelfEntry;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveBookResponse {
    @SerializedName("resultList")
    public List<EPFShelfEntry> resultList;

    @SerializedName("pageNo")
    public int pageNo;

    @SerializedName("pageSize")
    public int pageSize;

    @SerializedName("totalCount")
    public int totalCount;
}
