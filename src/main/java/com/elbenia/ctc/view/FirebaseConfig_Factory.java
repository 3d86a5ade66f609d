/*
 * Produces FirebaseConfig objects, which need no dependencies; create() hands out one shared
 * factory, while get() still constructs a new FirebaseConfig on every call.
 */
package com.elbenia.ctc.view;

import dagger.internal.Factory;

public final class FirebaseConfig_Factory implements Factory<FirebaseConfig> {
  @Override
  public FirebaseConfig get() {
    return newInstance();
  }

  public static FirebaseConfig_Factory create() {
    return SingletonHolder.getInstance();
  }

  public static FirebaseConfig newInstance() {
    return new FirebaseConfig();
  }

  /**
   * The JVM initializes this holder, and so the single factory, only on its first use through
   * getInstance().
   */
  public static final class SingletonHolder {
    public static final FirebaseConfig_Factory instance = new FirebaseConfig_Factory();

    public static FirebaseConfig_Factory getInstance() {
      return instance;
    }
  }
}
