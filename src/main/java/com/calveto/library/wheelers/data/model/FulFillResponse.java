/*
 * Carries one parsed JSON reply. Gson binds each private field to the key named in its
 * @SerializedName. The class is plain, with no Realm or other persistence, and its getters and
 * setters read and write the fields directly. The fields mix boxed and primitive types: the two
 * Boolean flags stay null when their key is missing, while the int and long fields fall back to 0.
 * Dates and the download link stay raw Strings, so any parsing is left to the caller.
 */
package com.calveto.library.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson builds this through the implicit no-argument constructor, so the primitive defaults of 0
 * are in place before any key is read.
 */
public class FulFillResponse {

    @Expose
    @SerializedName("canDownload")
    private Boolean canDownload;
    @Expose
    @SerializedName("created")
    private String created;
    /**
     * As an int, a missing key leaves 0, which cannot be told apart from a real 0 in the reply.
     */
    @Expose
    @SerializedName("dayLoaned")
    private int dayLoaned;
    @Expose
    @SerializedName("downloadUrl")
    private String downloadUrl;
    @Expose
    @SerializedName("endDate")
    private String endDate;
    @Expose
    @SerializedName("formatId")
    private int formatId;
    /**
     * The JSON key isFulFilled maps here, but the accessors drop the is prefix and are named
     * getFulFilled and setFulFilled.
     */
    @Expose
    @SerializedName("isFulFilled")
    private Boolean isFulFilled;
    @Expose
    @SerializedName("ledgerId")
    private int ledgerId;
    /**
     * A long holds values up to 2^63-1. By contrast, a JSON number above 2147483647 in an int
     * field such as ledgerId makes Gson fail the whole parse.
     */
    @Expose
    @SerializedName("loanId")
    private long loanId;
    @Expose
    @SerializedName("patronBarcode")
    private String patronBarcode;
    @Expose
    @SerializedName("patronId")
    private long patronId;
    @Expose
    @SerializedName("patronName")
    private String patronName;
    @Expose
    @SerializedName("portalId")
    private long portalId;
    @Expose
    @SerializedName("productId")
    private long productId;
    @Expose
    @SerializedName("returnDate")
    private String returnDate;
    @Expose
    @SerializedName("sourcePortalId")
    private long sourcePortalId;
    @Expose
    @SerializedName("startDate")
    private String startDate;
    /**
     * This is a raw int code with no mapping in this class; it is 0 when absent.
     */
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("transId")
    private String transId;

    public Boolean getCanDownload() {
        return canDownload;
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

    public String getEndDate() {
        return endDate;
    }

    public int getFormatId() {
        return formatId;
    }

    /**
     * May return null when the key was absent, since the field is a Boolean, not a boolean.
     */
    public Boolean getFulFilled() {
        return isFulFilled;
    }

    public int getLedgerId() {
        return ledgerId;
    }

    public long getLoanId() {
        return loanId;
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

    public void setCanDownload(Boolean canDownload) {
        this.canDownload = canDownload;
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

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFormatId(int formatId) {
        this.formatId = formatId;
    }

    /**
     * Assigns the is-prefixed field; the parameter name differs, so no this qualifier is needed.
     */
    public void setFulFilled(Boolean fulFilled) {
        isFulFilled = fulFilled;
    }

    public void setLedgerId(int ledgerId) {
        this.ledgerId = ledgerId;
    }

    public void setLoanId(long loanId) {
        this.loanId = loanId;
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

    /**
     * Stores the string as given, including null, with no format check.
     */
    public void setTransId(String transId) {
        this.transId = transId;
    }
}
