/*
 * Assembles the launcher activity's dependencies as a chain: the app component's database helper
 * feeds a recent-library DAO, which feeds a library repository, which feeds the presenter placed
 * into the activity. Each inject call builds that whole chain anew, so only the module and app
 * component held in fields are shared between injections. For the DAO and the repository, the
 * module's provide methods receive the concrete implementations and decide what is returned for
 * the interface. A builder must be given an app component before build; the module is optional.
 */
package com.calveto.wheelers.ui;

import com.calveto.android.eo.database.EPFRecentLibraryDao;
import com.calveto.android.eo.database.EPFRecentLibraryDaoImpl;
import com.calveto.wheelers.injection.AppComponent;
import com.calveto.wheelers.repository.LibraryRepository;
import com.calveto.wheelers.repository.LibraryRepositoryImpl;

import dagger.internal.Preconditions;

public final class DaggerEPFLauncherActivity_LauncherComponent implements EPFLauncherActivity.LauncherComponent {
  private final AppComponent appComponent;

  private final EPFLauncherActivity.LauncherModule launcherModule;

  private DaggerEPFLauncherActivity_LauncherComponent(EPFLauncherActivity.LauncherModule launcherModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.launcherModule = launcherModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private EPFRecentLibraryDaoImpl getEPFRecentLibraryDaoImpl() {
    // Throws with this message if the app component returns null for the helper, so null never
    // reaches the DAO constructor.
    return new EPFRecentLibraryDaoImpl(
        Preconditions.checkNotNull(
            appComponent.dbHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private EPFRecentLibraryDao getEPFRecentLibraryDao() {
    return EPFLauncherActivity_LauncherModule_ProvideRecentLibraryDaoFactory.provideRecentLibraryDao(launcherModule, getEPFRecentLibraryDaoImpl());
  }

  private LibraryRepositoryImpl getLibraryRepositoryImpl() {
    return new LibraryRepositoryImpl(getEPFRecentLibraryDao());
  }

  private LibraryRepository getLibraryRepository() {
    return EPFLauncherActivity_LauncherModule_ProvideRecentLibraryRepositoryFactory.provideRecentLibraryRepository(launcherModule, getLibraryRepositoryImpl());
  }

  private LauncherPresenter getLauncherPresenter() {
    return new LauncherPresenter(getLibraryRepository());
  }

  @Override
  public void inject(EPFLauncherActivity activity) {
    injectEPFLauncherActivity(activity);
  }

  private EPFLauncherActivity injectEPFLauncherActivity(EPFLauncherActivity instance) {
    EPFLauncherActivity_MembersInjector.injectLauncherPresenter(instance, getLauncherPresenter());
    return instance;
  }

  public static final class Builder {
    private EPFLauncherActivity.LauncherModule launcherModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder launcherModule(EPFLauncherActivity.LauncherModule module) {
      // Rejects null here, so a null argument can't quietly fall through to the default module in
      // build.
      this.launcherModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public EPFLauncherActivity.LauncherComponent build() {
      // A missing module is replaced by a fresh default instance, but the app component has no
      // fallback, so build throws if it was never set.
      if (launcherModule == null) {
        this.launcherModule = new EPFLauncherActivity.LauncherModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerEPFLauncherActivity_LauncherComponent(launcherModule, appComponent);
    }
  }
}
