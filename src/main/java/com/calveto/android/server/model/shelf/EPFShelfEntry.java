/*
 * One book loan on a patron's shelf. Gson fills it from JSON through @SerializedName, and ORMLite
 * stores it as a row through @DatabaseField, using the column constants at the end of the class.
 * Dates stay as strings until getDayLoaned, getStartDateTime or getEndDateTime parses them.
 * formatId (1 ebook, 2 pdf, 4 audiobook) picks the path used by the read, title and deep links,
 * and status marks expiring or reserved loans. compareTo sorts the most recently read entry first,
 * then by title. createNotificationStamp joins loan fields into one string, which can be stored
 * through setNotificationStamp.
 */
package com.calveto.android.server.model.shelf;

import com.calveto.library.wheelers.data.model.Author;
import com.calveto.wheelers.db.ORMLiteObject.SerializedList;
import com.calveto.wheelers.util.StringUtil;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.Date;

/**
 * EPlatform Shelf data structure.
 */
public class EPFShelfEntry implements Comparable<EPFShelfEntry>, Serializable {

    private static final long serialVersionUID = -8525132834488883292L;

    /**
     * ORMLite assigns this value on insert, so a new entry holds 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @SerializedName("productId")
    @DatabaseField(columnName = COLUMN_PRODUCT_ID)
    private String productId;

    @SerializedName("title")
    @DatabaseField(columnName = COLUMN_TITLE)
    private String title;

    /**
     * The whole author list is stored as one column of Java-serialized bytes, not as a separate
     * table. DataType.SERIALIZABLE requires the field's type to be Serializable.
     */
    @SerializedName("authors")
    @DatabaseField(columnName = COLUMN_AUTHOR, dataType = DataType.SERIALIZABLE)
    private SerializedList<Author> authors;

    @DatabaseField(columnName = COLUMN_DURATION, dataType = DataType.SERIALIZABLE)
    private String duration;

    @SerializedName("imageUrl")
    @DatabaseField(columnName = COLUMN_COVER)
    private String cover;

    @SerializedName("loanId")
    @DatabaseField(columnName = COLUMN_LOAN_ID)
    private Integer loanId;

    @DatabaseField(columnName = COLUMN_PATRON_ID)
    private long patronId;

    @SerializedName("portalId")
    @DatabaseField(columnName = COLUMN_PORTAL_ID)
    private long portalId;

    // 1: ebook, 2: pdf, 4: audiobook
    @SerializedName("formatId")
    @DatabaseField(columnName = COLUMN_FORMAT_ID)
    private int formatId;

    @SerializedName("endDate")
    @DatabaseField(columnName = COLUMN_END_DATE)
    private String endDate;

    /**
     * Filled by Gson and stored by ORMLite. However, getDayLoaned does not read this field; it
     * computes the value from the two date strings.
     */
    @SerializedName("dayLoaned")
    @DatabaseField(columnName = COLUMN_DAY_LOANED)
    private int dayLoaned;

    @SerializedName("startDate")
    @DatabaseField(columnName = COLUMN_START_DATE)
    private String startDate;

    @DatabaseField(columnName = COLUMN_TRANS_ID)
    private String transId;

    /**
     * Zero until setLastReadDate is called. compareTo sorts on this value.
     */
    @DatabaseField(columnName = COLUMN_LAST_READ_DATE)
    private long mLastReadDate;

    @DatabaseField(columnName = COLUMN_PORTAL_URL)
    private String portalUrl;

    @SerializedName("isbN13")
    @DatabaseField(columnName = COLUMN_ISBN13)
    private String isbN13;

    @SerializedName("externalItemId")
    @DatabaseField(columnName = COLUMN_EXTERNAL_ITEM_ID)
    private String externalItemId;

    @SerializedName("status")
    @DatabaseField(columnName = COLUMN_STATUS)
    private int status;

    /**
     * Only stored and returned here. createNotificationStamp builds a fresh value but does not
     * assign it to this field.
     */
    @DatabaseField(columnName = COLUMN_NOTIFICATION_STAMP)
    private String notificationStamp;


    /**
     * Constructor
     */
    public EPFShelfEntry() {
    }

    /**
     * Getter
     *
     * @return product Id
     */
    public String getProductId() {
        return productId;
    }

    /**
     * Setter
     *
     * @param productId product Id
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Getter
     *
     * @return Book Author
     */
    public Collection<Author> getAuthor() {
        return authors;
    }

    /**
     * Getter
     *
     * @return Book Title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Setter
     *
     * @param title book title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Getter
     *
     * @return Book Duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     * Getter
     *
     * @return Book cover
     */
    public String getCover() {
        return cover;
    }

    /**
     * Setter
     *
     * @param cover url
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Getter
     *
     * @return loan Id
     */
    public Integer getLoanId() {
        return loanId;
    }

    /**
     * Setter
     *
     * @param loanId loan Id
     */
    public void setLoanId(Integer loanId) {
        this.loanId = loanId;
    }

    /**
     * Getter
     *
     * @return patron Id
     */
    public long getPatronId() {
        return patronId;
    }

    /**
     * Setter
     *
     * @param patronId patron Id
     */
    public void setPatronId(long patronId) {
        this.patronId = patronId;
    }

    /**
     * Getter
     *
     * @return portal Id
     */
    public long getPortalId() {
        return portalId;
    }

    /**
     * Setter
     *
     * @param portalId portal Id
     */
    public void setPortalId(long portalId) {
        this.portalId = portalId;
    }

    /**
     * Getter
     *
     * @return format Id
     */
    public int getFormatId() {
        return formatId;
    }

    /**
     * Setter
     *
     * @param formatId format Id
     */
    public void setFormatId(int formatId) {
        this.formatId = formatId;
    }

    /**
     * Getter
     *
     * @return end date
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * Setter
     *
     * @param endDate end date
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }


    /**
     * Both date strings must parse to a Date, because each result is used without a null check.
     * The method subtracts the start from the end in milliseconds and divides by one day. The
     * division truncates toward zero, so an end 14.5 days after the start gives 14.
     */
    public int getDayLoaned() {
        long dayLoaned = 0;
        Date endDateObj = StringUtil.dateFromString(endDate);
        Date startDateObj = StringUtil.dateFromString(startDate);

        // 24L * 3600L * 1000L is 86,400,000 milliseconds. Doing the arithmetic in long keeps the
        // millisecond difference from overflowing int.
        dayLoaned = (endDateObj.getTime() - startDateObj.getTime()) / (24L * 3600L * 1000L);

        return (int) dayLoaned;
    }

    /**
     * Getter
     *
     * @return transId
     */
    public String getTransId() {
        return transId;
    }

    /**
     * Setter
     *
     * @param transId a TransId
     */
    public void setTransId(String transId) {
        this.transId = transId;
    }

    public long getLastReadDate() {
        return mLastReadDate;
    }

    /**
     * Boxes the value to a Long so compareTo can use Long.compareTo.
     */
    public Long getLastReadDateObject() {
        return mLastReadDate;
    }

    public void setLastReadDate(long lastReadDate) {
        this.mLastReadDate = lastReadDate;
    }

    /**
     * check if this ePF book type is audiobook or not
     *
     * @return audiobook result
     */
    public boolean isAudioBook() {
        return formatId == 4;
    }

    public boolean isPdf() {
        return formatId == 2;
    }

    public boolean isEBook() {
        return formatId == 1;
    }

    /**
     * When last-read times are equal, titles are compared in ascending order. Otherwise the call
     * is reversed, another against this, which gives descending time. For example, if this entry
     * is 2000 and another is 1000, Long(1000).compareTo(2000) is negative, so this entry sorts
     * first.
     */
    @Override
    public int compareTo(EPFShelfEntry another) {
        if (getLastReadDate() == another.getLastReadDate())
            return getTitle().compareTo(another.getTitle());
        return another.getLastReadDateObject().compareTo(getLastReadDateObject());
    }

    /**
     * Getter
     *
     * @return Book/Portal url
     */
    public String getPortalUrl() {
        return portalUrl;
    }

    /**
     * Setter
     *
     * @param portalUrl Set the portal url
     */
    public void setPortalUrl(String portalUrl) {
        this.portalUrl = portalUrl;
    }

    public String getAttribution() {
        StringBuilder attrString = new StringBuilder();

        // A null author list produces an empty string.
        if (authors != null) {
            int count = 0;
            int max = authors.size();

            // Each author adds its title, a space and its full name. ", " goes between authors but
            // not after the last one, because count is compared to max - 1: two authors give "T1
            // N1, T2 N2".
            for (Author author : authors) {
                attrString.append(author.getTitle());
                attrString.append(" ");
                attrString.append(author.getFullName());

                if (count < max - 1) {
                    attrString.append(", ");
                }

                count++;
            }
        }

        return attrString.toString();
    }

    /**
     * Generate read link from portal url and isbn13
     *
     * @return read link
     */
    public String getReadLink() {
        // Only formatId 1 gets the epub read path. Every other value, including 4 for audiobooks,
        // falls through to "/pdf/read". With portal URL P and ISBN I, an ebook gives P +
        // "/title/I/epub/read".
        if (formatId == 1) {
            return portalUrl + "/title/" + isbN13 + "/epub/read";
        }

        return portalUrl + "/title/" + isbN13 + "/pdf/read";
    }

    private String getTitlePath(){
        // The format segment is epub for 1, mp3 for 4, and pdf for any other value, including 2.
        String format = isEBook() ? "epub" : isAudioBook() ? "mp3" : "pdf";
        return "/title/" + isbN13 + "/" + format;
    }

    public String getTitleLink() {
        return portalUrl + getTitlePath();
    }

    public String getTitleDeepLink() {
        String portalDomain = portalUrl.replace("https://", "");
        String system = portalDomain.split("\\.")[0];
        portalDomain = portalDomain.replace(system, "");
        return "https://sys" + portalDomain + "/golink/" + system + getTitlePath();
    }

    /**
     * Generate listen link from portal url and isbn13
     *
     * @return listen link
     */
    public String getListenLink() {
        // Always uses the mp3 path, whatever formatId holds.
        return portalUrl + "/title/" + isbN13 + "/mp3";
    }

    /**
     * Getter
     *
     * @return isbn13
     */
    public String getIsbN13() {
        return isbN13;
    }

    /**
     * Setter
     *
     * @param isbN13 isbn13
     */
    public void setIsbN13(String isbN13) {
        this.isbN13 = isbN13;
    }

    /**
     * update a few key entries in this item
     *
     * @param item new item to update from
     */
    public void mapData(EPFShelfEntry item) {
        // Copies only the patron id, portal id, loan id and end date. Every other field, including
        // id, startDate and status, keeps its current value.
        this.patronId = item.patronId;
        this.portalId = item.portalId;
        this.loanId = item.loanId;
        this.endDate = item.endDate;
    }

    public String getExternalItemId() {
        return externalItemId;
    }

    public void setExternalItemId(String externalItemId) {
        this.externalItemId = externalItemId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * loanId must not be null, because toString is called on it. The parts are joined with no
     * separator, and null dates appear as "null". For example, loan 12, format 1, status 0, start
     * S and end E give "1210SE".
     */
    public String createNotificationStamp() {
        StringBuilder stamp = new StringBuilder();

        stamp.append(loanId.toString());
        stamp.append(formatId);
        stamp.append(status);
        stamp.append(startDate);
        stamp.append(endDate);

        return stamp.toString();
    }

    public String getNotificationStamp() {
        return notificationStamp;
    }

    public void setNotificationStamp(String notificationStamp) {
        this.notificationStamp = notificationStamp;
    }

    public ZonedDateTime getStartDateTime() {
        // The string must be in ISO zoned form, with an offset and an optional bracketed zone id.
        // Anything else makes parse throw DateTimeParseException, and a null string throws
        // NullPointerException.
        return ZonedDateTime.parse(startDate, DateTimeFormatter.ISO_ZONED_DATE_TIME);
    }

    public ZonedDateTime getEndDateTime() {
        return ZonedDateTime.parse(endDate, DateTimeFormatter.ISO_ZONED_DATE_TIME);
    }

    /**
     * Status 1 means expiring and 2 means reserved, and both checks return a boxed Boolean. Any
     * other status makes both return false.
     */
    public Boolean isExpiryLoan() {
        return status == 1;
    }

    public Boolean isReservedLoan() {
        return status == 2;
    }

    public static final String TABLE_NAME = "epfshelfentry";

    public static final String COLUMN_PRODUCT_ID = "book_id";
    public static final String COLUMN_TITLE = "book_title";
    public static final String COLUMN_AUTHOR = "book_authors";

    public static final String COLUMN_ISBN13 = "isbN13";

    public static final String COLUMN_COVER = "book_cover";
    public static final String COLUMN_DURATION = "book_duration";
    public static final String COLUMN_LOAN_ID = "book_loan_id";
    public static final String COLUMN_PATRON_ID = "patron_id";
    public static final String COLUMN_PORTAL_ID = "portal_id";
    public static final String COLUMN_PORTAL_URL = "portal_url";
    /**
     * This string is the stored column name. It must stay exactly as written, or rows already
     * saved can no longer be read.
     */
    public static final String COLUMN_FORMAT_ID = "foramt_id"; // 1: ebook, 2: pdf, 4: audiobook
    public static final String COLUMN_END_DATE = "end_date";
    public static final String COLUMN_DAY_LOANED = "day_loaned";
    public static final String COLUMN_START_DATE = "start_date";
    public static final String COLUMN_TRANS_ID = "trans_id";
    public static final String COLUMN_LAST_READ_DATE = "book_last_read_date";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_NOTIFICATION_STAMP = "notification_stamp";

    public static final String COLUMN_EXTERNAL_ITEM_ID = "external_item_id";
}
