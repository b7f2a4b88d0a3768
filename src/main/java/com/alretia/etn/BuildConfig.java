package com.alretia.etn;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
