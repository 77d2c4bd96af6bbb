package observer;

import io.reactivex.Observer;

/**
 * The observer the screens subscribe to an API call with: RxJava's Observer, each screen
 * overriding all four of its methods.
 */
public interface ResponseObserver<T> extends Observer<T> {
}
