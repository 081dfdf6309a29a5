/*
 * Base class for the mall screens. onCreate gets the shared-preferences helper, locks portrait
 * orientation, registers with EventBus, hands the app a weak reference to the activity and starts
 * the push agent. Each lifecycle callback publishes an event on lifecycleSubject, and
 * bindUntilEvent uses that stream to end Rx streams at a chosen event. setTitle looks views up by
 * id, so subclasses call it after setContentView. onDestroy unregisters from EventBus, matching
 * the register in onCreate.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.utils.ActivityLifeCycleEvent;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.update.util.UpdateUtils;
import com.welribex.b2bclient.network.dialog.UpdateModel;
import com.squareup.seismic.ShakeDetector;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.subjects.PublishSubject;

public class BaseB2BActivity<PresenterType extends Presenter> extends NucleusAppCompatActivity<PresenterType> implements ShakeDetector.Listener {
    /**
     * A PublishSubject delivers only the events emitted after a subscription. A stream bound in a
     * subclass's onCreate therefore never sees the CREATE that was already emitted, but it does
     * see the later PAUSE, STOP and DESTROY.
     */
    protected final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    public ImageButton mLeft_bt;
    public Button mRight_bt;
    public TextView mCenter_tv;
    public SharedPreferencesUtil spUtil;
    ShakeDetector sd;
    Vibrator vibrator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spUtil = SharedPreferencesUtil.getInstance(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        EventBus.getDefault().register(this);
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE);
        ((LegWorkApp) getApplicationContext())
                .addActivity(new WeakReference<Activity>(this));
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME);
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE);
        MobclickAgent.onPause(this);
    }

    /**
     * blackButton controls the left back button and blueButton controls the right button.
     * INVISIBLE hides a button but keeps its space, so the centred title does not shift.
     */
    public void setTitle(Boolean blackButton, String titleStr,
                         Boolean blueButton) {

        // initialize the title buttons
        mLeft_bt = (ImageButton) findViewById(R.id.title_left_bt);
        // A click on the left button always finishes the activity, whatever the subclass binds to
        // the same id.
        RxView.clicks(mLeft_bt).subscribe(aVoid -> {
            finish();
        });


        mRight_bt = (Button) findViewById(R.id.title_right_bt);
        mCenter_tv = (TextView) findViewById(R.id.title_tv);
        mCenter_tv.setText(titleStr);

        if (blackButton) {
            mLeft_bt.setVisibility(View.VISIBLE);
        } else {
            mLeft_bt.setVisibility(View.INVISIBLE);
        }

        if (blueButton) {
            mRight_bt.setVisibility(View.VISIBLE);
        } else {
            mRight_bt.setVisibility(View.INVISIBLE);
        }

    }

    @Subscribe
    public void onCheckUpdateEvent(UpdateModel model) {
        if (model.isNeedUpdate()) {
            UpdateUtils.getInstance().checkUpdate(this, 155, "com.welribex.app.afieldserviceoa", 1, false, null, null).subscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sd and vibrator are not set in this class, so these null checks let onDestroy run when
        // no subclass assigned them.
        if (sd != null) {
            sd.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    public <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull ActivityLifeCycleEvent event) {
        // takeFirst completes once the matching event arrives, and takeUntil then ends the source.
        // For example, compose(bindUntilEvent(DESTROY)) in onResume keeps a stream alive until
        // onDestroy emits DESTROY.
        return source -> source.takeUntil(lifecycleSubject.takeFirst(activityEvent -> activityEvent.equals(event)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void hearShake() {

    }
}
