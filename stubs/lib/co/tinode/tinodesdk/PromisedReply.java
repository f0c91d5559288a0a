// Stands in for the Tinode Java SDK's PromisedReply (co.tinode.tinodesdk): a promise that
// the chat client resolves when the server's answer to a request arrives.
package co.tinode.tinodesdk;

public class PromisedReply<T> {

    public interface SuccessListener<U> {
        PromisedReply<U> onSuccess(U result) throws Exception;
    }

    public interface FailureListener<U> {
        PromisedReply<U> onFailure(Exception err) throws Exception;
    }

    private enum State { WAITING, RESOLVED, REJECTED }

    private State state = State.WAITING;
    private T result;
    private Exception exception;
    private SuccessListener<T> success;
    private FailureListener<T> failure;
    private PromisedReply<T> next;

    public PromisedReply() {
    }

    public PromisedReply(Exception err) {
        state = State.REJECTED;
        exception = err;
    }

    /** Calls success or failure once this promise settles; the returned promise settles after it. */
    public PromisedReply<T> thenApply(SuccessListener<T> success, FailureListener<T> failure) {
        PromisedReply<T> chained;
        State now;
        synchronized (this) {
            if (next != null) throw new IllegalStateException("thenApply already called");
            this.success = success;
            this.failure = failure;
            next = new PromisedReply<>();
            chained = next;
            now = state;
        }
        if (now != State.WAITING) fire();
        return chained;
    }

    public void resolve(T result) {
        synchronized (this) {
            if (state != State.WAITING) return;
            this.result = result;
            state = State.RESOLVED;
        }
        fire();
    }

    public void reject(Exception err) {
        synchronized (this) {
            if (state != State.WAITING) return;
            exception = err;
            state = State.REJECTED;
        }
        fire();
    }

    private void fire() {
        SuccessListener<T> s;
        FailureListener<T> f;
        PromisedReply<T> n;
        State st;
        T res;
        Exception err;
        synchronized (this) {
            if (next == null || state == State.WAITING) return;
            s = success;
            f = failure;
            n = next;
            st = state;
            res = result;
            err = exception;
            success = null;
            failure = null;
        }
        try {
            if (st == State.RESOLVED) {
                PromisedReply<T> p = s == null ? null : s.onSuccess(res);
                if (p == null) n.resolve(res);
                else chain(p, n);
            } else {
                if (f == null) {
                    n.reject(err);
                } else {
                    PromisedReply<T> p = f.onFailure(err);
                    if (p == null) n.resolve(null);
                    else chain(p, n);
                }
            }
        } catch (Exception e) {
            n.reject(e);
        }
    }

    private static <U> void chain(PromisedReply<U> from, PromisedReply<U> to) {
        from.thenApply(r -> {
            to.resolve(r);
            return null;
        }, e -> {
            to.reject(e);
            return null;
        });
    }
}
