// Part of the stand-in for reactive.ListObservable (no artifact): a Retrofit CallAdapter.Factory
// for service methods declared to return ListObservable<T>. It has RxJavaCallAdapterFactory adapt
// the call as rx.Observable<T> and wraps that Observable. Register it on the Retrofit.Builder
// next to RxJavaCallAdapterFactory (in either order).
package reactive;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;

public final class ListObservableCallAdapterFactory extends CallAdapter.Factory {
    private final RxJavaCallAdapterFactory delegate;

    private ListObservableCallAdapterFactory(RxJavaCallAdapterFactory delegate) {
        this.delegate = delegate;
    }

    public static ListObservableCallAdapterFactory create() {
        return new ListObservableCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != ListObservable.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("ListObservable return type must be parameterized"
                    + " as ListObservable<Foo> or ListObservable<? extends Foo>");
        }
        Type observableType = new ObservableType(getParameterUpperBound(0, (ParameterizedType) returnType));
        @SuppressWarnings("unchecked")
        final CallAdapter<Object, Observable<Object>> inner =
                (CallAdapter<Object, Observable<Object>>) delegate.get(observableType, annotations, retrofit);
        return new CallAdapter<Object, ListObservable<Object>>() {
            @Override
            public Type responseType() {
                return inner.responseType();
            }

            @Override
            public ListObservable<Object> adapt(Call<Object> call) {
                return ListObservable.wrap(inner.adapt(call));
            }
        };
    }

    /** The type rx.Observable<argument>. */
    private static final class ObservableType implements ParameterizedType {
        private final Type argument;

        ObservableType(Type argument) {
            this.argument = argument;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{argument};
        }

        @Override
        public Type getRawType() {
            return Observable.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ParameterizedType
                    && ((ParameterizedType) other).getRawType() == Observable.class
                    && ((ParameterizedType) other).getOwnerType() == null
                    && Arrays.equals(getActualTypeArguments(), ((ParameterizedType) other).getActualTypeArguments());
        }

        @Override
        public int hashCode() {
            return argument.hashCode() ^ Observable.class.hashCode();
        }

        @Override
        public String toString() {
            return "rx.Observable<" + argument.getTypeName() + ">";
        }
    }
}
