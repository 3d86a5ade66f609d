/*
 * Builds the object graph for one activity, using an ActivityModule and an ApplicationComponent,
 * and fills the fields of MainActivity and seven fragments with presenters, coordinators and
 * helpers. A caller goes through builder(), sets both parts and calls build(). The constructor
 * then runs initialize(), which chains providers from the Activity and the app-wide executor,
 * thread and user repository up to a single AuthManager that joins social login, own-account login
 * and registration, email validation and logout. Each inject(...) overload hands its target to a
 * matching private injector, which creates presenters on demand. Within one component, only the
 * Activity and the AuthManager are cached and shared. Everything else is created anew on each
 * request or fetched again from the ApplicationComponent.
 */
package com.elbenia.ctc.di.commponents;

import android.app.Activity;

import com.elbenia.ctc.analytics.AnalyticsManager;
import com.elbenia.ctc.di.modules.ActivityModule;
import com.elbenia.ctc.di.modules.ActivityModule_ActivityFactory;
import com.elbenia.ctc.di.modules.ActivityModule_ProvideAuthMainPresenter2Factory;
import com.elbenia.ctc.di.modules.ActivityModule_ProvideAuthMainPresenterFactory;
import com.elbenia.ctc.di.modules.ActivityModule_ProvideLoginCtcPresenterFactory;
import com.elbenia.ctc.di.modules.ActivityModule_ProvideMenuPresenterFactory;
import com.elbenia.ctc.di.modules.ActivityModule_ProvideRegisterCtcPresenterFactory;
import com.elbenia.ctc.di.modules.ActivityModule_ProvideRestorePasswordMessagePresenterFactory;
import com.elbenia.ctc.di.modules.ActivityModule_ProvideRestorePasswordPresenterFactory;
import com.elbenia.ctc.domain.executor.PostExecutionThread;
import com.elbenia.ctc.domain.executor.ThreadExecutor;
import com.elbenia.ctc.domain.interactor.CheckAppMinVersionUseCase;
import com.elbenia.ctc.domain.interactor.FetchUserUseCase;
import com.elbenia.ctc.domain.interactor.GetSettingsUseCase;
import com.elbenia.ctc.domain.interactor.LoginCtcUseCase;
import com.elbenia.ctc.domain.interactor.LoginCtcUseCase_Factory;
import com.elbenia.ctc.domain.interactor.LoginSocialUseCase;
import com.elbenia.ctc.domain.interactor.LoginSocialUseCase_Factory;
import com.elbenia.ctc.domain.interactor.LogoutUseCase;
import com.elbenia.ctc.domain.interactor.LogoutUseCase_Factory;
import com.elbenia.ctc.domain.interactor.RegisterUseCase;
import com.elbenia.ctc.domain.interactor.RegisterUseCase_Factory;
import com.elbenia.ctc.domain.interactor.ResetPasswordUseCase;
import com.elbenia.ctc.domain.interactor.ValidateEmailCtcUseCase;
import com.elbenia.ctc.domain.interactor.ValidateEmailCtcUseCase_Factory;
import com.elbenia.ctc.domain.repository.UserRepository;
import com.elbenia.ctc.navigation.AuthFlowCoordinator;
import com.elbenia.ctc.navigation.MenuFlowCoordinator;
import com.elbenia.ctc.navigation.PurchaseFlowCoordinator;
import com.elbenia.ctc.socials.AuthManager;
import com.elbenia.ctc.socials.AuthManager_Factory;
import com.elbenia.ctc.socials.CtcAuthManager;
import com.elbenia.ctc.socials.CtcAuthManager_Factory;
import com.elbenia.ctc.socials.SocialMail;
import com.elbenia.ctc.socials.SocialMail_Factory;
import com.elbenia.ctc.socials.SocialOK;
import com.elbenia.ctc.socials.SocialOK_Factory;
import com.elbenia.ctc.socials.SocialType;
import com.elbenia.ctc.socials.SocialVK;
import com.elbenia.ctc.socials.SocialVK_Factory;
import com.elbenia.ctc.socials.SocialsBase;
import com.elbenia.ctc.socials.SocialsManager;
import com.elbenia.ctc.socials.SocialsManager_Factory;
import com.elbenia.ctc.view.auth.AuthMainFragment2;
import com.elbenia.ctc.view.auth.AuthMainFragment2_MembersInjector;
import com.elbenia.ctc.view.auth.AuthMainPresenter2;
import com.elbenia.ctc.view.auth.StartAuthFlowFragment;
import com.elbenia.ctc.view.auth.StartAuthFlowFragment_MembersInjector;
import com.elbenia.ctc.view.auth.StartAuthFlowPresenter;
import com.elbenia.ctc.view.auth.authorizationCTC.LoginCtcFragment;
import com.elbenia.ctc.view.auth.authorizationCTC.LoginCtcFragment_MembersInjector;
import com.elbenia.ctc.view.auth.authorizationCTC.LoginCtcPresenter;
import com.elbenia.ctc.view.auth.authorizationCTC.RegisterCtcFragment;
import com.elbenia.ctc.view.auth.authorizationCTC.RegisterCtcFragment_MembersInjector;
import com.elbenia.ctc.view.auth.authorizationCTC.RegisterCtcPresenter;
import com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordFragment;
import com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordFragment_MembersInjector;
import com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordMessageFragment;
import com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordMessageFragment_MembersInjector;
import com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordMessagePresenter;
import com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordPresenter;
import com.elbenia.ctc.view.main.MainActivity;
import com.elbenia.ctc.view.main.MainActivity_MembersInjector;
import com.elbenia.ctc.view.main.MainPresenter;
import com.elbenia.ctc.view.main.fragments.menu.MenuFragment;
import com.elbenia.ctc.view.main.fragments.menu.MenuFragment_MembersInjector;
import com.elbenia.ctc.view.main.fragments.menu.MenuPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Unchecked warnings are suppressed because initialize() passes raw Provider casts to the social
 * map builder. The private constructor leaves builder() as the only entry point.
 */
@SuppressWarnings("unchecked")
public final class DaggerApiVideomoreComponent {
  private DaggerApiVideomoreComponent() {}

  /**
   * Each call returns a new, empty Builder. Components built from different builders cache their
   * own Activity and AuthManager separately.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both fields start as null. The setters may be called in any order or repeated, and the last
   * value set wins.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public Builder activityModule(ActivityModule activityModule) {
      // checkNotNull throws a NullPointerException here, so a null module fails at the setter and
      // never reaches build().
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * If either part was never set, checkBuilderRequirement throws an IllegalStateException naming
     * the missing class. Calling build() twice on one builder yields two components that share no
     * cached objects.
     */
    public ApiVideomoreComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new ApiVideomoreComponentImpl(activityModule, applicationComponent);
    }
  }

  /**
   * Only activityProvider and authManagerProvider are wrapped in DoubleCheck. Every other provider
   * and private factory method creates a new object on each request.
   */
  private static final class ApiVideomoreComponentImpl implements ApiVideomoreComponent {
    private final ApplicationComponent applicationComponent;

    /**
     * These provider fields stay null until initialize() runs. The constructor calls it, so they
     * are all set before any inject method can run.
     */
    private Provider<ThreadExecutor> getThreadExecutorProvider;

    /**
     * Because it is cached, the VK, OK and Mail providers all receive the same Activity object for
     * the life of this component.
     */
    private Provider<Activity> activityProvider;

    private Provider<SocialVK> socialVKProvider;

    private Provider<SocialOK> socialOKProvider;

    private Provider<AnalyticsManager> getAnalyticsManagerProvider;

    private Provider<SocialMail> socialMailProvider;

    /**
     * Each get() yields a map with exactly three entries, keyed by SocialType.VK, OK and MAIL.
     */
    private Provider<Map<SocialType, SocialsBase>> mapOfSocialTypeAndSocialsBaseProvider;

    private Provider<PostExecutionThread> getPostExecutionThreadProvider;

    private Provider<UserRepository> getUserRepositoryProvider;

    private Provider<LoginSocialUseCase> loginSocialUseCaseProvider;

    private Provider<SocialsManager> socialsManagerProvider;

    private Provider<LoginCtcUseCase> loginCtcUseCaseProvider;

    private Provider<RegisterUseCase> registerUseCaseProvider;

    private Provider<ValidateEmailCtcUseCase> validateEmailCtcUseCaseProvider;

    private Provider<CtcAuthManager> ctcAuthManagerProvider;

    private Provider<LogoutUseCase> logoutUseCaseProvider;

    /**
     * Holds one AuthManager per component. MainActivity and every presenter that takes an
     * AuthManager receive this same instance.
     */
    private Provider<AuthManager> authManagerProvider;

    private final ActivityModule activityModule;

    private final ApiVideomoreComponentImpl apiVideomoreComponentImpl = this;

    /**
     * The fields are stored before initialize() runs because the private factory methods read
     * applicationComponent and activityModule. initialize() itself works from the parameters.
     */
    private ApiVideomoreComponentImpl(ActivityModule activityModuleParam,
        ApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
      this.activityModule = activityModuleParam;
      initialize(activityModuleParam, applicationComponentParam);
    }

    /**
     * Returns a new use case on each call. checkNotNullFromComponent throws a NullPointerException
     * if the application component returns null for the executor, the thread or the repository.
     */
    private CheckAppMinVersionUseCase checkAppMinVersionUseCase() {
      return new CheckAppMinVersionUseCase(Preconditions.checkNotNullFromComponent(applicationComponent.getThreadExecutor()),Preconditions.checkNotNullFromComponent(applicationComponent.getPostExecutionThread()),Preconditions.checkNotNullFromComponent(applicationComponent.getAppMinVersionRepository()));
    }

    private GetSettingsUseCase getSettingsUseCase() {
      return new GetSettingsUseCase(Preconditions.checkNotNullFromComponent(applicationComponent.getThreadExecutor()),Preconditions.checkNotNullFromComponent(applicationComponent.getPostExecutionThread()),Preconditions.checkNotNullFromComponent(applicationComponent.getAppSettingsRepository()));
    }

    /**
     * Called once per injectMainActivity, so injecting twice gives two presenters, each with its
     * own fresh use cases. The prefs helper, repository and analytics manager come straight from
     * the application component.
     */
    private MainPresenter mainPresenter() {
      return new MainPresenter(checkAppMinVersionUseCase(),getSettingsUseCase(),Preconditions.checkNotNullFromComponent(applicationComponent.getPrefsHelper()),Preconditions.checkNotNullFromComponent(applicationComponent.getUserRepository()),Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()));
    }

    /**
     * Nothing is cached here: each call wraps the navigator returned at that moment by
     * getMainNavigator() in a new coordinator.
     */
    private AuthFlowCoordinator authFlowCoordinator() {
      return new AuthFlowCoordinator(Preconditions.checkNotNullFromComponent(applicationComponent.getMainNavigator()));
    }

    /**
     * Goes through the module's provideAuthMainPresenter method, passing the shared AuthManager
     * and a new coordinator.
     */
    private StartAuthFlowPresenter startAuthFlowPresenter() {
      return ActivityModule_ProvideAuthMainPresenterFactory.provideAuthMainPresenter(activityModule, authManagerProvider.get(), authFlowCoordinator());
    }

    private FetchUserUseCase fetchUserUseCase() {
      return new FetchUserUseCase(Preconditions.checkNotNullFromComponent(applicationComponent.getThreadExecutor()),Preconditions.checkNotNullFromComponent(applicationComponent.getPostExecutionThread()),Preconditions.checkNotNullFromComponent(applicationComponent.getUserRepository()));
    }

    /**
     * Builds its own AuthFlowCoordinator, separate from any that the caller builds.
     */
    private PurchaseFlowCoordinator purchaseFlowCoordinator() {
      return new PurchaseFlowCoordinator(Preconditions.checkNotNullFromComponent(applicationComponent.getMainNavigator()),authFlowCoordinator());
    }

    private MenuFlowCoordinator menuFlowCoordinator() {
      return new MenuFlowCoordinator(authFlowCoordinator(),purchaseFlowCoordinator(),Preconditions.checkNotNullFromComponent(applicationComponent.getMainNavigator()));
    }

    /**
     * Trace of the coordinator arguments: menuFlowCoordinator() creates one AuthFlowCoordinator
     * directly and a second inside purchaseFlowCoordinator(). The last argument creates a third.
     * The presenter therefore sees three separate coordinator objects over the same main
     * navigator. fetchUserUseCase() is new on each call, while the AuthManager is the shared one.
     */
    private MenuPresenter menuPresenter() {
      return ActivityModule_ProvideMenuPresenterFactory.provideMenuPresenter(activityModule, Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager()), fetchUserUseCase(), authManagerProvider.get(), Preconditions.checkNotNullFromComponent(applicationComponent.getUserRepository()), Preconditions.checkNotNullFromComponent(applicationComponent.getUserSubscriptionRepository()), Preconditions.checkNotNullFromComponent(applicationComponent.getBillingClient()), menuFlowCoordinator(), authFlowCoordinator());
    }

    private LoginCtcPresenter loginCtcPresenter() {
      return ActivityModule_ProvideLoginCtcPresenterFactory.provideLoginCtcPresenter(activityModule, authManagerProvider.get(), authFlowCoordinator());
    }

    /**
     * This presenter gets only the shared AuthManager and no coordinator.
     */
    private RegisterCtcPresenter registerCtcPresenter() {
      return ActivityModule_ProvideRegisterCtcPresenterFactory.provideRegisterCtcPresenter(activityModule, authManagerProvider.get());
    }

    /**
     * This constructor takes the repository first and the executor and thread after it, unlike the
     * other use cases built here. The arguments must keep this order.
     */
    private ResetPasswordUseCase resetPasswordUseCase() {
      return new ResetPasswordUseCase(Preconditions.checkNotNullFromComponent(applicationComponent.getUserRepository()),Preconditions.checkNotNullFromComponent(applicationComponent.getThreadExecutor()),Preconditions.checkNotNullFromComponent(applicationComponent.getPostExecutionThread()));
    }

    private RestorePasswordPresenter restorePasswordPresenter() {
      return ActivityModule_ProvideRestorePasswordPresenterFactory.provideRestorePasswordPresenter(activityModule, resetPasswordUseCase(), authFlowCoordinator());
    }

    private AuthMainPresenter2 authMainPresenter2() {
      return ActivityModule_ProvideAuthMainPresenter2Factory.provideAuthMainPresenter2(activityModule, authManagerProvider.get(), authFlowCoordinator());
    }

    /**
     * This presenter gets only a new AuthFlowCoordinator.
     */
    private RestorePasswordMessagePresenter restorePasswordMessagePresenter() {
      return ActivityModule_ProvideRestorePasswordMessagePresenterFactory.provideRestorePasswordMessagePresenter(activityModule, authFlowCoordinator());
    }

    /**
     * Each create() call receives provider objects, so a field must be assigned before it is
     * passed on; passing a field that is still null would hand the factory null. The chain runs
     * from the Activity to the three social providers, then to the map and then to SocialsManager.
     * Separately, the executor, thread and repository feed four use cases, which lead to
     * CtcAuthManager and LogoutUseCase. Everything ends at AuthManager. No object is built here:
     * the chain is only constructed when authManagerProvider.get() is first called.
     */
    private void initialize(final ActivityModule activityModuleParam,
        final ApplicationComponent applicationComponentParam) {
      // activityProvider is assigned inside the argument expression, so it is already set when the
      // next line passes it to SocialOK_Factory.
      this.socialVKProvider = SocialVK_Factory.create(activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(activityModuleParam)));
      this.socialOKProvider = SocialOK_Factory.create(activityProvider);
      this.getAnalyticsManagerProvider = new GetAnalyticsManagerProvider(applicationComponentParam);
      this.socialMailProvider = SocialMail_Factory.create(activityProvider, getAnalyticsManagerProvider);
      // The builder is sized for three entries. The raw casts are needed because each provider is
      // typed to its own class, while the map's value type is SocialsBase. The social providers
      // are not cached, so each map produced holds new social objects.
      this.mapOfSocialTypeAndSocialsBaseProvider = MapFactory.<SocialType, SocialsBase>builder(3).put(SocialType.VK, (Provider) socialVKProvider).put(SocialType.OK, (Provider) socialOKProvider).put(SocialType.MAIL, (Provider) socialMailProvider).build();
      // These three adapters ask the application component again on every get(). They supply the
      // same three dependencies to the login, register, email-validation and logout use cases.
      this.getThreadExecutorProvider = new GetThreadExecutorProvider(applicationComponentParam);
      this.getPostExecutionThreadProvider = new GetPostExecutionThreadProvider(applicationComponentParam);
      this.getUserRepositoryProvider = new GetUserRepositoryProvider(applicationComponentParam);
      this.loginSocialUseCaseProvider = LoginSocialUseCase_Factory.create(getThreadExecutorProvider, getPostExecutionThreadProvider, getUserRepositoryProvider);
      // In the shown code only the AuthManager factory consumes this provider. Because that
      // factory is cached, one SocialsManager is built per component.
      this.socialsManagerProvider = SocialsManager_Factory.create(mapOfSocialTypeAndSocialsBaseProvider, loginSocialUseCaseProvider);
      this.loginCtcUseCaseProvider = LoginCtcUseCase_Factory.create(getThreadExecutorProvider, getPostExecutionThreadProvider, getUserRepositoryProvider);
      this.registerUseCaseProvider = RegisterUseCase_Factory.create(getThreadExecutorProvider, getPostExecutionThreadProvider, getUserRepositoryProvider);
      this.validateEmailCtcUseCaseProvider = ValidateEmailCtcUseCase_Factory.create(getThreadExecutorProvider, getPostExecutionThreadProvider, getUserRepositoryProvider);
      this.ctcAuthManagerProvider = CtcAuthManager_Factory.create(loginCtcUseCaseProvider, registerUseCaseProvider, validateEmailCtcUseCaseProvider);
      this.logoutUseCaseProvider = LogoutUseCase_Factory.create(getThreadExecutorProvider, getPostExecutionThreadProvider, getUserRepositoryProvider);
      // DoubleCheck synchronizes the first get(), which builds the AuthManager and its whole
      // dependency chain. Every later get() returns that same object.
      this.authManagerProvider = DoubleCheck.provider(AuthManager_Factory.create(socialsManagerProvider, ctcAuthManagerProvider, logoutUseCaseProvider, getAnalyticsManagerProvider));
    }

    /**
     * Each inject overload delegates to its private injector and ignores the returned instance.
     */
    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    @Override
    public void inject(StartAuthFlowFragment startAuthFlowFragment) {
      injectStartAuthFlowFragment(startAuthFlowFragment);
    }

    @Override
    public void inject(MenuFragment menuFragment) {
      injectMenuFragment(menuFragment);
    }

    @Override
    public void inject(LoginCtcFragment loginCtcFragment) {
      injectLoginCtcFragment(loginCtcFragment);
    }

    @Override
    public void inject(RegisterCtcFragment registerCtcFragment) {
      injectRegisterCtcFragment(registerCtcFragment);
    }

    @Override
    public void inject(RestorePasswordFragment restorePasswordFragment) {
      injectRestorePasswordFragment(restorePasswordFragment);
    }

    @Override
    public void inject(RestorePasswordMessageFragment restorePasswordMessageFragment) {
      injectRestorePasswordMessageFragment(restorePasswordMessageFragment);
    }

    @Override
    public void inject(AuthMainFragment2 authMainFragment2) {
      injectAuthMainFragment2(authMainFragment2);
    }

    /**
     * Sets five fields in order: navigator, root coordinator, deeplink helper, shared AuthManager,
     * then a newly built presenter. Any getter on the application component that returns null
     * makes checkNotNullFromComponent throw a NullPointerException before the remaining fields are
     * set.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(applicationComponent.getRootNavigator()));
      MainActivity_MembersInjector.injectCoordinator(instance, Preconditions.checkNotNullFromComponent(applicationComponent.getRootFlowCoordinator()));
      MainActivity_MembersInjector.injectDeeplinkHelper(instance, Preconditions.checkNotNullFromComponent(applicationComponent.getDeeplinkHelper()));
      MainActivity_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
      MainActivity_MembersInjector.injectPresenter(instance, mainPresenter());
      return instance;
    }

    /**
     * Each fragment injector builds a new presenter on every call. A recreated and re-injected
     * fragment therefore gets a fresh presenter, while the AuthManager inside it stays the same.
     */
    private StartAuthFlowFragment injectStartAuthFlowFragment(StartAuthFlowFragment instance) {
      StartAuthFlowFragment_MembersInjector.injectMainPresenter(instance, startAuthFlowPresenter());
      return instance;
    }

    private MenuFragment injectMenuFragment(MenuFragment instance) {
      MenuFragment_MembersInjector.injectMainPresenter(instance, menuPresenter());
      return instance;
    }

    private LoginCtcFragment injectLoginCtcFragment(LoginCtcFragment instance) {
      LoginCtcFragment_MembersInjector.injectMainPresenter(instance, loginCtcPresenter());
      return instance;
    }

    private RegisterCtcFragment injectRegisterCtcFragment(RegisterCtcFragment instance) {
      RegisterCtcFragment_MembersInjector.injectMainPresenter(instance, registerCtcPresenter());
      return instance;
    }

    private RestorePasswordFragment injectRestorePasswordFragment(RestorePasswordFragment instance) {
      RestorePasswordFragment_MembersInjector.injectMainPresenter(instance, restorePasswordPresenter());
      return instance;
    }

    private RestorePasswordMessageFragment injectRestorePasswordMessageFragment(RestorePasswordMessageFragment instance) {
      RestorePasswordMessageFragment_MembersInjector.injectMainPresenter(instance, restorePasswordMessagePresenter());
      return instance;
    }

    /**
     * Unlike the other fragments, this one receives its presenter through injectPresenter rather
     * than injectMainPresenter.
     */
    private AuthMainFragment2 injectAuthMainFragment2(AuthMainFragment2 instance) {
      AuthMainFragment2_MembersInjector.injectPresenter(instance, authMainPresenter2());
      return instance;
    }

    /**
     * Adapts the application component's getter to a Provider so it can feed the factories in
     * initialize(). It caches nothing: every get() asks the component again and throws a
     * NullPointerException if the result is null.
     */
    private static final class GetAnalyticsManagerProvider implements Provider<AnalyticsManager> {
      private final ApplicationComponent applicationComponent;

      GetAnalyticsManagerProvider(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
      }

      @Override
      public AnalyticsManager get() {
        return Preconditions.checkNotNullFromComponent(applicationComponent.getAnalyticsManager());
      }
    }

    /**
     * Same adapter pattern for the post-execution thread. It queries the component on each get()
     * and rejects null.
     */
    private static final class GetPostExecutionThreadProvider implements Provider<PostExecutionThread> {
      private final ApplicationComponent applicationComponent;

      GetPostExecutionThreadProvider(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
      }

      @Override
      public PostExecutionThread get() {
        return Preconditions.checkNotNullFromComponent(applicationComponent.getPostExecutionThread());
      }
    }

    /**
     * Same adapter pattern for the user repository, which is passed to all five use-case factories
     * in initialize().
     */
    private static final class GetUserRepositoryProvider implements Provider<UserRepository> {
      private final ApplicationComponent applicationComponent;

      GetUserRepositoryProvider(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
      }

      @Override
      public UserRepository get() {
        return Preconditions.checkNotNullFromComponent(applicationComponent.getUserRepository());
      }
    }

    /**
     * Same adapter pattern for the thread executor. Each get() queries the application component
     * again, so no instance is cached here.
     */
    private static final class GetThreadExecutorProvider implements Provider<ThreadExecutor> {
      private final ApplicationComponent applicationComponent;

      GetThreadExecutorProvider(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
      }

      @Override
      public ThreadExecutor get() {
        return Preconditions.checkNotNullFromComponent(applicationComponent.getThreadExecutor());
      }
    }
  }
}
