/*
 * Builds app lists from the launcher activities reported by PackageManager and launches, inspects
 * and uninstalls apps. The three list methods follow one path. They query MAIN/LAUNCHER
 * activities, sort them by label, drop packages named in Logger's lists, then read PackageInfo to
 * fill a bean. A package that fails that read is left out. They differ only in which packages they
 * filter and in the bean type they fill. The remaining methods are single PackageManager or
 * ActivityManager calls that report failure through a return value or a stack trace.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.bx.launcher.model.AppBean;
import com.bx.launcher.model.Model_MainApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class AppListUtil {

    /**
     * Each launcher activity gives one bean, so a package with two launcher entries appears twice.
     * Results come out in label order because the list is sorted before the loop.
     */
    public static List<AppBean> getInstalledApps(Context context) {

        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resInfos = packageManager.queryIntentActivities(mainIntent, 0);
        List<AppBean> infoList = new ArrayList<AppBean>();
        // Sorts the query result in place by each entry's loaded label, so the output order
        // follows the displayed names.
        Collections.sort(resInfos, new ResolveInfo.DisplayNameComparator(packageManager));
        if (resInfos != null) {
            int len = resInfos.size();
            for (int i = 0; i < len; i++) {
                AppBean appInfo = new AppBean();
                ResolveInfo resInfo = resInfos.get(i);
                String pkgName = resInfo.activityInfo.packageName;
                String activityName = resInfo.activityInfo.name;
                Drawable icon = resInfo.loadIcon(packageManager);
                String name = resInfo.loadLabel(packageManager).toString();
                // 添加至列表中
                if (pkgName.equals("com.ftv.aispeech")) {
                    continue;
                }
                if (pkgName.equals(Logger.hiddenPackageA) || pkgName.equals(Logger.hiddenPackageB)) {
                    continue;
                }
                if (pkgName.equals("com.android.usbinstall")) {
                    continue;

                }
                if (pkgName.equals("com.moons.browser")) {
                    continue;

                }
                if (pkgName.equals("com.peasun.mybluetooth")) {
                    continue;

                }
                boolean flag = true;
                // A linear scan that stops at the first match. A package in the blocked list
                // clears flag and is never added.
                for (int j = 0; j < Logger.blockedPackages.length; j++) {
                    if (pkgName.equals(Logger.blockedPackages[j])) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    PackageInfo packageInfo;
                    try {
                        // Flags 0 are enough because only versionName and versionCode are read. A
                        // package that cannot be found skips the entry instead of adding a
                        // half-filled bean.
                        packageInfo = packageManager.getPackageInfo(pkgName, 0);
                        appInfo.setVersionName(packageInfo.versionName);
                        appInfo.setVersionCode(packageInfo.versionCode);
                        appInfo.setIcon(icon);
                        appInfo.setAppName(name);
                        appInfo.setPkgName(pkgName);
                        appInfo.setActivityInfoName(activityName);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        continue;
                    }
                    infoList.add(appInfo);
                }
            }
        }
        return infoList;
    }

    public static boolean isAppInstalled(Context context, String pkgName) {
        // A null or empty name returns false before PackageManager is asked.
        if (TextUtils.isEmpty(pkgName)) return false;

        try {
            PackageManager pm = context.getPackageManager();

            // 获取所有已安装的应用程序信息，包括系统应用
            pm.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);

            // 如果能获取到信息，说明应用程序已安装
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // 如果抛出异常，说明应用程序未安装
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static List<AppBean> getNonSystemApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resInfos = packageManager.queryIntentActivities(mainIntent, 0);
        List<AppBean> infoList = new ArrayList<AppBean>();
        Collections.sort(resInfos, new ResolveInfo.DisplayNameComparator(packageManager));
        if (resInfos != null) {
            int len = resInfos.size();
            for (int i = 0; i < len; i++) {
                AppBean appInfo = new AppBean();
                ResolveInfo resInfo = resInfos.get(i);
                String pkgName = resInfo.activityInfo.packageName;
                String activityName = resInfo.activityInfo.name;
                Drawable icon = resInfo.loadIcon(packageManager);
                String name = resInfo.loadLabel(packageManager).toString();
                // 添加至列表中
                if (pkgName.equals(Logger.hiddenPackageB)) {
                    continue;
                }

                boolean flag = true;
                for (int j = 0; j < Logger.blockedPackages.length; j++) {
                    if (pkgName.equals(Logger.blockedPackages[j])) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    PackageInfo packageInfo;
                    try {
                        packageInfo = packageManager.getPackageInfo(pkgName, 0);

                        // 获取应用程序信息
                        ApplicationInfo applicationInfo = packageInfo.applicationInfo;

                        // 判断应用程序是否为系统应用
                        boolean isSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
                        // This continue runs inside the try, so system apps skip the add below.
                        // An exception skips the add too.
                        if (isSystemApp) {
                            continue;
                        }
                        appInfo.setVersionName(packageInfo.versionName);
                        appInfo.setVersionCode(packageInfo.versionCode);
                        appInfo.setIcon(icon);
                        appInfo.setAppName(name);
                        appInfo.setPkgName(pkgName);
                        appInfo.setActivityInfoName(activityName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    infoList.add(appInfo);
                }
            }
        }
        return infoList;
    }

    /**
     * Returns true once startActivity returns. Any exception, whether from the lookup or from
     * starting the activity, is printed and turned into false.
     */
    public static boolean launchApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Works opposite to the other list methods. After exact-match exclusion by
     * Logger.getExcludedPackages(), an app is kept only if it matches an include rule. Keyword
     * matching is by substring, so a keyword "tv" would admit a package named "x.tv.player".
     */
    public static List<Model_MainApp> getMainAppModels(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resInfos = packageManager.queryIntentActivities(mainIntent, 0);
        List<Model_MainApp> infoList = new ArrayList<>();

        Collections.sort(resInfos, new ResolveInfo.DisplayNameComparator(packageManager));
        if (resInfos != null) {
            int len = resInfos.size();
            for (int i = 0; i < len; i++) {
                Model_MainApp appInfo = new Model_MainApp();
                ResolveInfo resInfo = resInfos.get(i);
                String pkgName = resInfo.activityInfo.packageName;
                String activityName = resInfo.activityInfo.name;
                Drawable icon = resInfo.loadIcon(packageManager);
                String name = resInfo.loadLabel(packageManager).toString();

                boolean flag = true;
                for (String item : Logger.getExcludedPackages()) {
                    if (pkgName.equals(item)) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    // an app is listed when its package contains a keyword or, failing that, its label matches
                    boolean isInclude = false;
                    for (String item : Logger.getIncludedPackageKeywords()) {
                        if (pkgName.contains(item)) {
                            isInclude = true;
                            break;
                        }
                    }

                    if (!isInclude) {
                        for (String label : Logger.getIncludedLabels(context)) {
                            if (name.contains(label)) {
                                isInclude = true;
                                break;
                            }
                        }
                    }

                    if (isInclude) {
                        PackageInfo packageInfo;
                        try {
                            packageInfo = packageManager.getPackageInfo(pkgName, 0);
                            // firstInstallTime and lastUpdateTime are milliseconds since the
                            // epoch, copied as given.
                            appInfo.firstInstallTime = packageInfo.firstInstallTime;
                            appInfo.lastUpdateTime = packageInfo.lastUpdateTime;
                            appInfo.versionName = packageInfo.versionName;
                            appInfo.versionCode = packageInfo.versionCode;
                            appInfo.icon = icon;
                            appInfo.name = name;
                            appInfo.pkg = pkgName;
                            appInfo.activityInfoName = activityName;
                            // The position is the index in the sorted resolve list, not in
                            // infoList. If entries 0 and 2 are kept and 1 is filtered, the models
                            // hold positions 0 and 2 at list indices 0 and 1.
                            appInfo.setPosition(i);
                        } catch (PackageManager.NameNotFoundException e) {
                            // An app whose package cannot be read is left out.
                            e.printStackTrace();
                            continue;
                        }
                        infoList.add(appInfo);
                    }
                }
            }
        }
        return infoList;
    }

    /**
     * Only a process named exactly like this app's package is checked, which is the main process.
     * Only IMPORTANCE_FOREGROUND gives true. A visible but non-foreground process, or no matching
     * process, gives false.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static AppBean getAppInfo(Context context, String pkg) {
        AppBean appBean = new AppBean();
        PackageManager packageManager = context.getPackageManager();
        String name = "";
        Drawable icon = null;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkg, 0);
            name = packageManager.getApplicationLabel(applicationInfo).toString();
            icon = packageManager.getApplicationIcon(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // null is returned only when the lookup failed and left both defaults in place. An unknown
        // package throws, leaves the name "" and the icon null, and ends here.
        if (name.equals("") && null == icon) {
            return null;
        }
        // The bean gets only the package, label and icon, with no version or activity name, unlike
        // the list methods.
        appBean.setPkgName(pkg);
        appBean.setAppName(name);
        appBean.setIcon(icon);
        return appBean;
    }

    /**
     * ACTION_DELETE with a package: URI asks the system to uninstall that package. The system may
     * show its own confirmation screen, and the caller gets no result either way.
     */
    public static void uninstallApp(Context context, String pkg) {
        try {
            Uri packageUri = Uri.parse("package:" + pkg);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
            uninstallIntent.setData(packageUri);
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as an
            // Application or a Service.
            uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(uninstallIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
