/*
 * Getter and setter pairs through which Realm reads and writes a title's copy counts (total,
 * available, loans, holds), its portal, consortium, product, format and source-portal ids, and its
 * age, loan and hold limits.
 */
package io.realm;

/**
 * Every field is a primitive int or boolean, so none can hold null; a value never set reads back
 * as 0 or false.
 */
public interface AudioBookCopyStatusRealmProxyInterface {
    public int realmGet$availableCopies();
    public void realmSet$availableCopies(int value);
    public int realmGet$consortiumId();
    public void realmSet$consortiumId(int value);
    public int realmGet$holds();
    public void realmSet$holds(int value);
    public boolean realmGet$isDisabled();
    public void realmSet$isDisabled(boolean value);
    public int realmGet$portalId();
    public void realmSet$portalId(int value);
    public int realmGet$loanStatus();
    public void realmSet$loanStatus(int value);
    public int realmGet$loans();
    public void realmSet$loans(int value);
    public int realmGet$minAge();
    public void realmSet$minAge(int value);
    public int realmGet$minYL();
    public void realmSet$minYL(int value);
    public int realmGet$productId();
    public void realmSet$productId(int value);
    public int realmGet$totalCopies();
    public void realmSet$totalCopies(int value);
    public int realmGet$formatId();
    public void realmSet$formatId(int value);
    public int realmGet$sourcePortalId();
    public void realmSet$sourcePortalId(int value);
    /**
     * Loan and hold limits are whole numbers of days.
     */
    public int realmGet$maxLoanDurationInDays();
    public void realmSet$maxLoanDurationInDays(int value);
    public int realmGet$maxHoldDurationInDays();
    public void realmSet$maxHoldDurationInDays(int value);
}
