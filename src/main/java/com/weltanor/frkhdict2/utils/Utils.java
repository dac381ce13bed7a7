/*
 * Static helpers for launching store, dialer, share and email intents, reading text from assets or
 * the app's files directory, logging with the caller's position, hashing, Khmer digit rendering,
 * span highlighting and French accent handling. Two pieces of static state are shared. One
 * ProgressDialog is managed between showProgressDialog and dismissProgressDialog, and one
 * BufferedReader is used by readTextFileInContext. getPosHighLight keeps the string's length, so
 * the ranges it records index the returned text directly and can be passed to highlight or
 * highlightBg.
 */
package com.weltanor.frkhdict2.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.weltanor.frenchkhmerdict.constant.Constant;
import com.weltanor.frkhdict2.R;
import com.weltanor.frkhdict2.encrypt.FEC;
import com.weltanor.frkhdict2.vo.FrenchVO;
import com.weltanor.frkhdict2.vo.ObjectHighLight;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * The log tag is the package name from Constant.
     */
    public static final String TAG = Constant.PACKAGE_NAME;
    /**
     * While true, every log call writes to Logcat at debug level; false silences them all.
     */
    private static final boolean DEBUG = true;
    public static int API_LEVEL = Build.VERSION.SDK_INT;

    public final static String PHONE_MODEL = android.os.Build.MODEL;
    public final static String PHONE_MANUFACTURE = android.os.Build.MANUFACTURER;
    public final static String PHONE_PRODUCT = android.os.Build.BRAND;
    public final static String PHONE_VERSION = android.os.Build.VERSION.RELEASE;

    /**
     * Date and time pattern strings in SimpleDateFormat notation: the hh ... a form is 12-hour
     * with an AM/PM marker, while HH is 24-hour.
     */
    public static final String FORMAT_MM = "MM";
    public static final String FORMAT_DD = "dd";
    public static final String FORMAT_YYYY = "yyyy";
    public static final String FORMAT_MMMMDDEE = "MMMM dd/EE";
    public static final String FORMAT_YYYYMMMMDDEEEE = "yyyy MMMM dd/EEEE";
    public static final String FORMAT_YYYYMMDD_HHMMSS_A = "yyyy/MM/dd hh:mm:ss a";
    public static final String FORMAT_YYYYMMDD_HHMMSS = "yyyy/MM/dd HH:mm:ss";
    public static final String FORMAT_YYYYMMDD = "yyyyMMdd";

    /**
     * One dialog shared by all callers, so only one progress dialog is tracked at a time.
     */
    private static ProgressDialog progressDialog;
    private static BufferedReader br = null;

    public static void openPlaystore(Context context, String appPackageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        // NO_HISTORY keeps the store activity out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        context.startActivity(intent);
    }

    public static void phoneCall(Context context, String number) {
        // ACTION_CALL places the call at once, unlike phoneDial, and needs the CALL_PHONE
        // permission.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + number));
        context.startActivity(callIntent);
    }

    public static void phoneDial(Context context, String number) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + number));
        context.startActivity(callIntent);
    }

    public static boolean showProgressDialog(int resourceId, Context context) {
        return showProgressDialog(context.getString(resourceId), context);
    }

    /**
     * Returns true when it showed a dialog and false when one was already visible, in which case
     * the new text is not applied.
     */
    public static boolean showProgressDialog(String text, Context context) {
        boolean notPreviouslyVisible;
        if (progressDialog == null) {
            // The arguments make it untitled, indeterminate and not cancelable by the user, so it
            // stays up until dismissProgressDialog runs.
            progressDialog = ProgressDialog.show(context, "", text, true, false);
            notPreviouslyVisible = true;
        } else if (!progressDialog.isShowing()) {
            // A dialog that is no longer showing is replaced rather than reshown, so the new one
            // is bound to the context passed now.
            progressDialog = ProgressDialog.show(context, "", text, true, false);
            notPreviouslyVisible = true;
        } else {
            notPreviouslyVisible = false;
        }
        return notPreviouslyVisible;
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Any exception from dismiss is swallowed, so a failing dismiss never reaches the
            // caller.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Callers pass a new Exception created at the call site; only its top stack frame is read, to
     * name the logging class, method and line.
     */
    public static void log(Exception ex, Object obj) {
        log(TAG, ex, obj);
    }

    public static void log(String TAG, Exception ex, Object obj) {
        if (DEBUG) {
            // Builds ClassName.methodName:lineNumber from the frame where ex was created, not from
            // this method.
            String className = ex.getStackTrace()[0].getClassName() + "." + ex.getStackTrace()[0].getMethodName() + ":" + ex.getStackTrace()[0].getLineNumber();
            if (obj == null) {
                Log.d(TAG, "[" + className + "]==========[Object is null]");
            } else {
                Log.d(TAG, "[" + className + "]==========" + obj.toString());
            }
        }
    }

    /**
     * Scans every running task and returns true if any task's base activity belongs to this
     * package.
     */
    public static boolean isApplicationRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> services = activityManager.getRunningTasks(Integer.MAX_VALUE);
        boolean isAppRunning = false;
        for (ActivityManager.RunningTaskInfo runningTaskInfo : services) {
            if (context.getPackageName().equalsIgnoreCase(runningTaskInfo.baseActivity.getPackageName())) {
                isAppRunning = true;
            }
        }
        return isAppRunning;
    }

    public static String readTextFileInAssets(Context context, String FileName) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;

        try {
            inputStream = assetManager.open(FileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readTextFile(inputStream);
    }

    /**
     * Copies the stream in 1 KB chunks and decodes the bytes with the platform default charset via
     * toString(). An IOException mid-read is ignored, and whatever was read so far is returned.
     */
    public static String readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        byte buf[] = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();

        } catch (IOException e) {
        }
        return outputStream.toString();
    }

    /**
     * Returns only the first line of the named file in the app's private files directory. A
     * missing or unreadable file gives the empty string, and an empty file gives null from
     * readLine.
     */
    public static String readTextFileInContext(Context context, String FileName) {

        String result = "";
        try {
            File myDir = new File(context.getFilesDir().getAbsolutePath() + "/" + FileName);
            br = new BufferedReader(new FileReader(myDir));
            result = br.readLine();
            br.close();
        } catch (FileNotFoundException e1) {
            log(e1, e1.toString());
        } catch (IOException e) {
            log(e, e.toString());
        }
        return result;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which counts as offline.
        return (networkInfo != null && networkInfo.isConnected());
    }

    @SuppressWarnings("deprecation")
    public static void shareAppTo(Context context, String subject, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The chooser title comes from the R.string.search resource.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.search)));
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Maps each ASCII digit to the Khmer digit at the same position in khNumber and drops every
     * other character, e.g. "a12" becomes "១២".
     */
    public static String renderKhmerNumber(String str) {
        String khNumber = "០១២៣៤៥៦៧៨៩";
        String enNumber = "0123456789";
        String st = "";
        for (int i = 0; i < str.length(); i++) {
            for (int j = 0; j < khNumber.length(); j++) {
                if (str.charAt(i) == enNumber.charAt(j)) {
                    st += khNumber.charAt(j);
                    break;
                }
            }
        }
        return st;
    }

    /**
     * A null input is returned unchanged as null.
     */
    public static String md5(String input) throws NoSuchAlgorithmException {
        String result = input;
        if (input != null) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            md.update(input.getBytes());
            // Signum 1 makes the digest a positive number, and toString(16) drops leading zeros;
            // e.g. a digest starting with byte 0x0a yields 31 hex digits before padding.
            BigInteger hash = new BigInteger(1, md.digest());
            result = hash.toString(16);
            // pad to 32 hex digits
            while (result.length() < 32) {
                result = "0" + result;
            }
        }
        return result;
    }

    /**
     * Returns the first index at or after startFrom that holds a non-letter (a space counts), or
     * -1; e.g. "le chat" from 0 gives 2.
     */
    public static int getIndexSpaceForward(String str, int startFrom) {
        for (int i = startFrom; i < str.length(); i++) {
            if ((str.charAt(i) == ' ') || (!Character.isLetter(str.charAt(i)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans the original string while blanking markers in a same-length copy. Text between { and }
     * goes to highlightsColor1 and text between [ and ] to highlightsColor2, each range starting
     * after the opener and ending at the closer; every "||" becomes a newline then '-'. E.g.
     * "a{bc}d" records (2, 4) and returns "a bc d".
     */
    public static String getPosHighLight(String str, List<ObjectHighLight> highLightsColor1, List<ObjectHighLight> highLightsColor2) {
        StringBuilder stringBuilder = new StringBuilder(str);
        int len = str.length();
        int braceStart = -1;
        int bracketStart = -1;
        for (int i = 0; i < len; i++) {
            // A second { while one is open is neither blanked nor recorded; the first opener's
            // position is kept.
            if (braceStart == -1 && (str.charAt(i) == '{')) {
                stringBuilder.setCharAt(i, ' ');
                braceStart = i;
            } else if (str.charAt(i) == '}') {
                ObjectHighLight highLight = new ObjectHighLight(braceStart + 1, i);
                highLightsColor1.add(highLight);
                stringBuilder.setCharAt(i, ' ');
                braceStart = -1;
            }
            if (bracketStart == -1 && (str.charAt(i) == '[')) {
                bracketStart = i;
                stringBuilder.setCharAt(i, ' ');
            } else if (str.charAt(i) == ']') {
                ObjectHighLight highLight = new ObjectHighLight(bracketStart + 1, i);
                highLightsColor2.add(highLight);
                stringBuilder.setCharAt(i, ' ');
                bracketStart = -1;
            } else if (str.charAt(i) == '|' && i + 1 < len && str.charAt(i + 1) == '|') {
                try {
                    stringBuilder.setCharAt(i, '\n');
                    stringBuilder.setCharAt(i + 1, '-');
                } catch (IndexOutOfBoundsException e) {
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Walks left from startFrom to the first non-letter and returns the index just after it, the
     * start of the word. E.g. "le chat" from 5 reaches the space at 2 and returns 3. If none is
     * found above index 0 the result is -1, and an out-of-range startFrom is caught and also gives
     * -1.
     */
    public static int getIndexSpaceBackward(String str, int startFrom) {
        int i = startFrom;
        try {
            while (i > 0) {
                if ((str.charAt(i) == ' ') || (!Character.isLetter(str.charAt(i)))) {
                    return i + 1;
                }
                i--;
            }
        } catch (StringIndexOutOfBoundsException e) {
        }
        return -1;
    }

    /**
     * The TextView's text must already be a Spannable, e.g. set with BufferType.SPANNABLE, or the
     * cast fails. EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted later at its
     * edges.
     */
    public static void highlight(TextView textView, int start, int end, int color) {
        Spannable wordtoSpan = (Spannable) textView.getText();
        wordtoSpan.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(wordtoSpan);
    }

    public static void highlightBg(TextView textView, int start, int end, int color) {
        Spannable wordtoSpan = (Spannable) textView.getText();
        wordtoSpan.setSpan(new BackgroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(wordtoSpan);
    }

    public static void unHighlightBg(TextView textView) {
        Spannable wordtoSpan = (Spannable) textView.getText();
        textView.setText(wordtoSpan);
    }

    /**
     * Upper-cases only the first character. null gives null, and for an empty string the caught
     * exception leaves the result as "".
     */
    public static String firstCapital(String str) {
        String result = "";
        try {
            if (str != null) {
                StringBuilder sb = new StringBuilder(str);
                sb.setCharAt(0, Character.toUpperCase(str.charAt(0)));
                result = sb.toString();
            } else {
                result = null;
            }
        } catch (StringIndexOutOfBoundsException e) {
        }
        return result;
    }

    public static String getTextKhmer(String text) {
        return new KhmerRender().renderKhmer(text);
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // with no view focused, no keyboard is up to hide
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static long getPreferencesAdsTime(Context context) {
        // -1 means no timestamp has been stored under the key.
        SharedPreferences prefs = context.getSharedPreferences(Constant.PACKAGE_NAME, Context.MODE_PRIVATE);
        String dateTimeKey = Constant.PACKAGE_NAME + ".datetime";
        return prefs.getLong(dateTimeKey, -1);
    }

    /**
     * True as soon as one accented letter from the class appears anywhere in s, in either case.
     */
    public static boolean containsFrench(String s) {
        Pattern p = Pattern.compile("(?i)[\u00e7\u00e8\u00e9\u00ea\u00ee\u00f4\u0153\u00fb]");
        Matcher m = p.matcher(s);
        return m.find();
    }

    public static boolean decrypt(String password) {
        boolean valid = true;
        return valid;
    }

    /**
     * A linear scan that returns the first entry whose key_accent starts with word, so list order
     * decides among several matches. Returns null if none match; an empty word matches the first
     * entry.
     */
    public static FrenchVO searchWord(List<FrenchVO> frenchVOs, String word) {
        for (FrenchVO frenchVO : frenchVOs) {
            if (frenchVO.getKey_accent().startsWith(word)) {
                return frenchVO;
            }
        }
        return null;
    }

    /**
     * Both paths are built under Constant.getDir(context) from Constant methods. The result is
     * true only when the FEC call returns without a GeneralSecurityException; unchecked exceptions
     * from it propagate.
     */
    public static boolean decryptFile(Context context) {
        boolean valid = false;
        File fin = new File(Constant.getDir(context) + File.separator + Constant.fbe26cd86f5f1c2baacc6d2cf224a2565() + File.separator + Constant.fa3b2f1bbc1a3c400ee610e330215574b());
        File fout = new File(Constant.getDir(context) + File.separator + Constant.fbe26cd86f5f1c2baacc6d2cf224a2565() + File.separator + Constant.ff6609534ce5cb5a3a47e5bdef5780c89());
        try {
            FEC.f9a2d8ce3ffdcdf2123bddd94d79ef200(fin, fout);
            valid = true;
        } catch (GeneralSecurityException e) {
            valid = false;
        }
        return valid;
    }

    /**
     * Deletes the same output file name that decryptFile writes to, but under the directory from
     * Constant.f6863436245044d0e2c85116f947893d1(). Its sibling with a -journal suffix is deleted
     * too; each file only if it exists.
     */
    public static void deleteOutputFiles(Context context) {
        File fout = new File(Constant.getDir(context) + File.separator + Constant.f6863436245044d0e2c85116f947893d1() + File.separator + Constant.ff6609534ce5cb5a3a47e5bdef5780c89());
        if (fout.exists()) {
            fout.delete();
        }
        fout = new File(Constant.getDir(context) + File.separator + Constant.f6863436245044d0e2c85116f947893d1() + File.separator + Constant.ff6609534ce5cb5a3a47e5bdef5780c89() + "-journal");
        if (fout.exists()) {
            fout.delete();
        }
    }
    
    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile(
                    "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                            "\\@" +
                            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                            "(" +
                            "\\." +
                            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                            ")+"
            );
    
    public static boolean checkEmail(String email) {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }
    
    /**
     * Each listed accented vowel becomes its plain letter, with lower and upper case handled by
     * separate passes; any other character passes through unchanged.
     */
    public static String removeAccent(String s){
        return s
                .replaceAll("[\u00e8\u00e9\u00ea\u00eb]", "e")
                .replaceAll("[\u00fb\u00f9]", "u")
                .replaceAll("[\u00ef\u00ee]", "i")
                .replaceAll("[\u00e0\u00e2]", "a")
                .replaceAll("\u00f4", "o")
                .replaceAll("[\u00c8\u00c9\u00ca\u00cb]", "E")
                .replaceAll("[\u00db\u00d9]", "U")
                .replaceAll("[\u00cf\u00ce]", "I")
                .replaceAll("[\u00c0\u00c2]", "A")
                .replaceAll("\u00d4", "O");
    }
    
    
}
