/*
 * Declares the accessors Realm uses for an audio author record: an int authorId and four String
 * fields, each read through realmGet$ and written through realmSet$.
 */
package io.realm;

public interface com_calveto_library_wheelers_data_model_AudioAuthorRealmProxyInterface {
    public int realmGet$authorId();
    public void realmSet$authorId(int value);
    public String realmGet$firstName();
    public void realmSet$firstName(String value);
    public String realmGet$lastName();
    public void realmSet$lastName(String value);
    public String realmGet$middleName();
    public void realmSet$middleName(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
}
