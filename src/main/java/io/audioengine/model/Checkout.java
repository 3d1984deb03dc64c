/*
 * Data holder for one checkout that links an account, a consumer key and an audiobook id, with
 * dates and a loan length in minutes as its JSON key says. Its attribute constants are the keys
 * that CheckoutAdapter reads and writes.
 */
package io.audioengine.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Checkout {

    public String id;
    @SerializedName("account_id")
    public String accountId;
    @SerializedName("consumer_key")
    public String consumerId;
    @SerializedName("audiobook_id")
    public String contentId;
    @SerializedName("checkout_date")
    public Date checkoutDate;
    @SerializedName("checkin_date")
    public Date checkinDate;
    @SerializedName("expiration_date")
    public Date expirationDate;
    @SerializedName("loan_period_minutes")
    public Integer loanPeriod;

    public static final String ID_ATTR = "id";
    public static final String ACCOUNT_ID_ATTR = "account_id";
    public static final String CONSUMER_ID_ATTR = "consumer_key";
    public static final String CONTENT_ID_ATTR = "audiobook_id";
    public static final String LOAN_PERIOD_ATTR = "loan_period_minutes";
    public static final String CHECKOUT_DATE_ATTR = "checkout_date";
    public static final String CHECKIN_DATE_ATTR = "checkin_date";
    public static final String EXPIRATION_DATE_ATTR = "expiration_date";

    /**
     * Only this constructor sets loanPeriod to 0. The three-argument one leaves it null, and the
     * four-argument one stores whatever is passed.
     */
    public Checkout() {
        this.loanPeriod = 0;
    }

    public Checkout(String accountId, String consumerId, String contentId) {
        this.accountId = accountId;
        this.consumerId = consumerId;
        this.contentId = contentId;
    }

    public Checkout(String accountId, String consumerId, String contentId, Integer loanPeriod) {
        this.accountId = accountId;
        this.consumerId = consumerId;
        this.contentId = contentId;
        this.loanPeriod = loanPeriod;
    }
}
