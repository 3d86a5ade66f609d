/*
 * Supplies ApiSession objects to a Dagger graph by resolving each dependency from its Provider and
 * passing them to ApiModule.provideApiSession. get() fetches the PrefsHelper, SessionManager and
 * DeviceInfoRepository right away on each call, but passes the UserRepository only as a Lazy built
 * by DoubleCheck.lazy. That Lazy looks the repository up when the session first asks for it, and
 * at most once. The class keeps no ApiSession between calls, so each get() runs the module method
 * again.
 */
package com.elbenia.ctc.data.di.modules;

import com.elbenia.ctc.data.api.SessionManager;
import com.elbenia.ctc.data.api.calls.ApiSession;
import com.elbenia.ctc.data.utils.PrefsHelper;
import com.elbenia.ctc.domain.repository.DeviceInfoRepository;
import com.elbenia.ctc.domain.repository.UserRepository;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideApiSessionFactory implements Factory<ApiSession> {
    private final ApiModule module;
    private final Provider<PrefsHelper> prefsHelperProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;
    /**
     * Kept as a Provider rather than a resolved instance so get() can defer the lookup through
     * DoubleCheck.lazy instead of calling it up front.
     */
    private final Provider<UserRepository> userProfileRepository2Provider;

    public ApiModule_ProvideApiSessionFactory(ApiModule module,
                                              Provider<PrefsHelper> prefsHelperProvider,
                                              Provider<SessionManager> sessionManagerProvider,
                                              Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
                                              Provider<UserRepository> userProfileRepository2Provider) {
        this.module = module;
        this.prefsHelperProvider = prefsHelperProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
        this.userProfileRepository2Provider = userProfileRepository2Provider;
    }

    @Override
    public ApiSession get() {
        // Every call builds a new Lazy, so the once-only caching of UserRepository holds per Lazy
        // handed to the module, not across get() calls.
        return provideApiSession(module, prefsHelperProvider.get(), sessionManagerProvider.get(), deviceInfoRepositoryProvider.get(),
                DoubleCheck.lazy(userProfileRepository2Provider));
    }

    /**
     * Only stores the module and providers; no dependency is resolved until get() is called.
     */
    public static ApiModule_ProvideApiSessionFactory create(ApiModule module,
                                                            Provider<PrefsHelper> prefsHelperProvider,
                                                            Provider<SessionManager> sessionManagerProvider,
                                                            Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
                                                            Provider<UserRepository> userProfileRepository2Provider) {
        return new ApiModule_ProvideApiSessionFactory(module, prefsHelperProvider, sessionManagerProvider,
                deviceInfoRepositoryProvider, userProfileRepository2Provider);
    }

    public static ApiSession provideApiSession(ApiModule instance, PrefsHelper prefsHelper, SessionManager sessionManager,
                                               DeviceInfoRepository deviceInfoRepository, Lazy<UserRepository> userRepository) {
        // A null from the module method makes checkNotNullFromProvides throw NullPointerException
        // instead of handing null to whatever injects ApiSession.
        return Preconditions.checkNotNullFromProvides(instance.provideApiSession(prefsHelper,
                sessionManager, deviceInfoRepository, userRepository));
    }
}
