/*
 * Getter and setter pairs for one stored loan entry: loan, product, portal, patron and ledger ids,
 * status and fulfilment flags, patron contact details, download URL, format and copy type, fee and
 * dates.
 */
package io.realm;

public interface LoanStatusItemRealmProxyInterface {
    public int realmGet$loanId();
    public void realmSet$loanId(int value);
    /**
     * Product, portal, patron and source-portal ids are longs; loan and ledger ids are ints.
     */
    public long realmGet$productId();
    public void realmSet$productId(long value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public boolean realmGet$isFulFilled();
    public void realmSet$isFulFilled(boolean value);
    public String realmGet$transId();
    public void realmSet$transId(String value);
    /**
     * Start, end, return and created dates are kept as strings, so ordering or comparing them
     * needs parsing first.
     */
    public String realmGet$startDate();
    public void realmSet$startDate(String value);
    public String realmGet$endDate();
    public void realmSet$endDate(String value);
    public String realmGet$returnDate();
    public void realmSet$returnDate(String value);
    public long realmGet$portalId();
    public void realmSet$portalId(long value);
    public long realmGet$patronId();
    public void realmSet$patronId(long value);
    public String realmGet$patronBarcode();
    public void realmSet$patronBarcode(String value);
    public String realmGet$patronName();
    public void realmSet$patronName(String value);
    public String realmGet$notifyEmail();
    public void realmSet$notifyEmail(String value);
    public int realmGet$ledgerId();
    public void realmSet$ledgerId(int value);
    public String realmGet$downloadUrl();
    public void realmSet$downloadUrl(String value);
    public int realmGet$dayLoaned();
    public void realmSet$dayLoaned(int value);
    public boolean realmGet$byPassDrm();
    public void realmSet$byPassDrm(boolean value);
    public int realmGet$copyType();
    public void realmSet$copyType(int value);
    public int realmGet$formatId();
    public void realmSet$formatId(int value);
    public long realmGet$sourcePortalId();
    public void realmSet$sourcePortalId(long value);
    /**
     * ebookSpecId is a String here, while AudioBookDetailRealmProxyInterface stores it as an int.
     */
    public String realmGet$ebookSpecId();
    public void realmSet$ebookSpecId(String value);
    /**
     * The fee is a primitive int, so it defaults to 0 and cannot be null.
     */
    public int realmGet$fee();
    public void realmSet$fee(int value);
    public String realmGet$created();
    public void realmSet$created(String value);
    public String realmGet$externalItemId();
    public void realmSet$externalItemId(String value);
    public boolean realmGet$canDownload();
    public void realmSet$canDownload(boolean value);
}
