/*
 * Android service that refreshes the active-loan shelf of each library. onCreate injects the
 * service through its own subcomponent. When portal URLs exist and the network is connected, it
 * requests every portal's loan list and passes each result, with that portal's URL, to the
 * shelf-insert service. A start intent can add a one-off refresh for a single portal URL and can
 * ask for foreground promotion. Each start command then calls stopSelf.
 */
package com.calveto.wheelers.interactor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.calveto.android.core.EPFConstants;
import com.calveto.android.eo.database.EPFDatabaseUtil;
import com.calveto.android.server.model.shelf.EPFShelfEntry;
import com.calveto.wheelers.EPFApplication;
import com.calveto.wheelers.db.UserInfoDao;
import com.calveto.wheelers.util.CommonSubscriber;
import com.calveto.wheelers.util.ForegroundNotificationCreator;
import com.calveto.wheelers.util.RetrofitException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import dagger.Subcomponent;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

import javax.inject.Inject;

import nz.co.meldavia.android.util.JSAArrayUtil;
import nz.co.meldavia.android.util.JSANetworkUtil;

public class ActiveLoanIntentService extends Service {

    /**
     * Start-intent extra naming one portal URL to refresh.
     */
    public static final String PORTAL_URL = "portal_url";

    @Inject
    ActiveLoanUsecase mActiveLoanUsecase;
    @Inject
    UserInfoDao mUserInfoDao;


    /**
     * Holds no bindings; an instance is passed to plus(...) in onCreate to get the subcomponent
     * that injects this service.
     */
    @dagger.Module
    public static class ActiveLoanServiceModule {

    }

    @Subcomponent(  modules =    {ActiveLoanServiceModule.class })
    public interface ActiveLoanServiceComponent {

        void inject(ActiveLoanIntentService target);

    }

    public ActiveLoanIntentService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Injection comes before the early-exit check, so mActiveLoanUsecase is set even when
        // onCreate stops the service; onStartCommand relies on that field.
        EPFApplication.get(getApplicationContext()).getAppComponent().plus(new ActiveLoanIntentService.ActiveLoanServiceModule()).inject(this);

        ArrayList<String> portalUrls = EPFApplication.getApplicationModel().getPortalUrls();
        if (JSAArrayUtil.isEmpty(portalUrls) || !JSANetworkUtil.isNetworkConnected(getApplicationContext())) {
            stopSelf();
            return;
        }

        // Each observer captures its own portalUrl, so results and errors are filed against the
        // library that produced them.
        for(String portalUrl: portalUrls) {
            mActiveLoanUsecase.execute(new DisposableObserver<ArrayList<EPFShelfEntry>>() {


                @Override
                public void onNext(ArrayList<EPFShelfEntry> books) {
                    EPFDatabaseUtil.InsertDbShelfIntentService.startService(getApplicationContext(), books, portalUrl);
                }

                @Override
                public void onError(Throwable e) {
                    // Unwraps the wrapper so the status check below sees the underlying
                    // HttpException.
                    if(e instanceof RetrofitException && e.getCause() != null) {
                        e = e.getCause();
                    }

                    // an unauthorized response drops the shelf cached for this library
                    if (e instanceof HttpException && ((HttpException)e).code() == 401){
                        EPFDatabaseUtil.DeleteDbShelfOfLibraryIntentService.startService(getApplicationContext(), portalUrl);
                    }

                    Log.e("aa", String.valueOf(e.getMessage()));
                }

                @Override
                public void onComplete() {

                }
            }, portalUrl);
        }

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null) {
            if(intent.getBooleanExtra("FOREGROUND",false))
                showFakeNotification();

            if(intent.hasExtra(PORTAL_URL)) {
                String portalUrl = intent.getStringExtra(PORTAL_URL);
                // Null or empty URLs are skipped; this path has no network check and overrides
                // only onNext.
                if(!TextUtils.isEmpty(portalUrl))
                    mActiveLoanUsecase.execute(new CommonSubscriber<ArrayList<EPFShelfEntry>>(){
                        @Override
                        public void onNext(ArrayList<EPFShelfEntry> books) {
                            EPFDatabaseUtil.InsertDbShelfIntentService.startService(ActiveLoanIntentService.this.getApplicationContext(), books, portalUrl);
                        }
                    }, portalUrl);
            }
        }
        // Runs on every start, with extras or without; START_NOT_STICKY keeps the system from
        // recreating the service if it is killed.
        stopSelf();
        return START_NOT_STICKY ;
    }

    private void showFakeNotification() {
        // Below Oreo no foreground promotion happens.
        if (EPFConstants.isAboveOreo) {
            startForeground(ForegroundNotificationCreator.getNotificationId(), ForegroundNotificationCreator.getNotification(this));
        }
    }


}
