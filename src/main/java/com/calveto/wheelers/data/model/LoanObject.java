/*
 * Gathers the values for a loan request: portal, patron and product ids, a format id, an IP
 * address, a source, loan days, an external item id and a notification email. It has no
 * serialisation annotations, so a Gson serialiser writes the field names themselves as the JSON
 * keys.
 */
package com.calveto.wheelers.data.model;

public class LoanObject {

    private long portalId;
    private long patronId;
    private long productId;
    /**
     * Format, IP address and source start at the defaults declared below. Those are compile-time
     * constants, so referring to them before their declaration is legal.
     */
    private int formatId = DEFAULT_FORMAT_ID;
    private String ipAddress = DEFAULT_IP_ADDRESS;
    private String source = DEFAULT_SOURCE;
    /**
     * daysLoan is not initialised from DEFAULT_DAYS_LOAN, so it stays 0 until setDaysLoan is
     * called.
     */
    private int daysLoan;
    private String externalItemId;
    private String notifiedEmail;

    public static final int DEFAULT_FORMAT_ID = 4;
    public static final String DEFAULT_IP_ADDRESS = "string";
    public static final String DEFAULT_SOURCE = "mob";
    public static final int DEFAULT_DAYS_LOAN = 10;

    public LoanObject() {
    }

    /**
     * Copies only the product id and external item id from the audiobook, which must be non-null
     * because its getters are called. The portal and patron ids stay 0 and daysLoan stays 0 until
     * set.
     */
    public LoanObject(AudioBookDetail audioBook) {
        this.productId = audioBook.getProductId();
        this.externalItemId = audioBook.getExternalItemId();
    }

    public long getPortalId() {
        return portalId;
    }

    public void setPortalId(long portalId) {
        this.portalId = portalId;
    }

    public long getPatronId() {
        return patronId;
    }

    public void setPatronId(long patronId) {
        this.patronId = patronId;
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

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getDaysLoan() {
        return daysLoan;
    }

    public void setDaysLoan(int daysLoan) {
        this.daysLoan = daysLoan;
    }

    public String getExternalItemId() {
        return externalItemId;
    }

    public void setExternalItemId(String externalItemId) {
        this.externalItemId = externalItemId;
    }

    public String getNotifiedEmail() {
        return notifiedEmail;
    }

    public void setNotifiedEmail(String notifiedEmail) {
        this.notifiedEmail = notifiedEmail;
    }
}
