package io.audioengine.mobile.persistence;

public final class BuildConfig {
}
