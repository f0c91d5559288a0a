/*
 * Static helpers for date text, movie labels, release-range codes, list scanning, character
 * classes, input checks and device or network state. The input checks share regular expressions
 * compiled once in static fields. A few methods are built from others: isEmailOrPhone tries
 * isEmailAddress and then isPhoneNumberValid, which uses isChinaMobileNumber for mainland codes,
 * and showNetworkErrorToast asks isNetworkAvailable first. getStatusText and parseStatusCode
 * convert between release codes and their texts in both directions. Methods that need no Context
 * argument read resources through MovieApp.getInstance(), so they rely on the application object
 * being there.
 */
package com.telrirex.movie.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrirex.movie.MovieApp;
import com.telrirex.movie.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small helpers used across the screens: formats, input checks, network state, app market.
 */
public class AppUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * Eleven digits: a 1, then 3 to 9, then nine more, so "13800000000" passes and "12800000000"
     * does not.
     */
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Numbers outside the mainland are checked only for being 5 to 15 digits.
     */
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");
    /**
     * Either 15 digits, or 17 digits followed by a digit or an X in either case.
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    /**
     * Either 18 characters (2 code characters, 6 digits, 10 code characters) or 15 digits; the
     * caller upper-cases the input first, so lower-case letters also pass.
     */
    private static final Pattern CERTIFICATE = Pattern.compile("^([0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}|\\d{15})$");
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,16}$");

    /**
     * Only static members, so no instances are made.
     */
    private AppUtils() {
    }

    // ---- formats ----

    /** Time of a chat: hour and minute today, month and day this year, the full date before. */
    public static String formatChatTime(long millis) {
        // Calendar fields are compared with the current time, and the year is checked first, so
        // the same day of a different year still gets the full date.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        // A new formatter is built on every call, so none is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The date of a millisecond time, as yyyy-MM-dd. */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /** A movie's name followed by its year: "name (year)"; the name alone without a year. */
    public static String getJoinedText(String name, Object year) {
        // Example: ("Heat", 1995) gives "Heat (1995)"; ("Heat", "") gives "Heat"; (null, 1995)
        // gives " (1995)".
        String text = name == null ? "" : name;
        if (year == null || TextUtils.isEmpty(year.toString())) {
            return text;
        }
        return text + " (" + year + ")";
    }

    /** Text of the shared-member count of a movie group. */
    public static String getQuotaText(Context context, int count) {
        return String.valueOf(count);
    }

    /** Release range of a dynamic: 100 public, 200 friends comment, 300 friends see, 400 only me. */
    public static String getStatusText(int permission) {
        Context context = MovieApp.getInstance();
        // Any code other than 200, 300 or 400, including 100 and unknown values, shows the public
        // text.
        switch (permission) {
            case 200:
                return context.getString(R.string.open_comment_to_friend);
            case 300:
                return context.getString(R.string.open_to_friend);
            case 400:
                return context.getString(R.string.open_to_me);
            default:
                return context.getString(R.string.open);
        }
    }

    /** The permission code of a release range text from getStatusText; 100 for anything else. */
    public static int parseStatusCode(String releaseType) {
        Context context = MovieApp.getInstance();
        // The input is compared with the strings of the current locale, so only a text produced by
        // getStatusText under the same locale maps back to its code.
        if (context.getString(R.string.open_comment_to_friend).equals(releaseType)) {
            return 200;
        } else if (context.getString(R.string.open_to_friend).equals(releaseType)) {
            return 300;
        } else if (context.getString(R.string.open_to_me).equals(releaseType)) {
            return 400;
        }
        return 100;
    }

    /** The indexes of the largest value; all of them when it occurs more than once. */
    public static List<Integer> getIndexesOfMax(List<Integer> values) {
        List<Integer> indexes = new ArrayList<>();
        // Null or empty input gives an empty list.
        if (values == null || values.isEmpty()) {
            return indexes;
        }
        int max = Integer.MIN_VALUE;
        for (Integer value : values) {
            // Null items are skipped both here and in the second pass; if every item is null, max
            // keeps its start value and no index is added.
            if (value != null && value > max) {
                max = value;
            }
        }
        for (int i = 0; i < values.size(); i++) {
            // Example: [3, 7, null, 7] gives max 7 and the indexes [1, 3].
            if (values.get(i) != null && values.get(i) == max) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    public static <T> List<T> removeNullItems(List<T> list) {
        // A new list is always returned, empty for a null input, and the input list is left
        // unchanged.
        List<T> result = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /** Upper-case first letter for sorting: the letter itself for Latin text, '#' otherwise. */
    public static Character getPinyinInitial(char c) {
        // Only ASCII letters count, so Chinese characters, digits and accented letters all go to
        // '#'; 'b' gives 'B'.
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toUpperCase(c);
        }
        return '#';
    }

    public static boolean isChineseChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // Punctuation blocks and the halfwidth/fullwidth forms are included, so a fullwidth comma
        // or an ideographic full stop also counts as Chinese.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    public static String getMimeTypeFromUrl(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String type = null;
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        }
        // When the map has no type for the extension, or there is no extension, the result is
        // image/jpeg.
        return type == null ? "image/jpeg" : type;
    }

    // ---- input checks ----

    public static boolean isEmailAddress(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** A mainland mobile number (11 digits starting with 1). */
    public static boolean isChinaMobileNumber(String phone) {
        return phone != null && CHINA_MOBILE.matcher(phone.trim()).matches();
    }

    /** Checks a phone number for its country code: mainland rules for 86, digits only else. */
    public static boolean isPhoneNumberValid(String phone, String countryCode) {
        if (phone == null) {
            return false;
        }
        // The "+" is dropped, so "+86", "86" and an empty or null code all use the mainland rule.
        String code = countryCode == null ? "" : countryCode.replace("+", "").trim();
        if (code.isEmpty() || code.equals("86")) {
            return isChinaMobileNumber(phone);
        }
        // Example: code "+1" becomes "1", so "2025550123" is checked only as 5 to 15 digits.
        return PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isEmailOrPhone(String account, String countryCode) {
        return isEmailAddress(account) || isPhoneNumberValid(account, countryCode);
    }

    public static boolean isIdCardNumber(String number) {
        return number != null && ID_CARD.matcher(number.trim()).matches();
    }

    /** A company's unified social credit code (18) or an old registration number (15). */
    public static boolean isCertificateNumber(String number) {
        // Input is trimmed and upper-cased before matching.
        return number != null && CERTIFICATE.matcher(number.trim().toUpperCase(Locale.ROOT)).matches();
    }

    /** 6 to 16 visible ASCII characters. */
    public static boolean isPasswordValid(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /** True when the JSON text is an object of the given class with a non-empty "action". */
    public static boolean isValidChatAction(String json, Class<?> clazz) {
        // Null or empty text fails before any parsing.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            // Malformed JSON, a non-object root, a non-string "action" or a failed Gson mapping
            // each throw a RuntimeException, which is caught below and gives false.
            JsonObject object = new JsonParser().parse(json).getAsJsonObject();
            if (!object.has("action") || TextUtils.isEmpty(object.get("action").getAsString())) {
                return false;
            }
            // The "action" check is done on the raw tree, so it applies whatever fields clazz
            // declares.
            return new Gson().fromJson(object, clazz) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ---- device ----

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no network.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Toast for a failed request: no network, timeout, or a generic network error. */
    public static void showNetworkErrorToast(Throwable throwable) {
        Context context = MovieApp.getInstance();
        // Connectivity is checked before the exception type, so a timeout while offline shows the
        // not-connected message.
        if (!isNetworkAvailable(context)) {
            ToastUtils.showToast(R.string.network_not_connected);
        } else if (throwable instanceof SocketTimeoutException) {
            ToastUtils.showToast(R.string.network_timeout);
        } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            // Refused connections and unresolvable hosts share the server-error message.
            ToastUtils.showToast(R.string.network_error_server_error);
        } else {
            ToastUtils.showToast(R.string.network_error);
        }
    }

    public static int getStatusBarHeight() {
        Resources resources = MovieApp.getInstance().getResources();
        // The framework dimension is looked up by name; when it is not found the id is 0 and the
        // height is 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean isDebuggable(Context context) {
        // Tests the debuggable bit in the application's flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Free bytes on the external storage. */
    public static long getAvailableStorageSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Both factors are long, so large volumes do not overflow: 1,000,000 blocks of 4096 bytes
        // give 4,096,000,000, which is past the int range.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // The lookup throws NameNotFoundException when the package is absent, and that is
            // turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's page in the given market app. */
    public static void openAppMarket(Context context, String appPackage, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        if (!TextUtils.isEmpty(marketPackage)) {
            // With a market package the intent goes only to that app; without one, the system
            // picks a handler for the market uri.
            intent.setPackage(marketPackage);
        }
        // NEW_TASK lets a non-activity context start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
