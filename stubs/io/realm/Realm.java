// Stand-in for Realm's Realm under its readable name; every instance of the store is one of these.
package io.realm;

public class Realm extends bc {

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        // Runs the transaction here and now; Realm runs it on a background thread.
        final Throwable error = run(transaction::execute);
        post(() -> {
            if (error == null && onSuccess != null) {
                onSuccess.onSuccess();
            } else if (error != null && onError != null) {
                onError.onError(error);
            }
        });
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
