/*
 * Supplies a transformer, applied with compose, that moves an Observable's subscription onto the
 * io scheduler and its callbacks onto the Android main thread. One stateless instance serves all
 * callers.
 */
package rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switch for the API calls: the request runs on the io scheduler and its result is
 * delivered on the Android main thread.
 */
public class RxSchedulers {

    private static final RxSchedulers INSTANCE = new RxSchedulers();

    public static RxSchedulers getInstance() {
        return INSTANCE;
    }

    public <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves where the source runs; observeOn then moves onNext, onError
                // and onComplete to the main thread for UI updates.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
