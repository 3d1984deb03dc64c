/*
 * Declares one component class per Hilt scope, nested in a holder class. Each abstract class
 * lists, through the interfaces it implements, the injectors for the Android classes it can inject
 * and the entry points Hilt's managers use to reach it. DaggerApp_HiltComponents_SingletonC
 * supplies the concrete bodies. Parents reach children through builder entry points: the singleton
 * component yields the activity-retained and service builders, the activity-retained component
 * yields the activity builder, the activity component yields the fragment and view builders, and
 * the fragment component yields the view-with-fragment builder.
 */
package com.calveto.android;

import com.calveto.android.data.persistent.PersistenceEntryPoint;
import com.calveto.android.presentation.ColdSplashActivity_GeneratedInjector;
import com.calveto.android.presentation.MainActivity_GeneratedInjector;
import com.calveto.android.presentation.OnboardActivity_GeneratedInjector;
import com.calveto.android.presentation.QrScanActivity_GeneratedInjector;
import com.calveto.android.presentation.audio.AudioKillerReceiver_GeneratedInjector;
import com.calveto.android.reader.wheelers.ui.base.BaseActivity_GeneratedInjector;
import com.calveto.android.reader.wheelers.ui.reader.EPFReaderActivity_GeneratedInjector;
import com.calveto.android.reader.wheelers.ui.reader.EPFReaderFragment_GeneratedInjector;
import com.calveto.android.service.EPLFirebaseMessagingService_GeneratedInjector;
import com.calveto.android.service.EplDownloadService_GeneratedInjector;
import com.calveto.android.service.MediaPlaybackService_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * The aggregated Hilt components of App: each one implements the entry points and generated
 * injectors installed in it, and DaggerApp_HiltComponents_SingletonC holds their implementations.
 */
public final class App_HiltComponents {
  /**
   * Holder only; the private constructor keeps it from being instantiated.
   */
  private App_HiltComponents() {
  }

  /**
   * Application-wide graph: it injects App and the audio-killer receiver, exposes
   * PersistenceEntryPoint for lookups outside injection, and is the root every other component
   * here descends from.
   */
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      AudioKillerReceiver_GeneratedInjector,
      PersistenceEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Lives across configuration changes of one activity and hands Hilt's managers the activity
   * component builder and the retained lifecycle.
   */
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * Looked up through the singleton component's builder entry point; as a package-private
     * interface it is visible only within this package.
     */
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * One per activity instance: it injects the six listed activities, supplies their default
   * view-model factory, and builds fragment and view components.
   */
  @ActivityScoped
  public abstract static class ActivityC implements ColdSplashActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      OnboardActivity_GeneratedInjector,
      QrScanActivity_GeneratedInjector,
      BaseActivity_GeneratedInjector,
      EPFReaderActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Obtained from ActivityRetainedC through its activity builder entry point.
     */
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * One per Hilt view model; through ViewModelFactoriesEntryPoint, HiltViewModelFactory gets the
   * view-model providers it picks from.
   */
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * The view-model factory builds one of these for each view model it creates, so scoped
     * bindings are shared only within that view model.
     */
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * One per fragment, and it injects only EPFReaderFragment. It also builds the view-with-fragment
   * component for views inside that fragment.
   */
  @FragmentScoped
  public abstract static class FragmentC implements EPFReaderFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Obtained from ActivityC, so fragment bindings can also use activity-scoped ones.
     */
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * For views attached directly to an activity; it injects no view of this app.
   */
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Also view-scoped, but its parent is FragmentC, so views inside a fragment can use fragment
   * bindings.
   */
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * One per service instance; it injects the media playback, Firebase messaging and download
   * services.
   */
  @ServiceScoped
  public abstract static class ServiceC implements MediaPlaybackService_GeneratedInjector,
      EPLFirebaseMessagingService_GeneratedInjector,
      EplDownloadService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Obtained from SingletonC through the service builder entry point, so services see singleton
     * bindings plus their own.
     */
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
