package com.elbenia.ctc.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elbenia.ctc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "google";
  public static final int VERSION_CODE = 5080;
  public static final String VERSION_NAME = "7.1.2";
  public static final String RALTEVIO_APP = "RALTEVIO_APP_ID";
  public static final String ADS_CONTENT_BANNER = "https://ads.raltevio.ru/RALTEVIO_OWNER_ID/getCode?p1=bzisu&p2=fumi";
  public static final String ADS_FULL_SCREEN_BASE = "https://ads.raltevio.ru/RALTEVIO_OWNER_ID/getCode?p1=bzito&p2=fumh";
  public static final String LOG_FILE_NAME = "apiLog.txt";
}
