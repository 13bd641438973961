/*
 * Pushes one-key option updates into PPEvent's configuration and raises an abnormal-behaviour flag
 * when fast clicking is reported. Each updateXxxAsync method posts its static counterpart to the
 * executor named PP_EVENT_THREAD and returns at once. The static methods build a one-entry map,
 * call PPEvent.updateConfigInfo on the current thread, and log any exception instead of throwing
 * it. Constructing the helper hooks FastClickChecker, whose callback sends updateAbnormalBehavior
 * to the same executor; that method sets the flag and then asks PPEventReportUtils for a fresh
 * tkid report.
 */
package com.ixdevex.uplive.utils;

import androidx.annotation.Nullable;

import com.ixdevex.ppdeviceid.main.PPEvent;
import com.ixdevex.uplive.utils.ppevent.PPEventReportUtils;

import java.util.HashMap;

import unnamed.AppExecutors;
import unnamed.Logger3;

/**
 * 修改配置信息的工具类
 */
public class PPEventConfigHelper {

    /**
     * The instance field is initialised when this holder class is first used, which is the first
     * getInstance call or a direct read of InstanceHolder.instance; the constructor, and so the
     * fast-click registration, runs at that moment.
     */
    public static class InstanceHolder {
        public static final PPEventConfigHelper instance = new PPEventConfigHelper();

        public static PPEventConfigHelper getInstance() {
            return instance;
        }
    }

    /**
     * Fast-click handling is only wired up after this has been called once, because the
     * registration lives in the constructor.
     */
    public static PPEventConfigHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The constructor is public, so building another instance calls setFastClickCallBack again
     * with a callback bound to that new instance.
     */
    public PPEventConfigHelper() {
        FastClickChecker.Companion.getInstance().setFastClickCallBack(new FastClickCallBack() {
            @Override
            public void onFastClick(@Nullable String s) {
                // The string passed by the checker is ignored; every fast-click report leads to
                // the same flag update.
                handleFastClick();
            }
        });
    }

    /**
     * 连点器处理
     * 构建对象时添加回调，并发出标记
     */
    public void handleFastClick() {
        Logger3.d("DeviceInfoUtils_PP_EVENT_LOG",  "updateFastClick " + "检测到连点器");
        // The flag update and the tkid refresh run off the caller's thread, on the same named
        // executor that the async update methods use.
        AppExecutors.l("PP_EVENT_THREAD").executeOnBackgroundThread(PPEventConfigHelper::updateAbnormalBehavior);
    }

    /**
     * 检测系统时间是不是和服务器时间差太大，这里认为差距一个小时就属于异常
     * @param serverTime 服务器时间（秒）
     */
    public void checkSystemTime(long serverTime) {
        long systemTime = System.currentTimeMillis();
        // serverTime is in seconds and currentTimeMillis is in milliseconds, hence the *1000.
        // Example: serverTime 1000 gives 1,000,000 ms; with a system time of 4,700,000 ms the
        // difference is -3,700,000, its absolute value exceeds 3,600,000, and the abnormal branch
        // logs.
        long diffTime = serverTime * 1000 - systemTime;
        Logger3.d("DeviceInfoUtils_PP_EVENT_LOG",  "updateSystemTime " + "diffTime = " + diffTime);
        // 60 * 60 * 1000 = 3,600,000 ms. A difference in either direction, a system clock behind
        // or ahead of the server, can pass it. Both branches only log.
        if (Math.abs(diffTime) > 60 * 60 * 1000) {
            Logger3.d("DeviceInfoUtils_PP_EVENT_LOG",  "updateSystemTime " + "异常");
        } else {
            Logger3.d("DeviceInfoUtils_PP_EVENT_LOG",  "updateSystemTime " + "时间正常");
        }
    }

    /**
     * ADID
     *
     * @param adid 广告id
     */
    public void updateAdidAsync(String adid) {
        // The adid value is captured in the lambda and sent later; the caller gets no result and
        // sees no failure.
        AppExecutors.l("PP_EVENT_THREAD").executeOnBackgroundThread(() -> updateAdid(adid));
    }

    /**
     * Runs on whichever thread calls it. A null adid goes into the map as a null value, which
     * HashMap accepts; how PPEvent treats it is up to PPEvent.
     */
    public static void updateAdid(String adid) {
        try {
            HashMap<String, Object> configMap = new HashMap<>();
            configMap.put("OPTION_ADID", adid);
            PPEvent.updateConfigInfo(configMap);
        } catch (Exception e) {
            Logger3.d("PP_EVENT_LOG", "updateAdid---" + e);
        }
    }

    /**
     * OAID
     *
     * @param oaid 设备oaid
     */
    public void updateOaidAsync(String oaid) {
        // Same pattern as updateAdidAsync, with the OPTION_OAID key.
        AppExecutors.l("PP_EVENT_THREAD").executeOnBackgroundThread(() -> updateOaid(oaid));
    }

    public static void updateOaid(String oaid) {
        try {
            HashMap<String, Object> configMap = new HashMap<>();
            configMap.put("OPTION_OAID", oaid);
            PPEvent.updateConfigInfo(configMap);
        } catch (Exception e) {
            Logger3.d("PP_EVENT_LOG", "updateOaid---" + e);
        }
    }

    /**
     * 更新环境标志
     *
     * @param isDebug 是否是测试环境
     */
    public void updateEnvDebugAsync(boolean isDebug) {
        // The primitive flag is captured by value when the task is posted, so later changes by the
        // caller do not affect it.
        AppExecutors.l("PP_EVENT_THREAD").executeOnBackgroundThread(() -> updateEnvDebug(isDebug));
    }

    public static void updateEnvDebug(boolean isDebug) {
        try {
            HashMap<String, Object> configMap = new HashMap<>();
            // The map holds Object values, so isDebug is autoboxed to Boolean here.
            configMap.put("OPTION_ENV_DEBUG", isDebug);
            PPEvent.updateConfigInfo(configMap);
        } catch (Exception e) {
            Logger3.d("PP_EVENT_LOG", "updateEnvDebug---" + e);
        }
    }

    /**
     * 更新bBox标志
     *
     * @param bBox bBox
     */
    public void updateBBoxAsync(String bBox) {
        // Same pattern as updateAdidAsync, with the OPTION_B_BOX key.
        AppExecutors.l("PP_EVENT_THREAD").executeOnBackgroundThread(() -> updateBBox(bBox));
    }

    public static void updateBBox(String bBox) {
        try {
            HashMap<String, Object> configMap = new HashMap<>();
            configMap.put("OPTION_B_BOX", bBox);
            PPEvent.updateConfigInfo(configMap);
        } catch (Exception e) {
            Logger3.d("PP_EVENT_LOG", "updateBBox---" + e);
        }
    }

    /**
     * 更新异常行为标记
     * 之后重新获取tkid并上报
     */
    public static void updateAbnormalBehavior() {
        // The flag is always written as true; nothing in this class ever clears it.
        try {
            HashMap<String, Object> configMap = new HashMap<>();
            configMap.put("OPTION_ABNORMAL_BEHAVIOR", true);
            PPEvent.updateConfigInfo(configMap);
            // Runs only if updateConfigInfo returned normally, so the refreshed report always
            // comes after the flag update; an exception skips it and is only logged.
            PPEventReportUtils.getInstance().getAfreshTkidThenReport();
        } catch (Exception e) {
            Logger3.d("PP_EVENT_LOG", "updateOaid---" + e);
        }
    }
}
