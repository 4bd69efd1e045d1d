/*
 * Creates BrowseViewModel instances for Dagger from three providers: the my-loops repository, the
 * discover repository and a Firestore Query for loops. get asks each provider for a value, in
 * constructor order, and passes them to newInstance, so every call builds a new view model. create
 * only wraps the providers and resolves nothing until get runs.
 */
package com.obsano.loopsbycdub.ui.browse;

import com.obsano.loopsbycdub.ui.myloops.MyLoopsRepository;
import com.google.firebase.firestore.Query;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrowseViewModel_Factory implements Factory<BrowseViewModel> {
  private final Provider<MyLoopsRepository> myLoopsRepositoryProvider;

  private final Provider<DiscoverRepository> discoverRepositoryProvider;

  private final Provider<Query> queryLoopsProvider;

  public BrowseViewModel_Factory(Provider<MyLoopsRepository> myLoopsRepositoryProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider,
      Provider<Query> queryLoopsProvider) {
    this.myLoopsRepositoryProvider = myLoopsRepositoryProvider;
    this.discoverRepositoryProvider = discoverRepositoryProvider;
    this.queryLoopsProvider = queryLoopsProvider;
  }

  @Override
  public BrowseViewModel get() {
    // Providers are queried on each call rather than at construction, so the providers' own
    // scoping decides whether these dependencies are shared.
    return newInstance(myLoopsRepositoryProvider.get(), discoverRepositoryProvider.get(), queryLoopsProvider.get());
  }

  public static BrowseViewModel_Factory create(
      Provider<MyLoopsRepository> myLoopsRepositoryProvider,
      Provider<DiscoverRepository> discoverRepositoryProvider,
      Provider<Query> queryLoopsProvider) {
    return new BrowseViewModel_Factory(myLoopsRepositoryProvider, discoverRepositoryProvider, queryLoopsProvider);
  }

  // Builds the view model straight from ready values, with no providers involved.
  public static BrowseViewModel newInstance(MyLoopsRepository myLoopsRepository,
      DiscoverRepository discoverRepository, Query queryLoops) {
    return new BrowseViewModel(myLoopsRepository, discoverRepository, queryLoops);
  }
}
