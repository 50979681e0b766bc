// Stand-in for firebase-storage's UploadTask: only its TaskSnapshot, the result of StorageReference.putFile.
package com.google.firebase.storage;

/**
 * Unlike Firebase's, not a Task.
 */
public class UploadTask {
    private UploadTask() {
    }

    public static class TaskSnapshot {
        private final StorageReference storage;

        TaskSnapshot(StorageReference storage) {
            this.storage = storage;
        }

        public StorageReference getStorage() {
            return storage;
        }
    }
}
