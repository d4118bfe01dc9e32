/*
 * Application subclass that sets up the process once at start and holds static state shared by the
 * launcher screens. onCreate runs these steps in order: image pipeline setup, restoring ten saved
 * preference values, crash reporting, logger and HttpHelper setup, creating the local game
 * database, and finally configuring the OkGo HTTP client. Anything using OkGo therefore depends on
 * onCreate having finished. The public static fields (selected apps, config values, filter
 * defaults, guide flags, model objects) are plain globals with no locking, and screens such as
 * AddAppActivity overwrite them directly.
 */
package com.bx.launcher;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import app.net.http.HttpHelper;
import app.launcher.AppListUtil;
import app.launcher.DeviceInfoUtils;
import app.launcher.GameDatabase;
import app.launcher.IdUtils;
import app.launcher.Logger;
import app.launcher.PrefUtil;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import com.bx.launcher.model.AppBean;
import com.bx.launcher.model.Football_All;
import com.bx.launcher.model.GameBean;
import com.bx.launcher.model.GameReservasBean;
import com.bx.launcher.model.MovieContent;
import com.bx.launcher.model.NewAds;
import com.bx.launcher.model.RecommedBean;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class MyApplication extends MultiDexApplication {

    /**
     * AddAppActivity replaces this list with a new one when it closes instead of mutating it, so
     * code still holding the old reference keeps the old contents.
     */
    public static List<AppBean> selectedApps = new ArrayList<>();
    public static String lastValue = "";
    /**
     * loadSavedConfig fills this with one entry per configKeys name. Each value is either empty or
     * a saved value that passed AppListUtil.isAppInstalled at startup.
     */
    public static Map<String, String> configValues = new HashMap<>();

    public static String filterAll = "ALL";
    public static String filterDay = "DAY";
    public static String filterDay2 = "DAY2";
    public static String filterTime = "TIME";
    public static String filterFr = "FR";
   /**
    * Double-brace initialisation creates an anonymous HashMap subclass whose initializer maps each
    * of the five filter names to an empty string.
    */
   public static  Map<String, String> filterDefaults = new HashMap<String, String>() {{
        put(filterAll, "");
        put(filterDay, "");
        put(filterDay2, "");
        put(filterTime, "");
        put(filterFr, "");
    }};
    public static Boolean dataLoaded = false;
    public static Boolean showSecondPageGuide = false;
    public static Boolean showSportsGuide = false;
    public static Boolean showShortcutGuide = false;

    /**
     * buildImagePipelineConfig uses this for both the total bitmap memory cache size and the
     * eviction queue size: 20 × 1048576 = 20971520 bytes.
     */
    public static int cacheSize = 20 * 1048576; // 20MB

    public static List<Football_All.O1Teams> footballTeams;
    public static RecommedBean recommendData;
    public static List<GameReservasBean> gameReservations;
    public static Map<String, List<GameBean.DataBean>> gameDataByType;
    public static NewAds newAds;
    public static GameDatabase appHelper;
    public static Map<String, MovieContent> movieCache = new HashMap<>();

    /**
     * The ten preference keys read by loadSavedConfig; list order sets the order in which values
     * are loaded and logged.
     */
    public List<String> configKeys = new ArrayList<String>() {{
        add("key0");
        add("key1");
        add("key2");
        add("key3");
        add("key4");
        add("key5");
        add("key6");
        add("key7");
        add("key8");
        add("key9");
    }};

    public final ImagePipelineConfig buildImagePipelineConfig(Context context) {
        // Arguments in order are: max cache bytes, max entries (unbounded), eviction queue bytes,
        // eviction queue entries (unbounded), and the per-entry byte cap.
        final MemoryCacheParams params = new MemoryCacheParams(cacheSize, Integer.MAX_VALUE, cacheSize, Integer.MAX_VALUE, 214748364);
        // The supplier returns the same fixed instance on every call, so the cache limits never
        // change at runtime.
        Supplier<MemoryCacheParams> supplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return params;
            }
        };
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
        // Lets the pipeline decode large images at a reduced size, which cuts bitmap memory use.
        builder.setDownsampleEnabled(true);
        builder.setBitmapMemoryCacheParamsSupplier(supplier);
        return builder.build();
    }

    public final void loadSavedConfig() {
        for (int i = 0; i < configKeys.size(); i++) {
            String key = configKeys.get(i);
            String savedValue = PrefUtil.getString(this, key, "");
            // An empty saved value passes through unchanged. A non-empty one is kept only if
            // AppListUtil reports it installed, otherwise it becomes empty; e.g. key3 saved as a
            // package that has since been uninstalled ends up as key3 → "".
            String finalValue = (TextUtils.isEmpty(savedValue) || AppListUtil.isAppInstalled(this, savedValue)) ? savedValue : "";
            configValues.put(key, finalValue);
            Logger.log("-->>FN--initdata--key=" + key + " -- value=" + finalValue + " -- size=" + configValues.size());
        }
    }

    public final void initHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor("OkGo");
        // BODY level makes the interceptor log full request and response bodies under the "OkGo"
        // tag.
        interceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        interceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(interceptor);
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        // Cookies are persisted in SharedPreferences through SPCookieStore, so they survive
        // process restarts.
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));
        OkGo httpConfig = OkGo.getInstance();
        httpConfig.init(this);
        httpConfig.setOkHttpClient(builder.build());
        httpConfig.setCacheMode(CacheMode.NO_CACHE);
        httpConfig.setCacheTime(-1L);
        // OkGo retries a failed request up to three times before reporting the failure.
        httpConfig.setRetryCount(3);
    }

    public void initSdkInfo() {
        Logger.deviceId = IdUtils.getDeviceId();
        Logger.channel = DeviceInfoUtils.getChannel(this);
        // Lowercased so the model string has one consistent case whatever the device reports.
        Logger.model = DeviceInfoUtils.getModel().toLowerCase();
        Logger.packageName = getPackageName();
        HttpHelper.initHttp(this, false);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco must be initialised before any drawee view is inflated, which is why this is the
        // first step after super.onCreate.
        Fresco.initialize(this, buildImagePipelineConfig(this));
        loadSavedConfig();
        initCrashReport();
        initSdkInfo();
        // Kept in the static appHelper so every screen shares this one database helper.
        appHelper = new GameDatabase(this);
        initHttpClient();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees only Fresco's in-memory caches when the system reports low memory; the disk cache
        // is left intact.
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    public final void initCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // The channel and the package name reported to Bugly are both this app's package name.
        strategy.setAppChannel(getPackageName());
        strategy.setAppVersion("20250419");
        strategy.setAppPackageName(getPackageName());
        // The false argument turns off Bugly's debug mode.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
        CrashReport.setIsDevelopmentDevice(this, false);
        // Ties crash reports to the same device id that initSdkInfo gives the Logger.
        CrashReport.setUserId(IdUtils.getDeviceId());
        BuglyLog.setCache(12288);
    }
}
