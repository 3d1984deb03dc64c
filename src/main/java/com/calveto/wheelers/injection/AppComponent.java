/*
 * Declares the application-wide singleton dependency graph, assembled from the eleven modules
 * listed in the annotation. Its members fall into three kinds. Inject methods fill the fields of
 * an object that already exists. Plus methods take a module and return a child component that can
 * also use this graph's bindings. Provision methods hand single objects such as the Context or
 * Picasso to code that does not inject itself.
 */
package com.calveto.wheelers.injection;

import android.content.Context;

import com.calveto.analytics.AnalyticsModule;
import com.calveto.android.eo.EPFDbHelper;
import com.calveto.android.eo.database.job.EPFGetDbShelfJob;
import com.calveto.android.ui.EPFWebViewActivity;
import com.calveto.android.ui.webview.EPFWebViewFragment;
import com.calveto.googlesignin.GoogleSignInModule;
import com.calveto.inappreview.InAppReviewModule;
import com.calveto.wheelers.db.DaoModule;
import com.calveto.wheelers.feedback.FeedbackActivity;
import com.calveto.wheelers.feedback.di.FeedbackModule;
import com.calveto.wheelers.interactor.ActiveLoanIntentService;
import com.calveto.wheelers.network.core.NetworkModule;
import com.calveto.wheelers.network.core.OkHttpInterceptorsModule;
import com.calveto.wheelers.network.service.NetworkServiceModule;
import com.calveto.wheelers.notifications.NotificationsWorker;
import com.calveto.wheelers.notifications.di.NotificationsModule;
import com.calveto.wheelers.repository.RepositoryModule;
import com.calveto.wheelers.ui.EPFLauncherActivity;
import com.calveto.wheelers.ui.audio.AudioBookPlayerActivity;
import com.calveto.wheelers.ui.audio.AudioBookPlayerFragment;
import com.calveto.wheelers.ui.audio.PlayerService;
import com.calveto.wheelers.ui.base.BaseActivity;
import com.calveto.wheelers.ui.reader.EPFReaderActivity;
import com.calveto.wheelers.ui.reader.EPFReaderFragment;
import com.calveto.wheelers.util.ErrorMsgMapper;
import com.squareup.picasso.Picasso;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {
                AppModule.class,
                NetworkModule.class,
                NetworkServiceModule.class,
                RepositoryModule.class,
                DaoModule.class,
                OkHttpInterceptorsModule.class,
                GoogleSignInModule.class,
                InAppReviewModule.class,
                AnalyticsModule.class,
                NotificationsModule.class,
                FeedbackModule.class
        }
)
public interface AppComponent{

    // Injection follows the declared parameter type: passing a subclass here fills only the fields
    // BaseActivity declares.
    void inject(BaseActivity baseActivity);
    void inject(EPFWebViewActivity epfWebViewActivity);
    void inject(EPFWebViewFragment epfWebViewFragment);
    void inject(EPFGetDbShelfJob epfGetDbShelfJob);
    void inject(AudioBookPlayerActivity audioBookPlayerActivity);
    void inject(EPFReaderActivity epfReaderActivity);

    //Fragment
    EPFReaderFragment.ReaderComponent plus(EPFReaderFragment.ReaderModule readerModule);
    // Each plus method creates a child component from the given module. The child resolves its
    // module's bindings together with those of this graph.
    AudioBookPlayerFragment.AudioBookPlayerComponent plus(AudioBookPlayerFragment.AudioBookPlayerModule audioBookPlayerModule);

    //Service
    PlayerService.PlayerServiceComponent plus(PlayerService.PlayerServiceModule playerServiceModule);
    ActiveLoanIntentService.ActiveLoanServiceComponent plus(ActiveLoanIntentService.ActiveLoanServiceModule activeLoanServiceModule);

    // Provision methods let code outside injection pull one object from the graph. Each returns
    // whatever binding the modules supply for that type.
    Context context();
    ErrorMsgMapper errorMsgMapper();
    EPFDbHelper dbHelper();
    Picasso picasso();

    // Separate from the BaseActivity method so FeedbackActivity gets both the inherited repository
    // field and its own vm field, as FeedbackActivity_MembersInjector shows.
    void inject(FeedbackActivity feedbackActivity);

    // Workers
    void inject(NotificationsWorker notificationsWorker);

    //Activity
    EPFLauncherActivity.LauncherComponent plus(EPFLauncherActivity.LauncherModule launcherModule);

}
