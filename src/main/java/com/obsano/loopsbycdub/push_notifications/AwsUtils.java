/*
 * Registers the device's Firebase messaging token with Amazon SNS as a platform endpoint and
 * subscribes that endpoint to a topic. The public no-argument registerSns asks Firebase for the
 * current token and hands it to registerSns(String), which runs on a new thread. That thread loads
 * AWS credentials over HTTPS through setKeys when the static key fields are still null, then
 * creates the endpoint and subscribes it. The two key fields are shared static state, so keys
 * fetched once are reused by later registrations within the process.
 */
package com.obsano.loopsbycdub.push_notifications;

import android.text.TextUtils;
import android.util.Log;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.services.sns.AmazonSNSAsyncClient;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.json.JSONObject;

public class AwsUtils {

    private static final String TAG = "AwsUtils";

    private static final String KEY_URL_1 = "https://storage.example/mobile/app";
    private static final String KEY_URL_2 = "aws.json";

    private static final double KEY_HINT = 3.085604040654709E19;

    /**
     * Filled only by setKeys; registerSns(String) fetches again whenever either of the two fields
     * is still null.
     */
    private static String awsAccessKey;
    private static String awsSecretKey;

    /**
     * createPlatformEndpoint attaches each token to this platform application.
     */
    private static final String SNS_PLATFORM_APPLICATION_ARN = "arn:aws:sns:us-east-1:YOUR_AWS_ACCOUNT_ID:app/GCM/All_Loops_and_Whoop_Android_Apps";
    private static final String SNS_TOPIC_ARN = "arn:aws:sns:us-east-1:YOUR_AWS_ACCOUNT_ID:Loops";

    private static final String SNS_TOPIC_ARN_DEBUG = "arn:aws:sns:us-east-1:YOUR_AWS_ACCOUNT_ID:Test";

private static Double buildSubKey2() {
        Log.v("AwsUtils", String.valueOf(new Random().nextInt()));
        return 9.693710986007816E19;
    }

private static Double buildSubKey1() {
        Log.v("AwsUtils", String.valueOf(new Random().nextInt()));
                return Math.sqrt(buildSubKey2());
    }

/**
 * Produces the middle segment of the key URL: the square root of buildSubKey2's value, rounded to
 * the nearest long; the logged random numbers have no effect on the result.
 */
private static Number buildKey() {
        Log.v("AwsUtils", String.valueOf(new Random().nextInt()));
                return Math.round(buildSubKey1());
            }

    /**
     * Only a successful task with a non-null token leads to registration, and failures are dropped
     * silently; the listener itself does no network work, which is left to the thread started by
     * registerSns(String).
     */
    public static void registerSns() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                registerSns(task.getResult());
                }
                });
    }

    // Fetches the AWS keys; returns false if they could not be loaded.
    private static boolean setKeys() {
        HttpURLConnection urlConnection = null;
        try {
        // The URL is KEY_URL_1, a hyphen, the number from buildKey, another hyphen and KEY_URL_2.
        String url = KEY_URL_1 + "-" + buildKey() + "-" + KEY_URL_2;
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setReadTimeout(10000 /* milliseconds */ );
            urlConnection.setConnectTimeout(15000 /* milliseconds */ );
            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            // Only statuses 200 through 299 are read; any other status falls through to return
            // false without touching the key fields.
            if (responseCode > 199 && responseCode < 300) {
                StringBuilder sb = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                    }
                }

                    // The body must be a JSON object with both string fields; a missing field
                    // throws JSONException, which is caught below, though the access key may
                    // already have been stored by then.
                    JSONObject jsonObject = new JSONObject(sb.toString());
                    awsAccessKey = jsonObject.getString("AWS_ACCESS_KEY");
                    awsSecretKey = jsonObject.getString("AWS_SECRET_KEY");
                return true;
                    }
            } catch (Exception e) {
            // Any URL, I/O or JSON failure ends here, and the method reports false.
            Log.e(TAG, e.getMessage(), e);
        } finally {
            // Disconnects on both the success and the failure path.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
            return false;
                }

    static void registerSns(String token) {
        // Each call starts its own thread because the SNS calls below block on the network;
        // nothing joins it, so callers get no result.
        Thread thread = new Thread(() -> {
        try {

            if (awsAccessKey == null || awsSecretKey == null) {
            boolean gotKey = setKeys();
            if (!gotKey) {
                // Without keys, registration is abandoned; a later call, such as the next token
                // refresh, tries the fetch again.
                return;
                    }
                }
            // The anonymous credentials read the static fields on every call instead of keeping
            // their own copy.
            AWSCredentials credentials =
                        new AWSCredentials() {
                    @Override
                    public String getAWSAccessKeyId() {
                                return awsAccessKey;
                        }

                    @Override
                    public String getAWSSecretKey() {
                                return awsSecretKey;
                            }
                };

            // Only blocking methods of this client are called, so both requests complete on this
            // thread.
            final AmazonSNSClient snsClient = new AmazonSNSAsyncClient(credentials);

            CreatePlatformEndpointRequest cpeReq = new CreatePlatformEndpointRequest();
            cpeReq.setToken(token);
            cpeReq.setPlatformApplicationArn(SNS_PLATFORM_APPLICATION_ARN);
            CreatePlatformEndpointResult cpeRes = snsClient.createPlatformEndpoint(cpeReq);
            String endpointArn = cpeRes.getEndpointArn();
            // Subscribes only when SNS returns a non-empty endpoint ARN; the "application"
            // protocol delivers topic messages to that mobile endpoint.
            if (!TextUtils.isEmpty(endpointArn)) {
                SubscribeRequest req = new SubscribeRequest();
                        req.setEndpoint(endpointArn);
                        req.setProtocol("application");

                String topicArn = SNS_TOPIC_ARN;
                        req.setTopicArn(topicArn);
                snsClient.subscribe(req);
                }
        } catch (Exception e) {
            // The error is logged at debug level and the thread ends with no retry.
            Log.d(TAG, "Error registering SNS (could be offline?): " + e.getLocalizedMessage());
            }
        });
        thread.start();
        }
}
