/*
 * Getter and setter pairs for a stored span: a day count and start and end instants as Date.
 */
package io.realm;

import java.util.Date;

public interface DurationRealmProxyInterface {
    public int realmGet$days();
    public void realmSet$days(int value);
    public Date realmGet$starts();
    public void realmSet$starts(Date value);
    public Date realmGet$ends();
    public void realmSet$ends(Date value);
}
