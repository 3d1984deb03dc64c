/*
 * Getter and setter pairs through which Realm reads and writes a book's catalogue details: ids,
 * title, description, language, publisher, prices, image and sample URLs, age range and flags. Two
 * fields point to other Realm objects: FindAway and Duration.
 */
package io.realm;

import com.calveto.wheelers.data.model.Duration;
import com.calveto.wheelers.data.model.FindAway;

/**
 * Primitive fields (int, long, boolean) cannot be null, while the boxed Boolean and Double fields
 * can, so an unset price or flag stays distinguishable from false or zero.
 */
public interface AudioBookDetailRealmProxyInterface {
    public int realmGet$ebookFormatId();
    public void realmSet$ebookFormatId(int value);
    public int realmGet$ebookSpecId();
    public void realmSet$ebookSpecId(int value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$isoCurrencyCode();
    public void realmSet$isoCurrencyCode(String value);
    public int realmGet$publisherId();
    public void realmSet$publisherId(int value);
    public String realmGet$size();
    public void realmSet$size(String value);
    public String realmGet$isbN13();
    public void realmSet$isbN13(String value);
    /**
     * Dates such as activeDate and publicationDate are kept as raw strings, not Date, so no
     * parsing happens when they are stored.
     */
    public String realmGet$activeDate();
    public void realmSet$activeDate(String value);
    /**
     * A link to a separate FindAway object, not an embedded copy; setting it stores a reference.
     */
    public FindAway realmGet$findAway();
    public void realmSet$findAway(FindAway value);
    public int realmGet$ageMax();
    public void realmSet$ageMax(int value);
    public boolean realmGet$abridgement();
    public void realmSet$abridgement(boolean value);
    public String realmGet$externalItemId();
    public void realmSet$externalItemId(String value);
    public Boolean realmGet$isDrmFree();
    public void realmSet$isDrmFree(Boolean value);
    public Boolean realmGet$isEnabled();
    public void realmSet$isEnabled(Boolean value);
    /**
     * A link to a Duration object, which holds its own day count and start and end dates.
     */
    public Duration realmGet$duration();
    public void realmSet$duration(Duration value);
    public int realmGet$ageMin();
    public void realmSet$ageMin(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public Double realmGet$publisherPrice();
    public void realmSet$publisherPrice(Double value);
    public Boolean realmGet$hasImage();
    public void realmSet$hasImage(Boolean value);
    public Boolean realmGet$readProhibited();
    public void realmSet$readProhibited(Boolean value);
    public Double realmGet$wholesalePrice();
    public void realmSet$wholesalePrice(Double value);
    public Boolean realmGet$isFree();
    public void realmSet$isFree(Boolean value);
    public String realmGet$publisherName();
    public void realmSet$publisherName(String value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public String realmGet$coverUrl();
    public void realmSet$coverUrl(String value);
    public String realmGet$mBookId();
    public void realmSet$mBookId(String value);
    public String realmGet$publicationDate();
    public void realmSet$publicationDate(String value);
    /**
     * productId is a long here, while the copy-status and loan-item accessors use int and long
     * respectively.
     */
    public long realmGet$productId();
    public void realmSet$productId(long value);
    public String realmGet$language();
    public void realmSet$language(String value);
    public String realmGet$sampleUrl();
    public void realmSet$sampleUrl(String value);
    public int realmGet$supplierId();
    public void realmSet$supplierId(int value);
}
