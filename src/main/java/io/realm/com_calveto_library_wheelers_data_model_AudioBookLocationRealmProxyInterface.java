/*
 * Declares Realm's accessors for a listening location: chapter, part and modifiedOn as Strings,
 * position as a nullable Long and readPercentage as a nullable Double.
 */
package io.realm;

public interface com_calveto_library_wheelers_data_model_AudioBookLocationRealmProxyInterface {
    public String realmGet$chapter();
    public void realmSet$chapter(String value);
    public String realmGet$modifiedOn();
    public void realmSet$modifiedOn(String value);
    public String realmGet$part();
    public void realmSet$part(String value);
    public Long realmGet$position();
    public void realmSet$position(Long value);
    public Double realmGet$readPercentage();
    public void realmSet$readPercentage(Double value);
}
