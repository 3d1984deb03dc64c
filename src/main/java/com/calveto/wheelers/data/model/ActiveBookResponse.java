/*
 * Gson-mapped holder for one page of shelf entries, with the JSON keys pageNo, pageSize and
 * totalCount kept as plain ints beside resultList.
 */
package com.calveto.wheelers.data.model;

import com.calveto.android.server.model.shelf.EPFShelfEntry;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveBookResponse {

  @SerializedName("pageNo") public int pageNo;

  @SerializedName("pageSize") public int pageSize;

  @SerializedName("totalCount") public int totalCount;

  @SerializedName("resultList") public List<EPFShelfEntry> resultList;
}
