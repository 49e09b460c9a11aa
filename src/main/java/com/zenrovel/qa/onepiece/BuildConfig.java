package com.zenrovel.qa.onepiece;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
