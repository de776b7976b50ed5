// Stand-in for Firebase's FirebaseOptions (obfuscated name b_2).
package com.google.firebase;

public class b_2 {
    final String applicationId;

    public b_2(String applicationId, String apiKey, String databaseUrl, String trackingId, String senderId, String storageBucket) {
        this.applicationId = applicationId;
    }
}
