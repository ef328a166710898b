/*
 * Static helpers for external storage, connectivity, dialing, pixel math, input checks, file
 * serialization, hashing and the soft keyboard. Most take the Context they need. The only shared
 * state is SD_CARD_PATH, which stays null until init runs. saveOjbToFile and getOjbFromFile pair
 * up over the same file name in the app's private files directory.
 */
package com.beldaria.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Helpers for storage, network state, input and formats. init runs when the application starts.
 */
public class Utils {

    /**
     * Root of the external storage; set by init.
     */
    public static String SD_CARD_PATH;

    public static void init(Context context) {
        // The external storage directory is read once here, so later uses of SD_CARD_PATH see the
        // path from startup.
        SD_CARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isConnectNetWork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void toTellAction(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses the start. ACTION_DIAL only opens the dialer with the number filled in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 +
        // 0.5 = 8.0, so 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True for a non-empty string of digits only.
     */
    public static boolean isNumeric(String str) {
        // matches must cover the whole string, so "12a" and "" fail, and so do signs and decimal
        // points.
        return str != null && str.matches("\\d+");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isMobile(String mobile) {
        // The number needs a leading 1, then a digit from 3 to 9, then nine more digits, so a
        // number starting with 12 fails, as does any length other than 11.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Serializes the object to a private file; null deletes the file.
     */
    public static void saveOjbToFile(Context context, String fileName, Object obj) {
        File file = new File(context.getFilesDir(), fileName);
        if (obj == null) {
            // The result of delete is not checked.
            file.delete();
            return;
        }
        // obj must be Serializable, or writeObject throws. Any failure here is only logged.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(obj);
        } catch (Exception e) {
            LogUtil.e("save " + fileName + " failed: " + e);
        }
    }

    /**
     * Returns null when the file is missing or unreadable.
     */
    public static Object getOjbFromFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Returns whatever type was saved, and callers cast it. Any read failure, including a
            // class that no longer matches, is logged and gives null.
            return in.readObject();
        } catch (Exception e) {
            LogUtil.e("read " + fileName + " failed: " + e);
            return null;
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String md5Encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros to 32 hex digits. BigInteger drops leading zero bits,
            // so a digest whose first byte is 0x0a would otherwise print as 31 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // A null text also ends up here as IllegalStateException, because the
            // NullPointerException is caught above.
            throw new IllegalStateException(e);
        }
    }

    public static void hideInputMethod(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token, so the keyboard is left as it is.
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
