package com.zs.easy.imgcompress;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131755045;

        private string() {
        }
    }

    public static final class drawable {
        public static final int qulati = 2131231017;

        private drawable() {
        }
    }
}
