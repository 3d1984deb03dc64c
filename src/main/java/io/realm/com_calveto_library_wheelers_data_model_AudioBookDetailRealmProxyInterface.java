/*
 * Declares the accessors Realm uses for an audiobook detail record, pairing each realmGet$ with a
 * realmSet$ of the same type. Besides plain values it refers to other model objects: the current
 * listening location, the duration and the FindAway record.
 */
package io.realm;

import com.calveto.library.wheelers.data.model.AudioBookLocation;
import com.calveto.library.wheelers.data.model.Duration;
import com.calveto.library.wheelers.data.model.FindAway;

public interface com_calveto_library_wheelers_data_model_AudioBookDetailRealmProxyInterface {
    public AudioBookLocation realmGet$currentLocation();
    public void realmSet$currentLocation(AudioBookLocation value);
    public Duration realmGet$duration();
    public void realmSet$duration(Duration value);
    public int realmGet$ebookFormatId();
    public void realmSet$ebookFormatId(int value);
    public FindAway realmGet$findAway();
    public void realmSet$findAway(FindAway value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    /**
     * immersiveReader is a primitive boolean, so unlike the String and object fields it can never
     * hold null.
     */
    public boolean realmGet$immersiveReader();
    public void realmSet$immersiveReader(boolean value);
    public String realmGet$language();
    public void realmSet$language(String value);
    public String realmGet$mBookId();
    public void realmSet$mBookId(String value);
    public long realmGet$productId();
    public void realmSet$productId(long value);
    public String realmGet$title();
    public void realmSet$title(String value);
}
