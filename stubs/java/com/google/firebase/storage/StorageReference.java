// Stand-in for com.google.firebase.storage.StorageReference (Cloud Storage for Firebase): one object,
// downloaded from the class-path folder stubs/storage/.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {

    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask("stubs/storage/" + path, destinationFile);
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
