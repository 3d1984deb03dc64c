package com.calveto.library;

public final class BuildConfig {
}
