/*
 * Maps a license record from snake_case JSON keys into public fields with no accessors. Each key
 * name is also exposed as a string constant.
 */
package com.calveto.wheelers.data.model;

import com.google.gson.annotations.SerializedName;

public class License {

    public static final String BUSINESS_MODEL = "business_model";
    public static final String ACCOUNT_ID = "account_id";
    public static final String CONTENT_ID = "content_id";
    public static final String PRODUCT_ID = "product_id";
    public static final String LICENSE_ID = "id";
    public static final String PURCHASE_PRICE = "purchase_price";
    public static final String PURCHASE_DATE = "purchase_date";
    public static final String MODIFIED_DATE = "modified_date";
    public static final String INVOICE_COST = "invoice_cost";
    public static final String PROMOTION_CODE = "promotion_code";
    public static final String EXT_PURCHASE_ID = "ext_purchase_id";

    @SerializedName("business_model")
    public String businessModel;

    @SerializedName("invoice_cost")
    public Double invoiceCost;

    @SerializedName("id")
    public String licenseId;

    @SerializedName("account_id")
    public String accountId;

    @SerializedName("purchase_price")
    public Double purchasePrice;

    @SerializedName("content_id")
    public String contentId;

    @SerializedName("purchase_date")
    public String purchaseDate;

    @SerializedName("modified_date")
    public String modifiedDate;

    @SerializedName("product_id")
    public String productId;

    public Double quantity;

    @SerializedName("promotion_code")
    public String promotionCode;
    @SerializedName("ext_purchase_id")
    public String extPurchaseId;
}
