/*
 * Subscribes each flowable once and feeds its items and error into a new YLiveData; all
 * subscriptions are disposed when the ViewModel is cleared.
 */
package com.norbenor.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 把仓库 R 返回的 Flowable 转成界面可观察的 YLiveData
 */
public abstract class RxViewModel<R extends BaseRepository> extends ViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    protected <T> YLiveData<T> getLiveData(Flowable<T> flowable) {
        YLiveData<T> liveData = new YLiveData<>();
        // setValue must run on the main thread, so flowables passed here should already deliver
        // there.
        disposables.add(flowable.subscribe(liveData::setValue, liveData::setError));
        return liveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
