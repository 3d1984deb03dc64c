/*
 * Holds one loan record as it arrives in JSON and as it is stored in Realm. Each field is bound to
 * a JSON key of the same name through @SerializedName, and the class extends RealmObject so that
 * an instance can be kept as a Realm row. It only carries data: every getter and setter reads or
 * writes its own field and nothing else. Identifiers, dates and the download link are kept exactly
 * as delivered, with the dates left as text for callers to parse.
 */
package com.calveto.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Realm needs a public no-argument constructor, and the implicit one serves that purpose. Gson
 * also uses it, so any key missing from the JSON leaves its field at the Java default of 0, false
 * or null.
 */
public class LoanStatusItem extends RealmObject {
    /**
     * Decoding into this int fails with a Gson syntax error if the JSON number is fractional or
     * outside the int range, for example 3000000000.
     */
    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("loanId")
    private int loanId;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("externalItemId")
    private String externalItemId;

    /**
     * The patron, portal and product ids are long, so values beyond the int range decode here
     * without error.
     */
    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("patronId")
    private long patronId;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("sourcePortalId")
    private long sourcePortalId;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("portalId")
    private long portalId;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("productId")
    private long productId;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("formatId")
    private int formatId;

    /**
     * String fields such as this one are nullable in the Realm schema, while primitive fields
     * always hold a value, so null can mean "absent" only for the text fields.
     */
    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("ebookSpecId")
    private String ebookSpecId;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("patronName")
    private String patronName;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("patronBarcode")
    private String patronBarcode;

    /**
     * The created, start, end and return dates are plain strings and are neither parsed nor
     * checked here. Comparing two of them as strings orders them correctly only if their format
     * sorts chronologically.
     */
    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("created")
    private String created;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("startDate")
    private String startDate;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("endDate")
    private String endDate;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("returnDate")
    private String returnDate;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("dayLoaned")
    private int dayLoaned;

    /**
     * The fee is a whole number, so a fractional amount in the JSON fails to decode into this int.
     */
    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("fee")
    private int fee;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("ledgerId")
    private int ledgerId;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("transId")
    private String transId;

    /**
     * Booleans default to false when the key is absent, so a missing canDownload reads as not
     * downloadable.
     */
    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("canDownload")
    private boolean canDownload;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("byPassDrm")
    private boolean byPassDrm;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("downloadUrl")
    private String downloadUrl;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("isFulFilled")
    private boolean isFulFilled;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("copyType")
    private int copyType;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("notifyEmail")
    private String notifyEmail;

    @SuppressWarnings("FieldCanBeLocal")
    @Expose
    @SerializedName("status")
    private int status;

    /**
     * Static constants are neither persisted by Realm nor serialized by Gson, which skips static
     * fields by default. Nothing in this class checks status against them, so status can hold any
     * int the JSON carries.
     */
    public static final int BORROWED = 1;
    public static final int RESERVED = 2;

    public int getLoanId() {
        return loanId;
    }

    public void setLoanId(int loanId) {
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

    public String getEbookSpecId() {
        return ebookSpecId;
    }

    public void setEbookSpecId(String ebookSpecId) {
        this.ebookSpecId = ebookSpecId;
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

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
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

    public boolean isCanDownload() {
        return canDownload;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public boolean isByPassDrm() {
        return byPassDrm;
    }

    public void setByPassDrm(boolean byPassDrm) {
        this.byPassDrm = byPassDrm;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isFulFilled() {
        return isFulFilled;
    }

    public void setFulFilled(boolean fulFilled) {
        isFulFilled = fulFilled;
    }

    public int getCopyType() {
        return copyType;
    }

    public void setCopyType(int copyType) {
        this.copyType = copyType;
    }

    public String getNotifyEmail() {
        return notifyEmail;
    }

    public void setNotifyEmail(String notifyEmail) {
        this.notifyEmail = notifyEmail;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExternalItemId(String externalItemId) {
        this.externalItemId = externalItemId;
    }

    public String getExternalItemId() {
        return externalItemId;
    }
}
