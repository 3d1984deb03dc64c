/*
 * Request body naming a license and a chunk size, serialized under the keys "license_id" and
 * "encryption_chunk_size".
 */
package io.audioengine.model;

import com.google.gson.annotations.SerializedName;

public class PlaylistRequest {
    public static final String LICENSE_ID_ATTR = "license_id";
    public static final String ENCRYPTION_CHUNK_SIZE_ATTR = "encryption_chunk_size";

    @SerializedName(LICENSE_ID_ATTR)
    public String mLicenseId;

    @SerializedName(ENCRYPTION_CHUNK_SIZE_ATTR)
    public Integer mEncryptionChunkSize;

    /**
     * Fills in a chunk size of 20480 when the caller gives only a license id.
     */
    public PlaylistRequest(String licenseId) {
        mLicenseId = licenseId;
        mEncryptionChunkSize = 20480;
    }

    /**
     * A null chunk size is stored as null, and Gson by default leaves null fields out of its
     * output.
     */
    public PlaylistRequest(String licenseId, Integer encryptionChunkSize) {
        mLicenseId = licenseId;
        mEncryptionChunkSize = encryptionChunkSize;
    }
}
