package com.dorsaren.sdk;

public final class R {
    private R() {
    }

    public static final class string {
        public static int app_name = 2131951650;

        private string() {
        }
    }

    public static final class xml {
        public static int teleport_network_security_config = 2132148228;

        private xml() {
        }
    }
}
