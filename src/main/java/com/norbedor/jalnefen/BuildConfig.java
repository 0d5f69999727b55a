package com.norbedor.jalnefen;

/** Automatically generated class. Do not modify. */
public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("false");
}
