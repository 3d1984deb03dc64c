/*
 * Maps a JSON record to public fields with Gson. Each key comes from a public constant, so other
 * code can use the same key strings. There are no accessors.
 */
package com.calveto.library.wheelers.data.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class License {
    public static final String ACCOUNT_ID = "account_id";
    public static final String CONTENT_ID = "content_id";
    public static final String EXT_PURCHASE_ID = "ext_purchase_id";
    public static final String INVOICE_COST = "invoice_cost";
    /**
     * The JSON key id binds to licenseId, not to a field named id.
     */
    public static final String LICENSE_ID = "id";
    public static final String MODIFIED_DATE = "modified_date";
    public static final String BUSINESS_MODEL = "business_model";
    public static final String PRODUCT_ID = "product_id";
    public static final String PROMOTION_CODE = "promotion_code";
    public static final String PURCHASE_DATE = "purchase_date";
    public static final String PURCHASE_PRICE = "purchase_price";
    @SerializedName(ACCOUNT_ID)
    public String accountId;
    @SerializedName(BUSINESS_MODEL)
    public String businessModel;
    @SerializedName(CONTENT_ID)
    public String contentId;
    @SerializedName(EXT_PURCHASE_ID)
    public String extPurchaseId;
    @SerializedName(INVOICE_COST)
    public Double invoiceCost;
    @SerializedName(LICENSE_ID)
    public String licenseId;
    @SerializedName(MODIFIED_DATE)
    public String modifiedDate;
    @SerializedName(PRODUCT_ID)
    public String productId;
    @SerializedName(PROMOTION_CODE)
    public String promotionCode;
    @SerializedName(PURCHASE_DATE)
    public String purchaseDate;
    @SerializedName(PURCHASE_PRICE)
    public Double purchasePrice;
    public Double quantity;
}
