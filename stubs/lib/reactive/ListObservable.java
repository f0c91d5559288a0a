// Stand-in for reactive.ListObservable (an unpublished alias of rx.Observable; no artifact): it IS
// an rx.Observable, so callers chain it like one. Retrofit's RxJavaCallAdapterFactory only serves
// rx.Observable itself, so a Retrofit that returns ListObservable needs
// ListObservableCallAdapterFactory registered as well.
package reactive;

import rx.Observable;

public class ListObservable<T> extends Observable<T> {
    protected ListObservable(OnSubscribe<T> f) {
        super(f);
    }

    /** A ListObservable that emits what source emits, subscribing to source for each subscriber. */
    public static <T> ListObservable<T> wrap(final Observable<T> source) {
        return new ListObservable<T>(subscriber -> source.unsafeSubscribe(subscriber));
    }
}
