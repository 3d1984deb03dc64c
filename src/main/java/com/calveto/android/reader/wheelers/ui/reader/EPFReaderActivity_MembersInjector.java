/*
 * Fills an EPFReaderActivity's injected fields from two providers: the in-app review repository,
 * set through the base activity's injector, and the web interface, set directly on the activity.
 * create and the constructor only store the providers, and no value is fetched until injectMembers
 * runs.
 */
package com.calveto.android.reader.wheelers.ui.reader;

import com.calveto.android.reader.wheelers.data.model.webinterface.WebInterface;
import com.calveto.android.reader.wheelers.inappreview.InAppReviewRepository;
import com.calveto.android.reader.wheelers.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EPFReaderActivity_MembersInjector implements MembersInjector<EPFReaderActivity> {
  private final Provider<InAppReviewRepository> inAppReviewRepositoryProvider;

  private final Provider<WebInterface> webInterfaceProvider;

  public EPFReaderActivity_MembersInjector(
      Provider<InAppReviewRepository> inAppReviewRepositoryProvider,
      Provider<WebInterface> webInterfaceProvider) {
    this.inAppReviewRepositoryProvider = inAppReviewRepositoryProvider;
    this.webInterfaceProvider = webInterfaceProvider;
  }

  public static MembersInjector<EPFReaderActivity> create(
      Provider<InAppReviewRepository> inAppReviewRepositoryProvider,
      Provider<WebInterface> webInterfaceProvider) {
    return new EPFReaderActivity_MembersInjector(inAppReviewRepositoryProvider, webInterfaceProvider);
  }

  @Override
  public void injectMembers(EPFReaderActivity instance) {
    // Each provider's get() is called once per injectMembers call, so whether activities share an
    // instance depends on how each binding is scoped, not on this class.
    BaseActivity_MembersInjector.injectInAppReviewRepository(instance, inAppReviewRepositoryProvider.get());
    injectWebInterface(instance, webInterfaceProvider.get());
  }

  @InjectedFieldSignature("com.calveto.android.reader.wheelers.ui.reader.EPFReaderActivity.webInterface")
  public static void injectWebInterface(EPFReaderActivity instance, WebInterface webInterface) {
    // Assigns straight to the field, so EPFReaderActivity.webInterface must stay visible to this
    // package and not final.
    instance.webInterface = webInterface;
  }
}
