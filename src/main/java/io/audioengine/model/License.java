/*
 * Plain data holder for one license record, with each field bound to a snake_case JSON key through
 * SerializedName.
 */
package io.audioengine.model;

import com.google.gson.annotations.SerializedName;

public class License {
    /**
     * Each constant is the JSON key of the field annotated with it below.
     */
    public static final String LICENSE_ID = "id";
    public static final String ACCOUNT_ID = "account_id";
    public static final String BUSINESS_MODEL = "business_model";
    public static final String CONTENT_ID = "content_id";
    public static final String PRODUCT_ID = "product_id";
    public static final String MODIFIED_DATE = "modified_date";
    public static final String PURCHASE_DATE = "purchase_date";
    public static final String PURCHASE_PRICE = "purchase_price";
    public static final String PROMOTION_CODE = "promotion_code";
    public static final String EXT_PURCHASE_ID = "ext_purchase_id";
    public static final String INVOICE_COST = "invoice_cost";

    @SerializedName(LICENSE_ID)
    public String licenseId;

    @SerializedName(ACCOUNT_ID)
    public String accountId;

    @SerializedName(BUSINESS_MODEL)
    public String businessModel;

    @SerializedName(CONTENT_ID)
    public String contentId;

    @SerializedName(PRODUCT_ID)
    public String productId;

    /**
     * Both dates stay as the raw JSON strings; nothing here parses them.
     */
    @SerializedName(MODIFIED_DATE)
    public String modifiedDate;

    @SerializedName(PURCHASE_DATE)
    public String purchaseDate;

    /**
     * The money values are boxed Doubles, so a missing key leaves them null rather than 0.
     */
    @SerializedName(PURCHASE_PRICE)
    public Double purchasePrice;

    @SerializedName(PROMOTION_CODE)
    public String promotionCode;

    @SerializedName(EXT_PURCHASE_ID)
    public String extPurchaseId;

    @SerializedName(INVOICE_COST)
    public Double invoiceCost;

    /**
     * With no SerializedName, Gson matches this field to the JSON key "quantity", which is its own
     * name.
     */
    public Double quantity;

}
