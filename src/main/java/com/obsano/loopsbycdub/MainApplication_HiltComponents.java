/*
 * Declares the Hilt dependency-injection component tree for the app, as nested abstract
 * subcomponents plus one small module per subcomponent. SingletonC is the root and owns AppModule
 * and DatabaseModule. ActivityRetainedC and ServiceC hang under SingletonC, ActivityC and
 * ViewModelC under ActivityRetainedC, FragmentC and ViewC under ActivityC, and ViewWithFragmentC
 * under FragmentC. Each child can resolve its ancestors' bindings. The parent-child links exist
 * only through the builder modules at the bottom, which each parent lists in its modules array.
 */
package com.obsano.loopsbycdub;

import com.obsano.loopsbycdub.di.AppModule;
import com.obsano.loopsbycdub.di.DatabaseModule;
import com.obsano.loopsbycdub.ui.browse.BrowseFragment_GeneratedInjector;
import com.obsano.loopsbycdub.ui.browse.BrowseViewModel_HiltModules;
import com.obsano.loopsbycdub.ui.browse.ConfigViewModel_HiltModules;
import com.obsano.loopsbycdub.ui.myloops.MyLoopsFragment_GeneratedInjector;
import com.obsano.loopsbycdub.ui.myloops.MyLoopsViewModel_HiltModules;
import com.obsano.loopsbycdub.ui.myloops.SyncViewModel_HiltModules;
import com.obsano.loopsbycdub.ui.player.AbletonLinkViewModel_HiltModules;
import com.obsano.loopsbycdub.ui.player.PlayerActivity_GeneratedInjector;
import com.obsano.loopsbycdub.ui.player.PlayerViewModel_HiltModules;
import com.obsano.loopsbycdub.ui.player.PreviewActivity_GeneratedInjector;
import com.obsano.loopsbycdub.ui.player.PreviewViewModel_HiltModules;
import com.obsano.loopsbycdub.ui.playlists.AddToPlaylistFragment_GeneratedInjector;
import com.obsano.loopsbycdub.ui.playlists.PlaylistLoopsFragment_GeneratedInjector;
import com.obsano.loopsbycdub.ui.playlists.PlaylistLoopsViewModel_HiltModules;
import com.obsano.loopsbycdub.ui.playlists.PlaylistsFragment_GeneratedInjector;
import com.obsano.loopsbycdub.ui.playlists.PlaylistsViewModel_HiltModules;
import com.obsano.loopsbycdub.ui.settings.FreeTrialViewModel_HiltModules;
import com.obsano.loopsbycdub.ui.settings.SettingsFragment_GeneratedInjector;
import com.obsano.loopsbycdub.ui.videos.VideosFragment_GeneratedInjector;
import com.obsano.loopsbycdub.ui.videos.VideosViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A collection of components that are bound to injector classes.
 */
public final class MainApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; it only namespaces the nested component and
   * module types.
   */
  private MainApplication_HiltComponents() {
  }

  /**
   * Leaf component for views created inside a fragment. It has no modules of its own, so it only
   * sees bindings from FragmentC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Component built once per Hilt ViewModel instance, as a child of ActivityRetainedC. Each
   * BindsModule contributes that ViewModel's provider, and HiltViewModelFactory reads them through
   * ViewModelFactoriesEntryPoint. A new ViewModel needs its BindsModule here and its KeyModule in
   * ActivityRetainedC, or the factory will not create it through injection.
   */
  @Subcomponent(
      modules = {
          AbletonLinkViewModel_HiltModules.BindsModule.class,
          BrowseViewModel_HiltModules.BindsModule.class,
          ConfigViewModel_HiltModules.BindsModule.class,
          FreeTrialViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MyLoopsViewModel_HiltModules.BindsModule.class,
          PlayerViewModel_HiltModules.BindsModule.class,
          PlaylistLoopsViewModel_HiltModules.BindsModule.class,
          PlaylistsViewModel_HiltModules.BindsModule.class,
          PreviewViewModel_HiltModules.BindsModule.class,
          SyncViewModel_HiltModules.BindsModule.class,
          VideosViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule, so the factory can start a
    // fresh ViewModelC for each ViewModel.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-fragment component whose injector interfaces cover seven fragments; each of those
   * fragments has its fields injected from here. FragmentEntryPoint supplies the default ViewModel
   * factory for fragments. ViewWithFragmentCBuilderModule makes ViewWithFragmentC its child.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements BrowseFragment_GeneratedInjector, MyLoopsFragment_GeneratedInjector, AddToPlaylistFragment_GeneratedInjector, PlaylistLoopsFragment_GeneratedInjector, PlaylistsFragment_GeneratedInjector, SettingsFragment_GeneratedInjector, VideosFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    // Obtained by Hilt's fragment manager via ActivityC's FragmentComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Per-activity component injecting MainActivity, PlayerActivity and PreviewActivity. Installing
   * FragmentCBuilderModule and ViewCBuilderModule here is what places fragments and activity-level
   * views beneath an activity. The view-model modules give activities a default ViewModel factory.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, PlayerActivity_GeneratedInjector, PreviewActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Reached from ActivityRetainedC through ActivityComponentBuilderEntryPoint, since
    // ActivityCBuilderModule is installed there.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component for views attached directly to an activity rather than a fragment; like
   * ViewWithFragmentC it adds no bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AbletonLinkViewModel_HiltModules.KeyModule.class,
          BrowseViewModel_HiltModules.KeyModule.class,
          ConfigViewModel_HiltModules.KeyModule.class,
          FreeTrialViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ActivityCBuilderModule.class,
          MyLoopsViewModel_HiltModules.KeyModule.class,
          PlayerViewModel_HiltModules.KeyModule.class,
          PlaylistLoopsViewModel_HiltModules.KeyModule.class,
          PlaylistsViewModel_HiltModules.KeyModule.class,
          PreviewViewModel_HiltModules.KeyModule.class,
          SyncViewModel_HiltModules.KeyModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          VideosViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule on SingletonC.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service component under SingletonC; with no modules of its own, services see only
   * application-wide bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Singleton
  @Component(
      modules = {
          ApplicationContextModule.class,
          AppModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  public abstract static class SingletonC implements MainApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed on ActivityRetainedC, so every ViewModelC is scoped beneath a retained activity
   * component.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed on ActivityC, making each fragment component a child of its host activity's
   * component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed on ActivityRetainedC rather than SingletonC, so activity components can use
   * activity-retained bindings.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed on SingletonC; this is the only route from the root to activity-level components.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed on SingletonC, giving services a direct child of the root with no activity in
   * between.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
