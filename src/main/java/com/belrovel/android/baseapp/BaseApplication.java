/*
 * Builds a set of process-wide services once in onCreate and exposes them through the static
 * getInstance accessor: manifest meta-data, a pooled HTTP client, a locale provider, a formatter
 * registry, typefaces, feature groups, a registry of background tasks and a map of shared values.
 * The init steps depend on each other's results, so their order in onCreate matters. Activities
 * register tasks under their class name so a recreated activity of the same class can detach and
 * reattach them, and dialogs can look tasks up by request id. Subclasses customise behaviour
 * through the protected create, register and build hooks, which run during onCreate.
 */
package com.belrovel.android.baseapp;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import com.belrovel.android.baseapp.forms.formatters.BigDecimalFormatter;
import com.belrovel.android.baseapp.forms.formatters.BooleanFormatter;
import com.belrovel.android.baseapp.forms.formatters.ByteFormatter;
import com.belrovel.android.baseapp.forms.formatters.CharacterFormatter;
import com.belrovel.android.baseapp.forms.formatters.ClassFormatter;
import com.belrovel.android.baseapp.forms.formatters.DateFormatter;
import com.belrovel.android.baseapp.forms.formatters.DoubleFormatter;
import com.belrovel.android.baseapp.forms.formatters.FloatFormatter;
import com.belrovel.android.baseapp.forms.formatters.IntegerFormatter;
import com.belrovel.android.baseapp.forms.formatters.LongFormatter;
import com.belrovel.android.baseapp.forms.formatters.ShortFormatter;
import com.belrovel.android.baseapp.forms.formatters.StringFormatter;

import cz.msebera.android.httpclient.Consts;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.config.ConnectionConfig;
import cz.msebera.android.httpclient.config.Registry;
import cz.msebera.android.httpclient.config.RegistryBuilder;
import cz.msebera.android.httpclient.conn.HttpClientConnectionManager;
import cz.msebera.android.httpclient.conn.socket.ConnectionSocketFactory;
import cz.msebera.android.httpclient.conn.socket.PlainConnectionSocketFactory;
import cz.msebera.android.httpclient.conn.ssl.BrowserCompatHostnameVerifier;
import cz.msebera.android.httpclient.conn.ssl.SSLConnectionSocketFactory;
import cz.msebera.android.httpclient.conn.ssl.SSLContexts;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.impl.conn.ManagedHttpClientConnectionFactory;
import cz.msebera.android.httpclient.impl.conn.PoolingHttpClientConnectionManager;
import cz.msebera.android.httpclient.impl.io.DefaultHttpRequestWriterFactory;
import cz.msebera.android.httpclient.impl.io.DefaultHttpResponseParserFactory;

import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AppEntry;
import unnamed.BaseTask;
import unnamed.DateHelper;
import unnamed.DefaultLocaleProvider;
import unnamed.FormatterRegistry;
import unnamed.LocaleProvider;
import unnamed.PackageHelper;
import unnamed.PropertyInfo;
import unnamed.ResourceHelper;

public class BaseApplication extends Application {

    /**
     * Assigned as the last step of onCreate, so getInstance returns null before that, including
     * inside any overridden hook that onCreate calls.
     */
    private static BaseApplication instance;
    private AppEntry appEntry;
    private LocaleProvider localeProvider;
    private FormatterRegistry formatterRegistry;
    /**
     * Keyed by the canonical class name of the registering activity, not by the activity instance,
     * so a new instance of the same class finds the tasks of the old one; every access holds
     * activityLock.
     */
    private Map<String, List<BaseTask<?, ?, ?>>> activityTasks;
    /**
     * Every access holds valuesLock; the map is emptied on low memory, so readers must cope with a
     * value having vanished.
     */
    private Map<String, Object> sharedValues;
    private HttpClientConnectionManager connectionManager;
    private CloseableHttpClient httpClient;
    private SparseArray<Typeface> typefaces;
    /**
     * Maps a key code to the list of action ids allowed for it; filled only through
     * addFeatureGroup from the registerFeatureGroups hook.
     */
    private SparseArray<List<String>> featureGroups;
    private Bundle metaData;
    private int maxResourceId;
    /**
     * Starts at 0 and is pre-incremented, so the first id issued is 1; BaseDialog treats a task id
     * above 0 as meaning a task is set.
     */
    private volatile int requestCounter = 0;
    private final Object activityLock = new Object();
    private final Object valuesLock = new Object();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters: the connection manager and HTTP client read metaData, so loadMetaData
        // must run before them; the client is handed connectionManager, so initConnectionManager
        // must precede initHttpClient; and the formatter registry is given localeProvider, so
        // initLocaleProvider must precede initFormatters.
        initAppEntry();
        loadMetaData();
        initActivityTasks();
        initSharedValues();
        initConnectionManager();
        initHttpClient();
        initLocaleProvider();
        initFormatters();
        initTypefaces();
        initFeatureGroups();
        initMaxResourceId();
        instance = this;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Shared values act as a droppable cache, so they are the only state released here.
        clearSharedValues();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        appEntry = null;
        metaData = null;
        activityTasks.clear();
        activityTasks = null;
        sharedValues.clear();
        sharedValues = null;
        // Close and shutdown failures are swallowed so the remaining teardown steps still run.
        if (httpClient != null) {
            try {
                httpClient.close();
            } catch (Exception ex) {
            }
        }
        if (connectionManager != null) {
            try {
                connectionManager.shutdown();
            } catch (Exception ex) {
            }
        }
        connectionManager = null;
        httpClient = null;
        localeProvider = null;
        typefaces = null;
        featureGroups.clear();
        featureGroups = null;
        formatterRegistry = null;
    }

    private void initAppEntry() {
        appEntry = PackageHelper.findPackage(this, getPackageName());
    }

    private void loadMetaData() {
        ApplicationInfo info;
        try {
            info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException ex) {
            // Failing to find the app's own package aborts onCreate with an IllegalStateException
            // that carries no message or cause.
            throw new IllegalStateException();
        }
        // An empty Bundle replaces a missing meta-data section, so later getInt and getString
        // calls return their defaults instead of throwing NullPointerException.
        metaData = info.metaData != null ? info.metaData : new Bundle();
    }

    public final Bundle getMetaData() {
        return metaData;
    }

    public final SharedPreferences getDefaultPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public final int nextRequestId() {
        return ++requestCounter;
    }

    private void initActivityTasks() {
        activityTasks = new HashMap<String, List<BaseTask<?, ?, ?>>>();
    }

    public final void registerActivityTask(BaseActivity activity, BaseTask<?, ?, ?> task) {
        synchronized (activityLock) {
            // For an anonymous or local activity class getCanonicalName returns null; HashMap
            // accepts a null key, so all such activities share one task list.
            String activityName = activity.getClass().getCanonicalName();
            List<BaseTask<?, ?, ?>> activityTaskList = activityTasks.get(activityName);
            if (activityTaskList == null) {
                activityTaskList = new ArrayList<BaseTask<?, ?, ?>>();
                activityTasks.put(activityName, activityTaskList);
            }
            activityTaskList.add(task);
        }
    }

    /**
     * Linear scan over every activity's list that returns the first task with the id, or null.
     * HashMap iteration order is unspecified, so if two tasks share an id, which one is returned
     * is not defined.
     */
    public final BaseTask<?, ?, ?> findActivityTask(int requestId) {
        synchronized (activityLock) {
            for (List<BaseTask<?, ?, ?>> taskList : activityTasks.values()) {
                for (BaseTask<?, ?, ?> task : taskList) {
                    if (task.getRequestId() == requestId) {
                        return task;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Matches by identity, not equals, and removes at most one entry per list; lists left empty
     * stay in the map.
     */
    public final void unregisterActivityTask(BaseTask<?, ?, ?> task) {
        synchronized (activityLock) {
            for (Map.Entry<String, List<BaseTask<?, ?, ?>>> entry : activityTasks.entrySet()) {
                List<BaseTask<?, ?, ?>> taskList = entry.getValue();
                for (int i = 0; i < taskList.size(); i++) {
                    BaseTask<?, ?, ?> listedTask = taskList.get(i);
                    if (listedTask == task) {
                        taskList.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Clears each task's activity reference but keeps the tasks registered, so attachActivityTasks
     * can later hand them to a new instance of the same class.
     */
    public final void detachActivityTasks(BaseActivity activity) {
        synchronized (activityLock) {
            String activityName = activity.getClass().getCanonicalName();
            List<BaseTask<?, ?, ?>> taskList = activityTasks.get(activityName);
            if (taskList != null) {
                for (BaseTask<?, ?, ?> task : taskList) {
                    task.setActivity(null);
                }
            }
        }
    }

    public final void attachActivityTasks(BaseActivity activity) {
        synchronized (activityLock) {
            String activityName = activity.getClass().getCanonicalName();
            List<BaseTask<?, ?, ?>> taskList = activityTasks.get(activityName);
            if (taskList != null) {
                for (BaseTask<?, ?, ?> task : taskList) {
                    task.setActivity(activity);
                }
            }
        }
    }

    private void initSharedValues() {
        sharedValues = new HashMap<String, Object>();
    }

    public final Object getSharedValue(String name) {
        synchronized (valuesLock) {
            return sharedValues.get(name);
        }
    }

    public final void putSharedValue(String name, Object value) {
        synchronized (valuesLock) {
            sharedValues.put(name, value);
        }
    }

    public final void clearSharedValues() {
        synchronized (valuesLock) {
            sharedValues.clear();
        }
    }

    private void initConnectionManager() {
        // Plain sockets serve "http"; "https" uses the system default SSL context with
        // BrowserCompatHostnameVerifier.
        final Registry<ConnectionSocketFactory> schemeRegistry = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.INSTANCE)
                .register("https", new SSLConnectionSocketFactory(SSLContexts.createSystemDefault(), new BrowserCompatHostnameVerifier()))
                .build();

        final DefaultHttpResponseParserFactory responseParserFactory = new DefaultHttpResponseParserFactory();

        final ManagedHttpClientConnectionFactory connFactory = new ManagedHttpClientConnectionFactory(new DefaultHttpRequestWriterFactory(), responseParserFactory);

        final ConnectionConfig.Builder configBuilder = ConnectionConfig.custom();
        // Malformed or unmappable characters are dropped instead of raising coding errors when the
        // connection charset is applied.
        configBuilder.setMalformedInputAction(CodingErrorAction.IGNORE);
        configBuilder.setUnmappableInputAction(CodingErrorAction.IGNORE);
        configBuilder.setCharset(getHttpContentCharset());
        final ConnectionConfig connectionConfig = configBuilder.build();

        final PoolingHttpClientConnectionManager conMan = new PoolingHttpClientConnectionManager(schemeRegistry, connFactory);
        conMan.setDefaultConnectionConfig(connectionConfig);

        // Limit the total number of connections that can be opened.
        conMan.setMaxTotal(getMetaData().getInt("httpMaxConnections", 20));
        // Defaults are 20 connections in total and 6 per route unless the meta-data keys override
        // them.
        conMan.setDefaultMaxPerRoute(getMetaData().getInt("httpMaxConnectionsPerRoute", 6));

        connectionManager = conMan;
    }

    private void initHttpClient() {
        final HttpClientBuilder clientBuilder = HttpClients.custom();
        clientBuilder.setConnectionManager(connectionManager);

        final RequestConfig.Builder configBuilder = RequestConfig.custom();
        // Meta-data values are in seconds; with no overrides this gives a 60000 ms socket timeout
        // and 10000 ms for connecting and for leasing a pooled connection.
        configBuilder.setSocketTimeout(getTimeoutMillis("httpSocketTimeout", 60));
        configBuilder.setConnectTimeout(getTimeoutMillis("httpConnectionTimeout", 10));
        configBuilder.setConnectionRequestTimeout(getTimeoutMillis("httpConnectionRequestTimeout", 10));
        clientBuilder.setDefaultRequestConfig(configBuilder.build());

        // buildUserAgent is overridable yet called from onCreate, so an override runs before
        // getInstance returns this object.
        clientBuilder.setUserAgent(buildUserAgent());
        httpClient = clientBuilder.build();
    }

    private int getTimeoutMillis(String key, int defaultValue) {
        // Converts seconds to milliseconds, for example 30 becomes 30000. Bundle.getInt also
        // returns the default when the key holds a value of another type, such as a string.
        return getMetaData().getInt(key, defaultValue) * 1000;
    }

    public final Charset getHttpContentCharset() {
        final String contentCharsetName = getMetaData().getString("httpContentCharset");
        Charset httpContentCharset;
        // Falls back to UTF-8 both when the key is absent and when Charset.forName rejects the
        // name, so a bad manifest value does not fail startup.
        if (contentCharsetName == null) {
            httpContentCharset = Consts.UTF_8;
        } else {
            try {
                httpContentCharset = Charset.forName(contentCharsetName);
            } catch (Exception e) {
                httpContentCharset = Consts.UTF_8;
            }
        }
        return httpContentCharset;
    }

    /**
     * Builds the User-Agent sent by the HTTP client.
     */
    protected String buildUserAgent() {
        // Result looks like "<package>/<versionName> (Linux; U; Android <release>; <locale such as
        // en_US>; <product>)"; a null versionName is appended as the text "null".
        final StringBuilder sb = new StringBuilder();
        final String applicationId = getPackageName();
        final String applicationVersion;
        try {
            applicationVersion = getPackageManager().getPackageInfo(applicationId, 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            // Failure to read the app's own package info aborts startup, wrapped in a
            // RuntimeException.
            throw new RuntimeException(ex);
        }
        sb.append(applicationId)
                .append("/")
                .append(applicationVersion)
                .append(" (")
                .append("Linux; U; Android ")
                .append(Build.VERSION.RELEASE)
                .append("; ")
                .append(Locale.getDefault())
                .append("; ")
                .append(Build.PRODUCT)
                .append(")");
        return sb.toString();
    }

    private void initLocaleProvider() {
        this.localeProvider = createLocaleProvider();
    }

    protected LocaleProvider createLocaleProvider() {
        // Override hook, called during onCreate before the formatter registry is built, which
        // receives the returned provider.
        return new DefaultLocaleProvider();
    }

    public final Locale getLocale() {
        final Locale result = localeProvider != null ? localeProvider.getLocale() : null;
        // Falls back to Italian when there is no provider or when it returns null.
        return result != null ? result : Locale.ITALIAN;
    }

    /**
     * A null date gives "". Type 0 uses DateHelper's locale pattern; 1 gives day and full month
     * name, adding the year only outside the current year; 2 appends " HH:mm" to that; 3 gives
     * only HH:mm when daysBetween is 0, the quoted yesterday label plus time when it is 1, and
     * otherwise the date pattern plus time. Any other type throws IllegalStateException.
     */
    public final String formatDate(Date date, int dateType) {
        if (date == null) {
            return "";
        }
        final Locale locale = getLocale();
        switch (dateType) {
            case 0:
                return DateHelper.formatDate(date, DateHelper.getDatePattern(locale));
            case 1:
                return DateHelper.formatDate(date, new SimpleDateFormat(buildDatePattern(date), locale));
            case 2:
                return DateHelper.formatDate(date, new SimpleDateFormat(buildDatePattern(date) + " HH:mm", locale));
            case 3:
                final String prefix;
                final int days = DateHelper.daysBetween(date, new Date());
                if (days == 0) {
                    prefix = "";
                } else if (days == 1) {
                    // Wrapping the label in single quotes makes SimpleDateFormat print it as
                    // literal text instead of reading its letters as pattern fields.
                    prefix = '\'' + ResourceHelper.getStringByName(this, "yesterday_label") + "' ";
                } else {
                    prefix = buildDatePattern(date) + " ";
                }
                return DateHelper.formatDate(date, new SimpleDateFormat(prefix + "HH:mm", locale));
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Compares the year of the date with the current year through the default-zone
     * GregorianCalendar: a date in the current year yields "d MMMM", a date in any other year
     * yields "d MMMM yyyy".
     */
    private static String buildDatePattern(Date date) {
        final Calendar cal = new GregorianCalendar();
        cal.setTime(new Date());
        final int yearNow = cal.get(GregorianCalendar.YEAR);
        cal.setTime(date);
        return yearNow == cal.get(GregorianCalendar.YEAR) ? "d MMMM" : "d MMMM yyyy";
    }

    private void initFormatters() {
        // Built with localeProvider, which must already be set by initLocaleProvider.
        formatterRegistry = new FormatterRegistry(this, localeProvider);
        for (PropertyInfo info : createFormatters()) {
            formatterRegistry.register(info);
        }
    }

    /**
     * Default list of twelve formatters; an override replaces the whole list rather than adding to
     * it.
     */
    protected List<? extends PropertyInfo> createFormatters() {
        return Arrays.asList(
                new BooleanFormatter(),
                new ByteFormatter(),
                new ShortFormatter(),
                new IntegerFormatter(),
                new LongFormatter(),
                new FloatFormatter(),
                new DoubleFormatter(),
                new BigDecimalFormatter(),
                new DateFormatter(),
                new StringFormatter(),
                new ClassFormatter(),
                new CharacterFormatter()
        );
    }

    public final FormatterRegistry getFormatterRegistry() {
        return formatterRegistry;
    }

    private void initTypefaces() {
        typefaces = new SparseArray<Typeface>();
        registerTypefaces();
    }

    /**
     * Empty hook run during onCreate; subclasses call loadTypeface from here.
     */
    protected void registerTypefaces() {
    }

    protected final void loadTypeface(int fontId, String fontPath) {
        // Reads the font from the app's assets. SparseArray.append is cheapest when ids are added
        // in increasing order but also accepts smaller keys; getTypeface returns null for an id
        // never loaded.
        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);
        typefaces.append(fontId, typeface);
    }

    public final Typeface getTypeface(int fontId) {
        return typefaces.get(fontId);
    }

    private void initFeatureGroups() {
        featureGroups = new SparseArray<List<String>>();
        registerFeatureGroups();
    }

    /**
     * Empty hook run during onCreate; subclasses call addFeatureGroup from here.
     */
    protected void registerFeatureGroups() {
    }

    protected final void addFeatureGroup(int keyCode, String... actionIds) {
        // A later call with the same keyCode replaces the earlier group.
        featureGroups.put(keyCode, Arrays.asList(actionIds));
    }

    public final boolean hasFeatureGroup(int keyCode, String actionId) {
        List<String> actionIds = featureGroups.get(keyCode);
        // False when no group is registered for the key code; otherwise true only if the action id
        // is in that group's list.
        return actionIds != null ? actionIds.contains(actionId) : false;
    }

    private void initMaxResourceId() {
        maxResourceId = ResourceHelper.getMaxResourceId();
    }

}
