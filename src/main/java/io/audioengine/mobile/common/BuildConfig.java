package io.audioengine.mobile.common;

public final class BuildConfig {
}
