package com.prisator.fxmusicplayer.data.mediastore.deletion;

/**
 * Callbacks for MediaDeleter tasks. Each is invoked once, on the main thread, when its task
 * finishes.
 */
public interface DeletionCallbacks {

    /**
     * MediaDeleter passes the response's total as iteration and its deleted count as size.
     */
    interface DeleteProgressCallback {
        /**
         * Called when the delete task has finished, with the two counts of its result.
         */
        void onProgress(int iteration, int size);


    }

    interface DeleteCompletionCallback {
        /**
         * Called when deletion is complete
         * @param count - The result of the delete
         */
        void onDeleted(int count);
    }
}
