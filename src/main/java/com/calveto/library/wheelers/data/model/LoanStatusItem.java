/*
 * Holds one loan-status record that Gson fills from JSON and Realm stores as a table row. Each
 * field is bound to the JSON key of the same spelling by @SerializedName. The class adds nothing
 * beyond plain getters and setters, so all checking and interpretation of the values happens in
 * the code that reads them. Once an instance is managed by Realm, reads and writes go through
 * Realm rather than straight to these fields.
 */
package com.calveto.library.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Required;

public class LoanStatusItem extends RealmObject {

    /**
     * Realm skips static fields, so these two constants add no columns to the stored table.
     */
    public static final int BORROWED = 1;
    public static final int RESERVED = 2;

    @SerializedName("canDownload")
    @Expose
    private boolean canDownload;
    @SerializedName("downloadUrl")
    @Expose
    private String downloadUrl;
    @SerializedName("byPassDrm")
    @Expose
    private boolean byPassDrm;
    @SerializedName("loanId")
    @Expose
    private int loanId;
    @SerializedName("externalItemId")
    @Expose
    @Required
    private String externalItemId;
    @SerializedName("portalId")
    @Expose
    private long portalId;
    @SerializedName("productId")
    @Expose
    private long productId;
    @SerializedName("ledgerId")
    @Expose
    private int ledgerId;
    @SerializedName("transId")
    @Expose
    private String transId;
    @SerializedName("patronId")
    @Expose
    private long patronId;
    @SerializedName("sourcePortalId")
    @Expose
    private long sourcePortalId;
    /**
     * Primitive fields keep their Java default when the key is absent: a JSON object without fee
     * yields fee 0, and one without canDownload yields false, which can't be told apart from a
     * sent zero or false.
     */
    @SerializedName("fee")
    @Expose
    private int fee;
    @SerializedName("ebookSpecId")
    @Expose
    private String ebookSpecId;
    /**
     * Timestamps such as created, startDate, endDate and returnDate stay as the raw strings from
     * the JSON; no parsing or format check happens in this class.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("notifyEmail")
    @Expose
    private String notifyEmail;
    @SerializedName("dayLoaned")
    @Expose
    private int dayLoaned;
    @SerializedName("formatId")
    @Expose
    private int formatId;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("returnDate")
    @Expose
    private String returnDate;
    @SerializedName("patronName")
    @Expose
    private String patronName;
    @SerializedName("patronBarcode")
    @Expose
    private String patronBarcode;
    /**
     * The JSON key isFulFilled maps to this field, while its accessors are named isFulFilled() and
     * setFulFilled(), so a search for one name can miss the other.
     */
    @SerializedName("isFulFilled")
    @Expose
    private boolean isFulFilled;
    @SerializedName("copyType")
    @Expose
    private int copyType;


    public int getCopyType() {
        return copyType;
    }

    public String getCreated() {
        return created;
    }

    public int getDayLoaned() {
        return dayLoaned;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getEbookSpecId() {
        return ebookSpecId;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getExternalItemId() {
        return externalItemId;
    }

    public int getFee() {
        return fee;
    }

    public int getFormatId() {
        return formatId;
    }

    public int getLedgerId() {
        return ledgerId;
    }

    public int getLoanId() {
        return loanId;
    }

    public String getNotifyEmail() {
        return notifyEmail;
    }

    public String getPatronBarcode() {
        return patronBarcode;
    }

    public long getPatronId() {
        return patronId;
    }

    public String getPatronName() {
        return patronName;
    }

    public long getPortalId() {
        return portalId;
    }

    public long getProductId() {
        return productId;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public long getSourcePortalId() {
        return sourcePortalId;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public String getTransId() {
        return transId;
    }

    public boolean isByPassDrm() {
        return byPassDrm;
    }

    public boolean isCanDownload() {
        return canDownload;
    }

    public boolean isFulFilled() {
        return isFulFilled;
    }

    /**
     * On an object already managed by Realm, each setter must run inside a write transaction, or
     * Realm throws.
     */
    public void setByPassDrm(boolean byPassDrm) {
        this.byPassDrm = byPassDrm;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public void setCopyType(int copyType) {
        this.copyType = copyType;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDayLoaned(int dayLoaned) {
        this.dayLoaned = dayLoaned;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setEbookSpecId(String ebookSpecId) {
        this.ebookSpecId = ebookSpecId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Passing null here is rejected once the object is managed, because the column is required.
     */
    public void setExternalItemId(String externalItemId) {
        this.externalItemId = externalItemId;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setFormatId(int formatId) {
        this.formatId = formatId;
    }

    public void setFulFilled(boolean fulFilled) {
        isFulFilled = fulFilled;
    }

    public void setLedgerId(int ledgerId) {
        this.ledgerId = ledgerId;
    }

    public void setLoanId(int loanId) {
        this.loanId = loanId;
    }

    public void setNotifyEmail(String notifyEmail) {
        this.notifyEmail = notifyEmail;
    }

    public void setPatronBarcode(String patronBarcode) {
        this.patronBarcode = patronBarcode;
    }

    public void setPatronId(long patronId) {
        this.patronId = patronId;
    }

    public void setPatronName(String patronName) {
        this.patronName = patronName;
    }

    public void setPortalId(long portalId) {
        this.portalId = portalId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public void setSourcePortalId(long sourcePortalId) {
        this.sourcePortalId = sourcePortalId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }
}
