package io.audioengine.mobile;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-serializable device description. name is always "Android", and the fields map to the JSON
 * keys name, device and os_version.
 */
public class SystemInfo {
    @SerializedName("name")
    public String name;
    @SerializedName("device")
    public String device;
    @SerializedName("os_version")
    public String osVersion;

    public SystemInfo(String device, String osVersion) {
        this.name = "Android";
        this.device = device;
        this.osVersion = osVersion;
    }
}
