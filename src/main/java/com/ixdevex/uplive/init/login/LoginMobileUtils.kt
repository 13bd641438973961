/*
 * Holds the shared phone-number auth SDK state and drives both one-tap flows. loginMobile and
 * loginMobileToken each report onStart, put a PhoneNumberAuthHelper with a new listener into
 * mAlicomAuthHelper, and call checkEnvAvailable. The listeners then act on result codes, and
 * LoginMobileListener calls configLoginTokenPortDialog to build the dialog-style auth page before
 * it requests a login token. onDestroy releases the helper, but only when tokenListener is set,
 * and only loginMobile sets it. Because this state lives in one object, starting either flow
 * replaces the helper and listener left by an earlier one.
 */
package com.ixdevex.uplive.init.login

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.ixdevex.uplive.R
import com.ixdevex.uplive.common.APIConfigs
import com.ixdevex.uplive.common.AppSettings
import com.ixdevex.uplive.utils.PixelUtils
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import unnamed.CommonUtils
import unnamed.LiveManager
import unnamed.Logger3
import unnamed.LoginFlow
import unnamed.PrivacyState

/**
 * 阿里移动SDK相关设置
 */
object LoginMobileUtils {

    var TAG = "AuthSDK.AliMobileAuth"
    /**
     * 环境检查使用的服务类型
     */
    var SERVICE_TYPE_LOGIN = 2

    /**
     * SDK 提供的实现一键获取登录token的对象
     */
    var mAlicomAuthHelper: PhoneNumberAuthHelper? = null

    /**
     * 登录鉴权回调
     */
    var tokenListener: TokenResultListener? = null

    /**
     * 配置授权页
     */
    fun configLoginTokenPortDialog(pnHelper: PhoneNumberAuthHelper?, manager: LiveManager, callback: LoginFlow.Callback) {
        // Custom views from an earlier call are removed first, because this runs again on every
        // 600024 result that LoginMobileListener receives.
        pnHelper?.removeAuthRegisterXmlConfig()
        pnHelper?.removeAuthRegisterViewConfig()
        // This stays null until the first layout pass of the auth page finds the checkbox; until
        // then the click handler below skips the privacy check.
        var cb_privacy: CheckBox? = null
        val loadingView = initDynamicView(manager)

        // The text view under root id 0 quits the page and calls otherLogin, unless the checkbox
        // has been found and is unchecked; in that case it only shows a toast.
        pnHelper?.addAuthRegistViewConfig("switch_acc_tv", AuthRegisterViewConfig.Builder()
                .setView(loadingView).setRootViewId(0)
                .setCustomInterface {
                    try {
                        // 未勾选隐私协议时提示
                        if (null != cb_privacy && !cb_privacy!!.isChecked) {
                            Toast.makeText(it, it?.getString(R.string.login_onekey_privacy), Toast.LENGTH_SHORT).show()
                            return@setCustomInterface
                        }
                    } catch (e: Exception) {
                        Logger3.error(e.message)
                    }
                    // This is also reached when the privacy check throws, since the catch only
                    // logs.
                    pnHelper?.quitLoginPage()
                    callback.otherLogin()
                }
                .build())

        // The close view under root id 1 quits and calls cancel with no privacy check.
        pnHelper?.addAuthRegistViewConfig("switch_close", AuthRegisterViewConfig.Builder().setView(initCloseView(manager)).setRootViewId(1)
                .setCustomInterface { pnHelper?.quitLoginPage(); callback.cancel() }
                .build())

        // Sizes are in dp. The px screen width is converted, the dialog takes 80% of it, and the
        // button is 60 narrower, so a 360dp screen gives dialogWidth 288 and logBtnWidth 228.
        val screenWidth = PixelUtils.px2dip(manager.getContext(), CommonUtils.getScreenWidth(manager.getContext()))
        val dialogWidth = (screenWidth * 0.8f).toInt()
        val logBtnWidth = dialogWidth - 60
        pnHelper?.setAuthUIConfig(AuthUIConfig.Builder()
                .setPrivacyBefore(manager.getString(R.string.login_introduction))
                .setAppPrivacyOne(" " + manager.getString(R.string.termsOfService), APIConfigs.getTermsOfServiceUrl())
                .setAppPrivacyColor(manager.getColor(R.color.txt_black_9_white), manager.getColor(R.color.protocol_text_color))
                .setAppPrivacyTwo(manager.getString(R.string.privacyPolicy), APIConfigs.getDocUrl("privacy"))
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogBtnWidth(logBtnWidth) // 重点，最大宽度参考 setDialogWidth，居中的情况下，两侧边距增加 30dp 以上
                .setLogBtnMarginLeftAndRight(15) // 重点
                .setLogBtnOffsetY(50)
                .setLogBtnText(manager.getString(R.string.login_mobile_one_key))
                .setLogBtnBackgroundPath("set_button_rounded_selector")
                .setNumFieldOffsetY(0)
                .setPageBackgroundPath("dialog_page_background")
                .setNumberSize(18)
                .setLogBtnHeight(40)
                .setLogBtnTextSize(15)
                .setDialogWidth(dialogWidth)
                .setDialogHeight(280)
                .setDialogBottom(false)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setCheckedImgPath("check_checked_login")
                .setUncheckedImgPath("check_uncheck_login")
                .setLogBtnToastHidden(false)
                .setSwitchAccHidden(true)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                .setStatusBarHidden(false)
                .setWebNavColor(Color.BLACK)
                .setWebViewStatusBarColor(Color.BLACK)
                .setNavReturnHidden(true)
                .create())

        // isInit limits the work to the first layout pass. The listener is never removed, so later
        // passes only test the flag.
        var isInit = true
        val viewTreeObserver = loadingView.viewTreeObserver
        viewTreeObserver?.addOnGlobalLayoutListener {
            try {
                if (isInit) {
                    isInit = false

                    // rootView is searched because the checkbox is part of the SDK page, not of
                    // loadingView. The view found here is the one the switch_acc_tv handler above
                    // reads.
                    cb_privacy = loadingView.rootView?.findViewById(R.id.authsdk_checkbox_view)
                    // The box starts checked when PrivacyState.isAccepted() is true. Otherwise
                    // it follows AppSettings.isAutoCheckEnabled().
                    cb_privacy?.isChecked = if (PrivacyState.isAccepted()) true else AppSettings.isAutoCheckEnabled()
                }
            } catch (e: Exception) {
                Logger3.error(e.message)
            }
        }
    }

    /**
     * 设置自定义关闭按钮的样式
     */
    private fun initCloseView(manager: LiveManager): View {
        // The close icon is 35dp square (7 × 5dp), with a 10dp margin and 10dp padding, pinned to
        // the parent's right and end edge.
        val closeImage = ImageView(manager.getContext().applicationContext)
        val widthAndHeight = PixelUtils.dip2px(manager.getContext(), 5f)
        val width = widthAndHeight * 7
        val params = RelativeLayout.LayoutParams(width, width)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        val margin = widthAndHeight * 2
        params.rightMargin = margin
        params.marginEnd = margin
        closeImage.layoutParams = params
        closeImage.setPadding(margin, margin, margin, margin)
        closeImage.setImageResource(R.mipmap.icon_close_grey)
        return closeImage
    }

    /**
     * 设置自定义切换其他登录方式按钮的样式
     */
    private fun initDynamicView(manager: LiveManager): TextView {
        // The button is full width and 40dp high, with 30dp side margins and a 100dp top margin;
        // unit 2 in setTextSize is TypedValue.COMPLEX_UNIT_SP, so the text is 15sp.
        val dynamicButton = TextView(manager.getContext().applicationContext)
        // 自定义按钮宽、高、对齐方式等
        val dynamicButtonLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                PixelUtils.dip2px(manager.getContext(), 40f))
        // 设置居中
        dynamicButtonLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        // 设置Margin间距
        val margin = PixelUtils.dip2px(manager.getContext(), 30f)
        dynamicButtonLp.setMargins(margin, PixelUtils.dip2px(manager.getContext(), 100f), margin, 0)
        dynamicButton.text = manager.getString(R.string.mobile_login_default)
        dynamicButton.setTextColor(manager.getColor(R.color.txt_black_3_white))
        dynamicButton.setTextSize(2, 15f)
        dynamicButton.layoutParams = dynamicButtonLp
        dynamicButton.setBackgroundResource(R.drawable.login_google_dialog_bg)
        dynamicButton.gravity = Gravity.CENTER
        return dynamicButton
    }

    /**
     * 获取统一认证登录后的的 token
     */
    fun loginMobile(manager: LiveManager, callback: LoginFlow.Callback): Boolean {
        callback.onStart()
        // 准备配置
        tokenListener = LoginMobileListener(callback, manager)

        // tokenListener goes to getInstance and again to setAuthListener. Setting the field is
        // what later lets onDestroy release the helper.
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(manager.getContext().applicationContext, tokenListener)
        mAlicomAuthHelper?.clearPreInfo()
        mAlicomAuthHelper?.setAuthSDKInfo(manager.getString(R.string.aliauth))
        mAlicomAuthHelper?.setAuthListener(tokenListener)
        // The environment check starts the sequence, and its outcome arrives in
        // LoginMobileListener, which picks the next step. The function returns true in every case.
        mAlicomAuthHelper?.checkEnvAvailable(SERVICE_TYPE_LOGIN)
        return true
    }

    /**
     * 仅获取 token 不做登录
     */
    fun loginMobileToken(manager: LiveManager, callback: LoginFlow.Callback): Boolean {
        // 准备配置
        callback.onStart()

        // The listener is kept only in a local, so tokenListener keeps whatever value it had
        // before. onDestroy's release depends on that field.
        val listener = LoginMobileTokenListener(callback)
        // This flow passes manager.getContext() as is, while loginMobile passes the application
        // context.
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(manager.getContext(), listener)
        mAlicomAuthHelper?.setAuthSDKInfo("YOUR_AUTH_SDK_INFO")
        mAlicomAuthHelper?.setAuthListener(listener)
        mAlicomAuthHelper?.checkEnvAvailable(SERVICE_TYPE_LOGIN)
        return true
    }

    /**
     * The release runs only when tokenListener is non-null. After one call it is null, so a second
     * call only logs. Because the helper reference is dropped, callers must finish their calls on
     * mAlicomAuthHelper before calling this.
     */
    fun onDestroy() {
        Logger3.debug(TAG, "---onDestroy----")
        if (null != tokenListener) {
            tokenListener = null
            mAlicomAuthHelper?.setAuthListener(null)
            mAlicomAuthHelper = null
        }
    }
}
