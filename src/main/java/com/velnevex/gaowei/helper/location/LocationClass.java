/*
 * Wraps the AMap location SDK in one lazily created, process-wide instance that runs single,
 * high-accuracy fixes with address lookup. initLocation must run before any start, stop or
 * runLocation call, because those use client directly. A run stores the state listener and marks
 * locationing. It then enables background location with a notification and starts the client. The
 * SDK callback caches the fix in locationInfo, reports it to the optional NotifyLisenter and the
 * current LocationStateListener, and then stops the client. selectLocation holds a chosen city and
 * city code on its own, apart from any fix.
 */
package com.velnevex.gaowei.helper.location;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.util.Sys;

/**
 * 定位类
 */

public class LocationClass {
    public static final double DEFULT_LONGITUDE=116.403954;
    public static final double DEFULT_LATITUDE=39.915039;
    public static final String DEFULT_CITY="北京";
    /**
     * Set by initLocation or setClient; start and stop throw NullPointerException while it is
     * still null.
     */
    private AMapLocationClient client;
    /**
     * Built once by initOption and reused by every later initLocation call.
     */
    private AMapLocationClientOption option;
    private AMapLocationListener locationListener;
    /**
     * Only one listener is held; each runLocationNew replaces it, so a caller from an earlier run
     * stops getting callbacks.
     */
    private LocationStateListener statelistener;
    /**
     * True from setLocationStart until success, error or stop.
     */
    private boolean locationing = false;
    /**
     * Last successful fix; runLocation returns it instead of locating again, until a later success
     * or setLocationInfo replaces it.
     */
    private LocationBean locationInfo;
    private LocationBean selectLocation;//选择的定位信息
    private NotifyLisenter notifyLisenter;
    private NotificationManager notificationManager = null;
    /**
     * Makes sure the notification channel is created once per instance.
     */
    boolean isCreateChannel = false;
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";

    /**
     * The JVM initialises Holder, and so creates the single instance, only on the first
     * getInstance call.
     */
    private static class Holder {
        private static LocationClass loactionClass = new LocationClass();
    }

    public static LocationClass getInstance() {
        return Holder.loactionClass;
    }

    public AMapLocationClient getClient() {
        return client;
    }

    public void setClient(AMapLocationClient client) {
        this.client = client;
    }

    /**
     * 判断定位服务是否开启
     *
     * @return true 表示开启
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        // From KitKat on, a missing LOCATION_MODE setting yields false, and any mode except OFF
        // counts as enabled; older systems count any non-empty allowed-providers string as
        // enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Checks the GPS provider alone; a SecurityException is swallowed and reported as false.
     */
    public boolean checkHasOpengGps(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (SecurityException ignored) {
        }
        return gps_enabled;
    }

    //检查权限，是否有GPS权限
    private boolean hasGpsPrim(Activity activity) {
        // Below M, permissions are granted at install, so it returns true; from M on, a missing
        // fine-location permission starts a system request with code 901 and returns false at
        // once, and the answer arrives later in the activity's onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check Permissions Now
            int permissionCheck = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 901);
                return false;
            }
        }
        return true;
    }

    public void initLocation(Context context) {
        // Each call builds a new client that replaces any earlier one, and then attaches the
        // shared option and a new listener.
        client = new AMapLocationClient(context);
        initOption();
        client.setLocationOption(option);
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                Sys.out("location_onReceiveLocation");
                if (amapLocation != null) {
                    // Only LOCATION_SUCCESS counts; any other error code, or a null location, goes
                    // to setLocationError.
                    if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        // The fix is cached before listeners run, so getLocationInfo() passes them
                        // the new bean, and stop() runs last.
                        setLocationInfo(getLocationInfo(amapLocation));
                        setLocationScuess(getLocationInfo());
                        stop();
                    } else {
                        //定位错误
                        setLocationError();
                    }
                } else {
                    //定位错误
                    setLocationError();
                }
            }
        };
        client.setLocationListener(locationListener);
    }

    private void initOption() {
        // Option changes made here only take effect on the first call.
        if (option != null) {
            return;
        }
        option = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The SDK delivers one fix per startLocation instead of repeating.
        option.setOnceLocation(true);
        option.setSensorEnable(true);//设置是否使用传感器
        //设置是否返回地址信息（默认返回地址信息）
        option.setNeedAddress(true);
    }

    /**
     * Copies coordinates, city, city code and address into a new bean, and returns null for a null
     * location.
     */
    private LocationBean getLocationInfo(AMapLocation amapLocation) {
        if (amapLocation == null) {
            return null;
        }
        LocationBean bean = new LocationBean();
        bean.setLatitude(amapLocation.getLatitude());
        bean.setLongitude(amapLocation.getLongitude());
        bean.setCity(amapLocation.getCity());
        bean.setCityCode(amapLocation.getCityCode());
        bean.setAddressString(amapLocation.getAddress());
        return bean;
    }

    /**
     * Clears the flag, then notifies NotifyLisenter and the state listener in that order; either
     * one may be absent.
     */
    private void setLocationError() {
        locationing = false;
        if (notifyLisenter != null) {
            notifyLisenter.notifyError();
        }
        if (statelistener == null) {
            return;
        }
        statelistener.error();
    }

    private void setLocationStart() {
        locationing = true;
        if (statelistener == null) {
            return;
        }
        statelistener.doing();
    }

    /**
     * bean is dereferenced only when a NotifyLisenter is set, and is then passed to the state
     * listener unchanged.
     */
    private void setLocationScuess(LocationBean bean) {
        locationing = false;
        if (notifyLisenter != null) {
            notifyLisenter.notifyCity(bean.getCity());
        }
        if (statelistener == null) {
            return;
        }
        statelistener.scuess(bean);
    }

    private Notification buildNotification(Context context) {

        Notification.Builder builder = null;
        Notification notification = null;
        // From Android O a notification needs a channel; its id is the package name, and the
        // NotificationManager is looked up once and cached.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android O上对Notification进行了修改，如果设置的targetSDKVersion>= 26建议使用此种方式创建通知栏
            if (null == notificationManager) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = context.getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);//是否开启指示灯
                notificationChannel.setLightColor(Color.BLUE); //指示灯颜色
                notificationChannel.setShowBadge(true); //是否在桌面icon右上角展示小圆点
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());
        // build() exists from API 16; older versions use getNotification().
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        return notification;
    }

    private void start(Context context) {
        // doing() fires before the SDK starts, and background mode with the notification is
        // enabled before startLocation.
        setLocationStart();
        client.enableBackgroundLocation(2001, buildNotification(context));
        client.startLocation();
        Sys.out("start_location");
        locationing = true;
    }

    private void stop() {
        client.stopLocation();
        // The true argument asks the SDK to also remove the notification that start showed.
        client.disableBackgroundLocation(true);
        locationing = false;
    }


    // 启动定位去更新本地定位信息后，再计算相关内容
    public void runLocationNew(Context context, LocationStateListener listener) {
        // Always starts a new fix, even when a cached one exists.
        setStatelistener(listener);
        start(context);
    }


    //获取定位信息，没有定位则启动定位
    public void runLocation(Context context, LocationStateListener listener) {
        // With a cached fix, listener.scuess runs at once, with no doing() call, and the listener
        // is not stored; without one, a new run starts.
        if (getLocationInfo() != null) {
            listener.scuess(getLocationInfo());
            return;
        }
        runLocationNew(context, listener);
    }

    public boolean isLocationing() {
        return locationing;
    }

    public LocationStateListener getStatelistener() {
        return statelistener;
    }

    public void setStatelistener(LocationStateListener statelistener) {
        this.statelistener = statelistener;
    }

    public void setNotifyLisenter(NotifyLisenter notifyLisenter) {
        this.notifyLisenter = notifyLisenter;
    }

    public LocationBean getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationBean locationInfo) {
        this.locationInfo = locationInfo;
    }

    /**
     * A second channel kept across runs, unlike statelistener: it gets the city on success and a
     * signal on error.
     */
    public interface NotifyLisenter {
        public void notifyCity(String city);

        public void notifyError();
    }

    public LocationBean getSelectLocation() {
        return selectLocation;
    }

    public void setSelectLocation(String city, String cityCode) {
        // Only a null pair clears the choice; e.g. a city with a null code still stores a bean
        // holding just that city, with no coordinates set.
        if(city==null&&cityCode==null){
            selectLocation=null;
            return;
        }
        LocationBean bean = new LocationBean();
        bean.setCity(city);
        bean.setCityCode(cityCode);
        this.selectLocation = bean;
    }

    public void destory() {
        // Clears only the chosen location; the client, cached fix and listeners stay.
        this.selectLocation = null;

    }
}
