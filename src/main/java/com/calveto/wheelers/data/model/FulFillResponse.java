/*
 * Plain Gson target for a loan fulfilment reply: loan, patron, portal, product and format ids,
 * patron name and barcode, date strings, a status code, and download details. It does not extend
 * RealmObject, so it is never stored in Realm, and its accessors read and write the fields
 * directly.
 */
package com.calveto.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FulFillResponse {

    /**
     * The numeric ids are primitives, so a key missing from the reply leaves 0, which cannot be
     * told apart from a real 0. The Boolean fields further down stay null instead.
     */
    @SerializedName("loanId")
    @Expose
    private long loanId;
    @SerializedName("patronId")
    @Expose
    private long patronId;
    @SerializedName("sourcePortalId")
    @Expose
    private long sourcePortalId;
    @SerializedName("portalId")
    @Expose
    private long portalId;
    @SerializedName("productId")
    @Expose
    private long productId;
    @SerializedName("formatId")
    @Expose
    private int formatId;
    @SerializedName("patronName")
    @Expose
    private String patronName;
    @SerializedName("patronBarcode")
    @Expose
    private String patronBarcode;
    /**
     * Dates are kept as the raw JSON strings and nothing here parses them, so callers must parse
     * them before comparing them or doing date arithmetic.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("returnDate")
    @Expose
    private String returnDate;

    /**
     * status is a bare int whose codes are not defined in this class, and a missing key reads as
     * 0.
     */
    @Expose
    @SerializedName("status")
    private int status;

    @SerializedName("dayLoaned")
    @Expose
    private int dayLoaned;
    /**
     * ledgerId is an int, unlike the long ids above, so a JSON value above 2,147,483,647 makes
     * Gson throw.
     */
    @SerializedName("ledgerId")
    @Expose
    private int ledgerId;
    @SerializedName("transId")
    @Expose
    private String transId;
    /**
     * This is a Boolean wrapper, so it is null when absent, and unboxing it in a condition such as
     * if (getCanDownload()) throws a NullPointerException.
     */
    @SerializedName("canDownload")
    @Expose
    private Boolean canDownload;
    @SerializedName("downloadUrl")
    @Expose
    private String downloadUrl;
    /**
     * Gson binds the key isFulFilled to this field through the annotation and never calls
     * getFulFilled/setFulFilled, so renaming those accessors does not affect parsing.
     */
    @SerializedName("isFulFilled")
    @Expose
    private Boolean isFulFilled;

    public long getLoanId() {
        return loanId;
    }

    public void setLoanId(long loanId) {
        this.loanId = loanId;
    }

    public long getPatronId() {
        return patronId;
    }

    public void setPatronId(long patronId) {
        this.patronId = patronId;
    }

    public long getSourcePortalId() {
        return sourcePortalId;
    }

    public void setSourcePortalId(long sourcePortalId) {
        this.sourcePortalId = sourcePortalId;
    }

    public long getPortalId() {
        return portalId;
    }

    public void setPortalId(long portalId) {
        this.portalId = portalId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getFormatId() {
        return formatId;
    }

    public void setFormatId(int formatId) {
        this.formatId = formatId;
    }

    public String getPatronName() {
        return patronName;
    }

    public void setPatronName(String patronName) {
        this.patronName = patronName;
    }

    public String getPatronBarcode() {
        return patronBarcode;
    }

    public void setPatronBarcode(String patronBarcode) {
        this.patronBarcode = patronBarcode;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public int getDayLoaned() {
        return dayLoaned;
    }

    public void setDayLoaned(int dayLoaned) {
        this.dayLoaned = dayLoaned;
    }

    public int getLedgerId() {
        return ledgerId;
    }

    public void setLedgerId(int ledgerId) {
        this.ledgerId = ledgerId;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public Boolean getCanDownload() {
        return canDownload;
    }

    public void setCanDownload(Boolean canDownload) {
        this.canDownload = canDownload;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Boolean getFulFilled() {
        return isFulFilled;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setFulFilled(Boolean fulFilled) {
        isFulFilled = fulFilled;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
