package io.audioengine.mobile.listening;

public final class BuildConfig {
}
