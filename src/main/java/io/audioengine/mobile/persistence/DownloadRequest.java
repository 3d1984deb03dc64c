package io.audioengine.mobile.persistence;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;

import java.util.UUID;

/**
 * The base download request
 */
@AutoValue
public abstract class DownloadRequest implements Parcelable {

    public static Builder builder() {
        return new $AutoValue_DownloadRequest.Builder();
    }

    public abstract String contentId();

    public abstract String licenseId();

    /**
     * Get the part number the audio starts on.
     * @return The part the audio starts on.
     */
    public abstract Integer part();

    /**
     * Get the chapter number the audio starts on
     * @return The chapter the audio starts on.
     */
    public abstract Integer chapter();

    /**
     * Get the {@link io.audioengine.mobile.persistence.DownloadType}.
     * @return The type of this download.
     */
    public abstract DownloadType type();

    /**
     * A unique ID for this download, set when built.
     */
    private String id;

    private void setId(final String id) {
        this.id = id;
    }


    /**
     * Get the id for this download.
     * @return The id of this download.
     */
    public abstract String id();

    @AutoValue.Builder
    public abstract static class Builder {

        public Builder() {
        }

        public abstract Builder contentId(final String id);

        public abstract Builder licenseId(final String licenseId);

        public abstract Builder part(final Integer part);

        public abstract Builder chapter(final Integer chapter);

        public abstract Builder type(final DownloadType downloadType);

        abstract Builder id(final String id);

        abstract DownloadRequest autoBuild();

        /**
         * Each built request gets a new random UUID, so two requests with the same fields still
         * have different ids.
         */
        public DownloadRequest build() {
            return id(UUID.randomUUID().toString()).autoBuild();
        }
    }
}
