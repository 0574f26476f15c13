/*
 * Groups small device and app helpers behind a lazily created shared instance: vibration, the
 * app's version name and install age, an in-app review request, total RAM, the top display cutout
 * height and debug logging. The two public flags are read by callers, and Americano_isDebug gates
 * every AmericanoLogWithDebug call made by the ad adapters.
 */
package com.pribenia.americano;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.DisplayCutout;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.BufferedReader;
import java.io.FileReader;

public class AmericanoToolsManager {

    public static AmericanoToolsManager instance;
    public boolean Americano_isDebug = false;
    public boolean Americano_isTestStartInter = false;

    public static AmericanoToolsManager instance() {
        // Created on first call; later calls return the same object.
        if(instance == null) {
            instance = new AmericanoToolsManager();
        }
        return instance;
    }

    public void AmericanoVibrator(Activity activity, long mill){
        Vibrator vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for mill milliseconds.
        vibrator.vibrate(mill);
    }

    //获取应用版本号
    public String AmericanoGetVersionName(Activity activity) throws Exception {
        // Throws when the package manager cannot find this app's own package.
        PackageManager packageManager = activity.getPackageManager();

        PackageInfo packInfo = packageManager.getPackageInfo(activity.getPackageName(),0);
        return packInfo.versionName;
    }

    public void AmericanoTurnToStoreDetail(Activity activity){
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // Requests review info, then launches the Google Play in-app review flow. The flow's
        // outcome is ignored, and on failure only the error code is read.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {  // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                });
            } else {   // There was some problem, continue regardless of the result.
                ((ReviewException) task.getException()).getErrorCode();
            }
        });
    }

    public String AmericanoGetTotalRam(){//GB为单位，向上取整
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalRam = 0 ;
        try{
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader,4096);
            // Reads the first line of /proc/meminfo, a MemTotal line in kB, and takes its second
            // whitespace-separated field.
            firstLine = br.readLine().split("\\s+")[1];
            br.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(firstLine != null){
            // Divides kB by 1024*1024 and rounds up. For example, 3,882,160 kB is about 3.70,
            // which gives 4GB. If the read fails, the result is 0GB.
            totalRam = (int) Math.ceil(Float.parseFloat(firstLine) / (1024 * 1024));
        }
        return totalRam  +"GB";
    }

    public String AmericanoGetIsNewUser(Context context){
        long nowTime = System.currentTimeMillis();
        try{
            long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            // Returns 1 for an install less than 24 hours (86,400,000 ms) old. It returns 0
            // otherwise and on any error.
            if(nowTime - firstInstallTime >= 1000 * 60 * 60 * 24)
                return "0";
            else
                return "1";
        }catch (Exception e){
            return "0";
        }
    }

    public void AmericanoLogWithDebug(String TAG, String msg){
        if(Americano_isDebug){
            // Written at error level, and only while Americano_isDebug is true.
            Log.e(TAG,msg);
        }
    }

    public float AmericanoGetStatusBarHeight(Activity activity){
        float statusBarHeight = 0;
        // Returns the pixel height of the first display cutout rect. It is 0 below API 28, before
        // the window is attached, or when there is no cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity.getWindow().getDecorView().getRootWindowInsets() != null){
            DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null){
                if (displayCutout.getBoundingRects().size() > 0){
                    // Only the first bounding rect is measured.
                    Rect r = displayCutout.getBoundingRects().get(0);
                    statusBarHeight = r.height();
                }
            }
        }
        return statusBarHeight;
    }

}
