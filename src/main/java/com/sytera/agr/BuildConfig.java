package com.sytera.agr;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
