package com.elbenia.ctc.data;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2131951650;

        private string() {
        }
    }
}
