/*
 * Static helpers shared by networking, tracking and form code. They cover URL and HTTP method
 * checks, thread factories and a shutdown hook for executors, RxJava-style error rethrowing, form
 * validation that returns an error message or null, and a device report. Several helpers read
 * WelroTro.appContext directly, so they depend on it being set before they are called.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import okhttp3.HttpUrl;

import in.welrotro.androidapp.WelroTro;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.exceptions.CompositeException;
import rx.exceptions.OnCompletedFailedException;
import rx.exceptions.OnErrorFailedException;
import rx.exceptions.OnErrorNotImplementedException;

public class AppUtils {

    /**
     * Gives the encoded path plus the query string when one exists; for example "/deals?page=2",
     * or just "/deals" when there is no query.
     */
    public static String buildUrl(HttpUrl httpRequest) {

        String url = httpRequest.encodedPath();
        String urlParams = httpRequest.encodedQuery();

        if (urlParams != null) {
            url = url + "?" + urlParams;
        }

        return url;
    }

    /**
     * Matches on exact case, so "post" returns false.
     */
    public static boolean hasRequestBody(String method) {
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

    /**
     * Each factory has its own counter, so its threads are named name1, name2 and so on. They are
     * daemon threads, so they do not keep the JVM alive.
     */
    public static final ThreadFactory newThreadFactory(final String name) {
        final AtomicLong count = new AtomicLong(1);
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name + count.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    /**
     * Returns true for every method except GET and HEAD; for example "POST" gives true and "GET"
     * gives false.
     */
    public static boolean isSafeMethod(String method) {

        return !(method.equals("GET") || method.equals("HEAD"));
    }

    /**
     * Stored under "gi" in the default preferences; apply() writes asynchronously, and
     * WelroTro.appContext must already be set.
     */
    public static void storeInstanceId(String instanceId) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(WelroTro.appContext);
        prefs.edit()
                .putString("gi", instanceId)
                .apply();
    }

    /**
     * Requires exactly 11 characters: four letters, the digit 0, then six letters or digits.
     * "ABCD0XY12Z3" matches and "ABCD1XY12Z3" does not.
     */
    public static boolean isValidReferralCode(String codeInput) {
        Pattern compile = Pattern.compile("^[A-Za-z]{4}[0]{1}[A-Za-z0-9]{6}$");
        Matcher matcher = compile.matcher(codeInput);
        return matcher.matches();
    }

    /**
     * Returns null until WelroTro.appContext is set.
     */
    public static String getCarrierName() {
        if (WelroTro.appContext != null)
            return ((TelephonyManager) WelroTro.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();

        return null;
    }

    /**
     * Null or empty input returns null rather than an empty string; "hello" becomes "Hello" and
     * "Hello" is returned unchanged.
     */
    public static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        char c = str.charAt(0);
        if (Character.isUpperCase(c)) {
            return str;
        }
        return Character.toUpperCase(c) + str.substring(1);
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Rethrows RxJava callback failures and JVM errors such as out-of-memory and linkage failures.
     * Every other throwable returns normally, so the caller can go on to handle it.
     */
    public static void rethrowIfFatal(Throwable t) {
        // Rethrow errors that we should not swallow
        if (t instanceof OnErrorNotImplementedException) {
            throw (OnErrorNotImplementedException) t;
        } else if (t instanceof OnErrorFailedException) {
            throw (OnErrorFailedException) t;
        } else if (t instanceof OnCompletedFailedException) {
            throw (OnCompletedFailedException) t;
        } else if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /**
     * At JVM shutdown the hook stops the executor from taking new tasks, waits up to 2 seconds for
     * running work, then forces it to stop. Being interrupted while waiting also forces the stop.
     */
    public static final void registerShutdownHook(String threadName, final ExecutorService executor) {
        final long timeout = 2;
        final TimeUnit timeUnit = TimeUnit.SECONDS;
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                // Lets queued work finish for up to the timeout, then stops the executor.
                try {
                    executor.shutdown();
                    if (!executor.awaitTermination(timeout, timeUnit)) {
                        executor.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    executor.shutdownNow();
                }
            }
        }, "Crashlytics Shutdown Hook for " + threadName));
    }

    /**
     * The text is trimmed before it is measured, and a min or max of 0 or less switches that bound
     * off. For example, "  ab " with min 3 measures 2 and yields "Minimum 3 characters required".
     */
    public static CharSequence validateLength(EditText editText, String label, int min, int max) {
        String text = editText.getText().toString().trim();
        int length = text.length();
        if (length == 0) {
            return String.format(Locale.US, "Please enter %s", label);
        }
        if (min > 0 && length < min) {
            return String.format(Locale.US, "Minimum %d characters required", min);
        }
        if (max > 0 && length > max) {
            return String.format(Locale.US, "Maximum of %d characters allowed", max);
        }
        return null;
    }

    public static CharSequence validateEmail(EditText et, String label) {
        // Bounds of 0 make this a pure emptiness check, so only the empty-field message comes from
        // here.
        CharSequence lengthError = validateLength(et, label, 0, 0);
        if (lengthError != null) {
            return lengthError;
        }
        CharSequence emailError = null;
        String email = et.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            emailError = String.format(Locale.US, "Please enter %s", label);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailError = String.format(Locale.US, "Please enter a valid %s", label);
        }

        return emailError;
    }

    /**
     * Does nothing for null or empty lists. A single error is thrown as it is when unchecked, or
     * wrapped in RuntimeException when checked; two or more are combined into a
     * CompositeException.
     */
    public static void throwIfErrors(List<? extends Throwable> errors) {
        if (errors != null && !errors.isEmpty()) {
            if (errors.size() == 1) {
                Throwable ex = errors.get(0);
                if (ex instanceof RuntimeException) {
                    throw (RuntimeException) ex;
                } else if (ex instanceof Error) {
                    throw (Error) ex;
                } else {
                    throw new RuntimeException(ex);
                }
            } else {
                throw new CompositeException(errors);
            }
        }
    }

    /**
     * Lines are joined with HTML breaks. Reads WelroTro.appContext directly and throws if it is
     * unset; a null carrier prints as "null".
     */
    public static String buildDeviceReport() {
        // Starts with three breaks, which separate the report from the text it is appended to. The
        // app version is the fixed number 186, and the resolution repeats the display metrics of
        // WelroTro.appContext.
        StringBuilder builder = new StringBuilder("<br><br><br>");
        return builder.append(String.format(Locale.US, "Platform: %s", "Android")).append("<br>")
                .append(String.format(Locale.US, "App Version: %d", 186)).append("<br>")
                .append(String.format(Locale.US, "Device ID: %s", WelroTro.deviceId)).append("<br>")
                .append(String.format(Locale.US, "Device Make: %s", Build.MANUFACTURER)).append("<br>")
                .append(String.format(Locale.US, "Device Model: %s", Build.MODEL)).append("<br>")
                .append(String.format(Locale.US, "Device Resolution: %s", String.format(Locale.US, "width: %d height: %d xdpi: %f ydpi: %f density: %f scaledDensity: %f", WelroTro.appContext.getResources().getDisplayMetrics().widthPixels,
                        WelroTro.appContext.getResources().getDisplayMetrics().heightPixels, WelroTro.appContext.getResources().getDisplayMetrics().xdpi, WelroTro.appContext.getResources().getDisplayMetrics().ydpi, WelroTro.appContext.getResources().getDisplayMetrics().density,
                        WelroTro.appContext.getResources().getDisplayMetrics().scaledDensity))).append("<br>")
                .append(String.format(Locale.US, "OS Version: %s", Build.VERSION.RELEASE)).append("<br>")
                .append(String.format(Locale.US, "Carrier: %s", AppUtils.getCarrierName())).append("<br>")
                .append(String.format(Locale.US, "Connection Type: %s", getNetworkTypeName())).toString();
    }

    /**
     * 2xx and 4xx map to 0; 3xx, 5xx and anything outside 200–499 map to 1. For example 404 gives
     * 0, 302 gives 1 and 100 gives 1.
     */
    public static int classifyStatusCode(int code) {

        // Success
        if (code >= 200 && code <= 299)
            return 0;

            // Redirect
        else if (code >= 300 && code <= 399)
            return 1;

            // Client error
        else if (code >= 400 && code <= 499)
            return 0;

            // Server error, code >= 500, or non standard code
        else
            return 1;

    }

    /**
     * With no active network, getActiveNetworkInfo returns null and the resulting exception is
     * caught, so the report shows an empty string. A connected network yields "type: subtype",
     * with either part empty if it is unknown.
     */
    private static String getNetworkTypeName() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) WelroTro.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return String.format(Locale.US, "%s: %s", networkInfo.getTypeName() != null ? networkInfo.getTypeName() : "",
                    networkInfo.getSubtypeName() != null ? networkInfo.getSubtypeName() : "");
        } catch (Exception e) {
            return "";
        }
    }

}
