package com.calsario.xyxml;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
