/*
 * Gathers app-wide constants and static helpers: the API base URL, key names, date patterns and
 * four static selection objects that one screen can fill and another read, since they live for the
 * whole process. The helpers cover the keyboard, network and permission checks, date reformatting,
 * a shared progress dialog, email checks, fragment swapping, dial and email intents, grid sizing
 * and a camera output file. The dialog is static state: showDialog replaces any open one and
 * dismissDialog closes it, so one dialog is tracked at a time.
 */
package com.calvitix.deflex.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.calvitix.deflex.R;
import com.calvitix.deflex.service.category.CategoryInfo;
import com.calvitix.deflex.service.history.HistoryInfo;
import com.calvitix.deflex.service.login.Data;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Constant {

    public final static String BASE_URL = "https://catalog.example/app/api/";
    public final static String LOCAL_STORE_IMAGE_PATH = "Deflex";
    public final static int MEDIA_TYPE_IMAGE = 1;
    /**
     * These keys are public static but not final, so any code can reassign one and every later
     * reader sees the new value.
     */
    public static String REGID = "regid",
            ISLOGIN = "islogin",
            SKIPLOGIN = "skiplogin",
            EMAIL = "email",
            DISTID = "distributor_id",
            DEALERID = "dealer_id",
            COMPANYNAME = "company_name",
            COMPANYNUMBER = "company_number",
            NAME = "name",
            NUMBER = "number",
            ADDRESS = "address",
            CITYID = "city_id",
            CITYNAME = "city_name",
            STATEID = "state_id",
            STATENAME = "state_name",
            COUNTRYID = "country_id",
            COUNTRYNAME = "country_name",
            IMAGE = "image_url",
            DISCOUT = "discount",
            AUTHKEY = "auth_key",
            USERTYPE = "usertype",
            COMPANYID = "companyid";
    /**
     * Each field is a single shared instance created when the class loads, and whatever is written
     * into it stays visible to all code until it is replaced or the process ends.
     */
    public static CategoryInfo SELCATEGORYINFO = new CategoryInfo();
    public static HistoryInfo SELHISTORY = new HistoryInfo();
    public static HistoryInfo SELDEALERORDER = new HistoryInfo();
    public static Data SELDEALER = new Data();

    /**
     * string_get is 24-hour (HH), while string_return is 12-hour (hh) with an AM/PM marker (a), so
     * a stamp at 14:05 shows as 02:05 PM in an English locale.
     */
    public static String string_return = "dd MMM yyyy hh:mm a";
    public static String string_get = "yyyy-MM-dd HH:mm:ss";
    public static String string_get1 = "dd MMM yyyy HH:mm:ss";
    /**
     * Request code handed to requestPermissions, which the activity's onRequestPermissionsResult
     * receives back to tell this request apart.
     */
    public final static int CAMERA_PERMISSIONS = 3;
    private static ProgressDialog sProgressDialog;
    public static String[] sPermissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            , android.Manifest.permission.READ_EXTERNAL_STORAGE
            , android.Manifest.permission.CAMERA,};


    /**
     * Acts only while an input connection is active. toggleSoftInput then flips the keyboard's
     * visibility rather than forcing it hidden.
     */
    public static void hideKeyboardFrom(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public static String DeviceType() {
        return "A";
    }

    /**
     * Returns true when any network with type name WIFI or MOBILE is connected. Networks under
     * other type names are skipped, so a device online only through them reads as offline.
     */
    public static boolean checkNetwork(Context context) {
        boolean WIFI = false;
        boolean MOBILE = false;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    WIFI = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    MOBILE = true;
        }
        return WIFI || MOBILE;
    }

    public static String UniqueNumber(Context mContext) {
        return Settings.Secure.getString(mContext
                .getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Parses with the input pattern and re-renders with the output pattern, both in the default
     * locale. For example, "14:05" with input "HH:mm" and output "hh:mm a" gives "02:05 PM". Only
     * ParseException is caught, and it yields an empty string.
     */
    public static String converFormatString(String string, String input, String output) {
        String result = "";
        try {

            SimpleDateFormat input_dateformat = new SimpleDateFormat(input);
            Date date = input_dateformat.parse(string);

            SimpleDateFormat output_dateformat = new SimpleDateFormat(output);
            return output_dateformat.format(date); // format output
        } catch (ParseException e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Asks for every one of the three permissions not yet granted in a single request with code 3.
     * Returns true only if none were missing. False means a request was started and the answer
     * arrives later.
     */
    public static boolean checkCameraPermissions(Activity context) {
        boolean granted = true;
        List<String> listPermissionsNeeded = new ArrayList<>();

        for (String p : sPermissions) {
            int result = ContextCompat.checkSelfPermission(context, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), CAMERA_PERMISSIONS);
            granted = false;
        }

        return granted;
    }


    /**
     * Returns the app's versionName, or an empty string if the package lookup fails.
     */
    public static String getVersionInfo(Context mContext) {
        String appVersionName = "";
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext
                    .getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    /**
     * Closes any open dialog first, so the static field never drops a dialog that is still on
     * screen. The context must be able to host a dialog, such as an activity.
     */
    public static void showDialog(Context context) {
        dismissDialog();
        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setMessage("Please wait...");
        sProgressDialog.show();
    }

    /**
     * The reference is kept after dismissal, which is why isShowing checks both null and
     * isShowing.
     */
    public static void dismissDialog() {
        if (sProgressDialog != null && sProgressDialog.isShowing()) {
            sProgressDialog.dismiss();
        }
    }

    public static boolean isShowing() {
        return sProgressDialog != null && sProgressDialog.isShowing();
    }

    public static boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";


        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Replaces whatever sits in main_fragment rather than stacking on it. With isaddtobackStack
     * true, Back restores the previous fragment, and commit schedules the change rather than
     * applying it at once.
     */
    public static void addFragment(Fragment fragmnet, boolean isaddtobackStack, int transition, FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.main_fragment, fragmnet);
        ft.setTransition(transition);
        if (isaddtobackStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call, so no call
     * permission is needed.
     */
    public static void CallNumber(Context context, String selPhone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", selPhone, null));
        context.startActivity(intent);
    }

    /**
     * Builds a plain-text ACTION_SEND intent with address, subject and body, then pins the handler
     * whose package ends in ".gm" or whose activity name contains "gmail". With no match it shows
     * a toast and leaves the intent open, so the returned chooser lists every handler.
     */
    public static Intent createEmailIntent(Context context, String emailId, String subject, String body) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        String uriText = "mailto:" + Uri.encode(emailId) +
                "?subject=" + Uri.encode(subject) +
                "&body=" + Uri.encode(body);
        Uri uri = Uri.parse(uriText);
        emailIntent.setData(uri);

        Intent emailIntents = new Intent(android.content.Intent.ACTION_SEND);
        emailIntents.setType("text/plain");
        emailIntents.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailId});
        emailIntents.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntents.putExtra(android.content.Intent.EXTRA_TEXT, body);

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(emailIntents, 0);

        // prefer the last activity that looks like Gmail
        ResolveInfo best = null;
        for (ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        if (best != null)
            emailIntents.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        else
            Toast.makeText(context, "Gmail app is not installed in your device", Toast.LENGTH_LONG).show();

        Intent chooser = Intent.createChooser(emailIntents, "Maxicare");
        return chooser;
    }

    /**
     * Divides the width in dp by 180 and truncates, so 1080 px at density 3.0 is 360 dp, which
     * gives 2 columns. Screens narrower than 180 dp give 0.
     */
    public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int noOfColumns = (int) ((displayMetrics.widthPixels / displayMetrics.density) / 180);
        return noOfColumns;
    }

    /**
     * From Android N on, the file is shared through a FileProvider URI whose authority must match
     * a provider declared in the manifest, while earlier versions use a plain file URI. Callers
     * pass MEDIA_TYPE_IMAGE, since getOutputMediaFile gives null for any other type.
     */
    public static Uri getOutputMediaFileUri(int type, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(
                    context,
                    "com.saathiva.grossaryinfo.fileprovider",
                    getOutputMediaFile(type));
        } else {
            return Uri.fromFile(getOutputMediaFile(type));
        }
    }

    /**
     * Names, but does not create, a timestamped .jpg under the Deflex folder in external storage,
     * making the folder if needed. A name taken at 14:05:09 ends in _140509.jpg, so two calls in
     * the same second give the same name.
     */
    private static File getOutputMediaFile(int type) {
        File mediaFile = null;
        try {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                    + "/" + LOCAL_STORE_IMAGE_PATH);
            // Returns null when the folder is missing and cannot be made.
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.d("Make directory", LOCAL_STORE_IMAGE_PATH + " directory");
                    return null;
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault()).format(new Date());
            if (type == MEDIA_TYPE_IMAGE) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "IMG_" + timeStamp + ".jpg");
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mediaFile;
    }
}
