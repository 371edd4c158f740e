package com.beldero.hear.lib.plan;

/**
 * Android 默认依赖用的资源代理
 */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886123;
    }
}
