/*
 * Availability and loan state of one audiobook title as Gson maps it from JSON, kept as a Realm
 * object. Scalar fields go through realmGet$/realmSet$ pairs, several wrapped by public accessors
 * typed Integer or Boolean over primitive storage, while copiesInfo is read and written directly
 * with no Realm pair. loanStatus holds one of the int codes declared at the top, and the
 * no-argument constructor starts it at NONE. Per-copy-type breakdowns live in the nested
 * CopiesInfo list.
 */
package com.calveto.wheelers.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.AudioBookCopyStatusRealmProxyInterface;
import io.realm.RealmObject;

import java.util.List;

public class AudioBookCopyStatus extends RealmObject implements AudioBookCopyStatusRealmProxyInterface {
  /**
   * Codes stored in loanStatus, numbered 0 to 10; NONE is 0, the same as the int default, so an
   * instance whose JSON has no loanStatus key still reads NONE.
   */
  public static final int NONE = 0;
  public static final int LOANABLE = 1;
  public static final int HOLDABLE = 2;
  public static final int ACTIVE_LOAN = 3;
  public static final int ACTIVE_RESERVE = 4;
  public static final int PatronUnderAge = 5;
  public static final int PatronUnderYL = 6;
  public static final int LoanLimitPatron = 7;
  public static final int LoanLimitPortal = 8;
  public static final int LoanLimitTitle = 9;
  public static final int HoldLimitTitle = 10;

  /**
   * Defaults to null, so getCopiesInfo returns null rather than an empty list when the JSON has no
   * copiesInfo key or the list was never set.
   */
  @Expose
  @SerializedName("copiesInfo")
  private List<CopiesInfo> copiesInfo = null;
  @Expose
  @SerializedName("loans")
  private int loans;
  @Expose
  @SerializedName("holds")
  private int holds;
  @Expose
  @SerializedName("totalCopies")
  private int totalCopies;
  @Expose
  @SerializedName("portalId")
  private int portalId;
  @Expose
  @SerializedName("productId")
  private int productId;
  @Expose
  @SerializedName("formatId")
  private int formatId;
  @Expose
  @SerializedName("isDisabled")
  private boolean isDisabled;
  @Expose
  @SerializedName("minAge")
  private int minAge;
  @Expose
  @SerializedName("minYL")
  private int minYL;
  @Expose
  @SerializedName("availableCopies")
  private int availableCopies;
  @Expose
  @SerializedName("loanStatus")
  private int loanStatus;
  @Expose
  @SerializedName("maxLoanDurationInDays")
  private int maxLoanDurationInDays;
  @Expose
  @SerializedName("maxHoldDurationInDays")
  private int maxHoldDurationInDays;
  @Expose
  @SerializedName("sourcePortalId")
  private int sourcePortalId;
  @Expose
  @SerializedName("consortiumId")
  private int consortiumId;

  /**
   * Gson uses a no-argument constructor when the class has one, so deserialized objects also start
   * with loanStatus NONE before the JSON values are applied.
   */
  public AudioBookCopyStatus() {
    realmSet$loanStatus(NONE); // No Loan status by default;
  }

  /**
   * loans, holds and totalCopies use int in both getter and setter, unlike the boxed accessors
   * further down.
   */
  public int getLoans() {
    return realmGet$loans();
  }

  public void setLoans(int loans) {
    realmSet$loans(loans);
  }

  public int getHolds() {
    return realmGet$holds();
  }

  public void setHolds(int holds) {
    realmSet$holds(holds);
  }

  public int getTotalCopies() {
    return realmGet$totalCopies();
  }

  public void setTotalCopies(int totalCopies) {
    realmSet$totalCopies(totalCopies);
  }

  /**
   * Boxes the stored int, so the result is never null; a missing JSON key reads as 0 here, not
   * null.
   */
  public Integer getPortalId() {
    return realmGet$portalId();
  }

  /**
   * The argument is unboxed to int, so passing null throws NullPointerException; the same holds
   * for every Integer and Boolean setter in this class.
   */
  public void setPortalId(Integer portalId) {
    realmSet$portalId(portalId);
  }

  public Integer getProductId() {
    return realmGet$productId();
  }

  public void setProductId(Integer productId) {
    realmSet$productId(productId);
  }

  public Integer getFormatId() {
    return realmGet$formatId();
  }

  public void setFormatId(Integer formatId) {
    realmSet$formatId(formatId);
  }

  /**
   * Autoboxes the stored boolean, so it returns false, never null, when isDisabled was absent from
   * the JSON.
   */
  public Boolean getIsDisabled() {
    return realmGet$isDisabled();
  }

  public void setIsDisabled(Boolean isDisabled) {
    realmSet$isDisabled(isDisabled);
  }

  public Integer getMinAge() {
    return realmGet$minAge();
  }

  public void setMinAge(Integer minAge) {
    realmSet$minAge(minAge);
  }

  public Integer getMinYL() {
    return realmGet$minYL();
  }

  public void setMinYL(Integer minYL) {
    realmSet$minYL(minYL);
  }

  /**
   * availableCopies has this getter but no public setter; its value comes from JSON or from
   * realmSet$availableCopies.
   */
  public Integer getAvailableCopies() {
    return realmGet$availableCopies();
  }

  /**
   * Returns the same holds value as getHolds, not a sum over the holdCopies of the copiesInfo
   * entries.
   */
  public int getHoldCopies() {
    return realmGet$holds();
  }

  public Integer getSourcePortalId() {
    return realmGet$sourcePortalId();
  }

  public void setSourcePortalId(Integer sourcePortalId) {
    realmSet$sourcePortalId(sourcePortalId);
  }

  public Integer getConsortiumId() {
    return realmGet$consortiumId();
  }

  public void setConsortiumId(Integer consortiumId) {
    realmSet$consortiumId(consortiumId);
  }

  /**
   * Returns the stored list itself, so changes made through it show up in this object; the setter
   * likewise keeps the caller's list.
   */
  public List<CopiesInfo> getCopiesInfo() {
    return copiesInfo;
  }

  public void setCopiesInfo(List<CopiesInfo> copiesInfo) {
    this.copiesInfo = copiesInfo;
  }

  /**
   * Holds one of the code constants above; the setter does not check the range, so any int is
   * stored as given.
   */
  public int getLoanStatus() {
    return realmGet$loanStatus();
  }

  public void setLoanStatus(int loanStatus) {
    realmSet$loanStatus(loanStatus);
  }

  /**
   * Durations are plain ints from the JSON keys maxLoanDurationInDays and maxHoldDurationInDays,
   * with no unit conversion here.
   */
  public int getMaxLoanDurationInDays() {
    return realmGet$maxLoanDurationInDays();
  }

  public void setMaxLoanDurationInDays(int maxLoanDurationInDays) {
    realmSet$maxLoanDurationInDays(maxLoanDurationInDays);
  }

  public int getMaxHoldDurationInDays() {
    return realmGet$maxHoldDurationInDays();
  }

  public void setMaxHoldDurationInDays(int maxHoldDurationInDays) {
    realmSet$maxHoldDurationInDays(maxHoldDurationInDays);
  }

  /**
   * Per-copy-type counts from the copiesInfo array; a plain Gson-mapped class outside Realm with
   * Integer fields, so each is null when its key is absent, and callers unboxing them must check
   * for null first.
   */
  public static class CopiesInfo {

    @SerializedName("copyType")
    @Expose
    private Integer copyType;
    @SerializedName("copies")
    @Expose
    private Integer copies;
    @SerializedName("outCopies")
    @Expose
    private Integer outCopies;
    @SerializedName("holdCopies")
    @Expose
    private Integer holdCopies;
    @SerializedName("consortiumId")
    @Expose
    private Integer consortiumId;
    @SerializedName("sourcePortalId")
    @Expose
    private Integer sourcePortalId;
    /**
     * Kept as the raw JSON string; no date parsing is done here.
     */
    @SerializedName("lastAddedOn")
    @Expose
    private String lastAddedOn;

    /**
     * @return The copyType
     */
    public Integer getCopyType() {
      return copyType;
    }

    /**
     * @param copyType The copyType
     */
    public void setCopyType(Integer copyType) {
      this.copyType = copyType;
    }

    /**
     * @return The copies
     */
    public Integer getCopies() {
      return copies;
    }

    /**
     * @param copies The copies
     */
    public void setCopies(Integer copies) {
      this.copies = copies;
    }

    /**
     * @return The outCopies
     */
    public Integer getOutCopies() {
      return outCopies;
    }

    /**
     * @param outCopies The outCopies
     */
    public void setOutCopies(Integer outCopies) {
      this.outCopies = outCopies;
    }

    /**
     * @return The holdCopies
     */
    public Integer getHoldCopies() {
      return holdCopies;
    }

    /**
     * @param holdCopies The holdCopies
     */
    public void setHoldCopies(Integer holdCopies) {
      this.holdCopies = holdCopies;
    }

    /**
     * @return The consortiumId
     */
    public Integer getConsortiumId() {
      return consortiumId;
    }

    /**
     * @param consortiumId The consortiumId
     */
    public void setConsortiumId(Integer consortiumId) {
      this.consortiumId = consortiumId;
    }

    /**
     * @return The sourcePortalId
     */
    public Integer getSourcePortalId() {
      return sourcePortalId;
    }

    /**
     * @param sourcePortalId The sourcePortalId
     */
    public void setSourcePortalId(Integer sourcePortalId) {
      this.sourcePortalId = sourcePortalId;
    }

    /**
     * @return The lastAddedOn
     */
    public String getLastAddedOn() {
      return lastAddedOn;
    }

    /**
     * @param lastAddedOn The lastAddedOn
     */
    public void setLastAddedOn(String lastAddedOn) {
      this.lastAddedOn = lastAddedOn;
    }

  }

  /**
   * The realmGet$/realmSet$ pairs from here down are the only code that touches the stored scalar
   * fields; the public accessors call them so a Realm proxy subclass overriding them takes over
   * storage.
   */
  @Override public int realmGet$availableCopies() { return availableCopies; }

  @Override public int realmGet$consortiumId() {
    return consortiumId;
  }

  @Override public int realmGet$formatId() {
    return formatId;
  }

  @Override public int realmGet$holds() {
    return holds;
  }

  @Override public boolean realmGet$isDisabled() {
    return isDisabled;
  }

  @Override public int realmGet$loanStatus() {
    return loanStatus;
  }

  @Override public int realmGet$loans() {
    return loans;
  }

  @Override public int realmGet$maxHoldDurationInDays() {
    return maxHoldDurationInDays;
  }

  @Override public int realmGet$maxLoanDurationInDays() {
    return maxLoanDurationInDays;
  }

  @Override public int realmGet$minAge() {
    return minAge;
  }

  @Override public int realmGet$minYL() {
    return minYL;
  }

  @Override public int realmGet$portalId() {
    return portalId;
  }

  @Override public int realmGet$productId() {
    return productId;
  }

  @Override public int realmGet$sourcePortalId() {
    return sourcePortalId;
  }

  @Override public int realmGet$totalCopies() {
    return totalCopies;
  }

  @Override public void realmSet$availableCopies(int value) {
    availableCopies = value;
  }

  @Override public void realmSet$consortiumId(int value) {
    consortiumId = value;
  }

  @Override public void realmSet$formatId(int value) {
    formatId = value;
  }

  @Override public void realmSet$holds(int value) {
    holds = value;
  }

  @Override public void realmSet$isDisabled(boolean value) {
    isDisabled = value;
  }

  /**
   * Stores any int without checking it against the NONE through HoldLimitTitle codes.
   */
  @Override public void realmSet$loanStatus(int value) {
    loanStatus = value;
  }

  @Override public void realmSet$loans(int value) {
    loans = value;
  }

  @Override public void realmSet$maxHoldDurationInDays(int value) {
    maxHoldDurationInDays = value;
  }

  @Override public void realmSet$maxLoanDurationInDays(int value) {
    maxLoanDurationInDays = value;
  }

  @Override public void realmSet$minAge(int value) {
    minAge = value;
  }

  @Override public void realmSet$minYL(int value) {
    minYL = value;
  }

  @Override public void realmSet$portalId(int value) {
    portalId = value;
  }

  @Override public void realmSet$productId(int value) {
    productId = value;
  }

  @Override public void realmSet$sourcePortalId(int value) {
    sourcePortalId = value;
  }

  @Override public void realmSet$totalCopies(int value) {
    totalCopies = value;
  }
}
