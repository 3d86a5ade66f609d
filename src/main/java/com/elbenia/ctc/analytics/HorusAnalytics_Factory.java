/*
 * Dagger factory for HorusAnalytics. It holds one provider for each constructor argument and
 * resolves all four on each get. It hands them to newInstance, a plain constructor call that can
 * be used when the dependencies are already in hand; create is the static entry that builds the
 * factory.
 */
package com.elbenia.ctc.analytics;

import com.elbenia.ctc.data.utils.PrefsHelper;
import com.elbenia.ctc.domain.repository.DeviceInfoRepository;
import com.elbenia.ctc.utils.HacksDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.lorveren.horus.Horus;

/**
 * Dagger factory for HorusAnalytics over the Horus SDK, the device ids, the settings and the
 * tampering signs.
 */
public final class HorusAnalytics_Factory implements Factory<HorusAnalytics> {
  private final Provider<Horus> horusProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private final Provider<PrefsHelper> prefsHelperProvider;

  private final Provider<HacksDetector> hacksDetectorProvider;

  public HorusAnalytics_Factory(Provider<Horus> horusProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<PrefsHelper> prefsHelperProvider, Provider<HacksDetector> hacksDetectorProvider) {
    // Providers are stored unresolved; nothing is fetched until get runs.
    this.horusProvider = horusProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.prefsHelperProvider = prefsHelperProvider;
    this.hacksDetectorProvider = hacksDetectorProvider;
  }

  @Override
  public HorusAnalytics get() {
    // Each call resolves all four providers and constructs a new handler; the arguments follow the
    // constructor's order.
    return newInstance(horusProvider.get(), deviceInfoRepositoryProvider.get(), prefsHelperProvider.get(), hacksDetectorProvider.get());
  }

  public static HorusAnalytics_Factory create(Provider<Horus> horusProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<PrefsHelper> prefsHelperProvider, Provider<HacksDetector> hacksDetectorProvider) {
    return new HorusAnalytics_Factory(horusProvider, deviceInfoRepositoryProvider, prefsHelperProvider, hacksDetectorProvider);
  }

  /**
   * Used directly when the four dependencies are already built.
   */
  public static HorusAnalytics newInstance(Horus horus, DeviceInfoRepository deviceInfoRepository,
      PrefsHelper prefsHelper, HacksDetector hacksDetector) {
    return new HorusAnalytics(horus, deviceInfoRepository, prefsHelper, hacksDetector);
  }
}
