package com.calveto.android.data.datastore;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;

public final class AudioSettings extends GeneratedMessageLite<AudioSettings, AudioSettings.Builder> implements AudioSettingsOrBuilder {
    private static final AudioSettings DEFAULT_INSTANCE;
    public static final int IS_NEW_AUDIO_PLAYER_ONBOARDING_COMPLETED_FIELD_NUMBER = 1;
    public static final int IS_PAUSE_AFTER_CHAPTER_ENABLED_FIELD_NUMBER = 2;
    private static volatile Parser<AudioSettings> PARSER;
    private boolean isNewAudioPlayerOnboardingCompleted_;
    private boolean isPauseAfterChapterEnabled_;

    public static final class Builder extends GeneratedMessageLite.Builder<AudioSettings, Builder> implements AudioSettingsOrBuilder {
        private Builder() {
            super(AudioSettings.getDefaultInstance());
        }

        public boolean getNewAudioPlayerOnboardingCompleted() {
            return this.instance.getNewAudioPlayerOnboardingCompleted();
        }

        public Builder setNewAudioPlayerOnboardingCompleted(boolean value) {
            copyOnWrite();
            AudioSettings.applyNewAudioPlayerOnboardingCompleted(this.instance, value);
            return this;
        }

        public boolean getPauseAfterChapterEnabled() {
            return this.instance.getPauseAfterChapterEnabled();
        }

        public Builder setPauseAfterChapterEnabled(boolean value) {
            copyOnWrite();
            AudioSettings.applyPauseAfterChapterEnabled(this.instance, value);
            return this;
        }
    }

    private AudioSettings() {
    }

    static {
        AudioSettings defaultInstance = new AudioSettings();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(AudioSettings.class, defaultInstance);
    }

    static void applyNewAudioPlayerOnboardingCompleted(AudioSettings instance, boolean value) {
        instance.setNewAudioPlayerOnboardingCompleted(value);
    }

    static AudioSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static AudioSettings parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    private void setNewAudioPlayerOnboardingCompleted(boolean value) {
        this.isNewAudioPlayerOnboardingCompleted_ = value;
    }

    static void applyPauseAfterChapterEnabled(AudioSettings instance, boolean value) {
        instance.setPauseAfterChapterEnabled(value);
    }

    private void setPauseAfterChapterEnabled(boolean value) {
        this.isPauseAfterChapterEnabled_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AudioSettings();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u0007", new Object[]{"isNewAudioPlayerOnboardingCompleted_", "isPauseAfterChapterEnabled_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<AudioSettings> parser = PARSER;
                if (parser == null) {
                    synchronized (AudioSettings.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public boolean getNewAudioPlayerOnboardingCompleted() {
        return this.isNewAudioPlayerOnboardingCompleted_;
    }

    public boolean getPauseAfterChapterEnabled() {
        return this.isPauseAfterChapterEnabled_;
    }
}
