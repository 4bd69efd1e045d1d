// Stand-in for com.google.firebase.storage.FirebaseStorage (Cloud Storage for Firebase, not served by
// the registry): objects are read from the class-path folder stubs/storage/, named by their object path.
package com.google.firebase.storage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FirebaseStorage {

    private static final String DOWNLOAD_HOST = "https://firebasestorage.googleapis.com/v0/b/";
    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    // Accepts gs://<bucket>/<object path> and https://firebasestorage.googleapis.com/v0/b/<bucket>/o/<encoded path>
    public StorageReference getReferenceFromUrl(String url) {
        String bucketAndPath;
        if (url.startsWith("gs://")) {
            bucketAndPath = url.substring("gs://".length());
        } else if (url.startsWith(DOWNLOAD_HOST)) {
            String rest = url.substring(DOWNLOAD_HOST.length());
            int query = rest.indexOf('?');
            if (query >= 0) rest = rest.substring(0, query);
            int objects = rest.indexOf("/o/");
            if (objects < 0) throw new IllegalArgumentException("The storage Uri could not be parsed.");
            try {
                bucketAndPath = rest.substring(0, objects) + "/"
                        + URLDecoder.decode(rest.substring(objects + 3).replace("+", "%2B"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        } else {
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        int slash = bucketAndPath.indexOf('/');
        if (slash <= 0) throw new IllegalArgumentException("The storage Uri could not be parsed.");
        String path = bucketAndPath.substring(slash + 1);
        while (path.startsWith("/")) path = path.substring(1);
        // Any bucket is accepted here, while Cloud Storage throws when the URL's bucket differs
        // from the bucket of the instance.
        return new StorageReference(bucketAndPath.substring(0, slash), path);
    }
}
