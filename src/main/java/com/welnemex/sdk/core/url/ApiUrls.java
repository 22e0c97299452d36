/*
 * Builds the server endpoint addresses the SDK calls, each by appending a fixed query string to a
 * host read from IConfig at call time. Most methods use the API host, and the UG coin methods use
 * the UG coin host. The two terms methods first check GameConfig for a configured address and fall
 * back to a host-built one only when it is empty. Nothing is cached or stored, so a changed host
 * shows up on the next call. Two builders return an unfinished address that the caller must
 * complete.
 */
package com.welnemex.sdk.core.url;

import android.text.TextUtils;

import com.welnemex.sdk.frame.IConfig;
import com.welnemex.sdk.frame.info.GameConfig;

/**
 * Holds only static methods and no fields, so callers need no instance and no setup order beyond
 * the host getters being ready.
 */
public class ApiUrls {

    /**
     * 推送回调token
     */
    public static String pushCallbackTokenUrl() {
        // Plain concatenation adds no separator, so the host string must already end where a query
        // can follow; for example, a host ending in a slash yields that host followed by
        // "?ct=push&ac=callback_token".
        return IConfig.getApiHost() + "?ct=push&ac=callback_token";
    }

    /**
     * 支付结果验证回调地址
     */
    public static String payCallbackUrl() {
        return IConfig.getApiHost() + "?method=pay.callback";
    }

    /**
     * 谷歌支付日志
     */
    public static String googlePayLogUrl() {
        return IConfig.getApiHost() + "?ct=paylog&ac=google";
    }

    /**
     * 支付失败上传
     */
    public static String payErrorLogUrl() {
        // Unlike most builders here, this path puts "index.php" before the query, so the result
        // names the script file rather than relying on the host's default document.
        return IConfig.getApiHost() + "index.php?ct=app&ac=pay_error_log";
    }

    /**
     * 谷歌订单日志
     */
    public static String googleOrderLogUrl() {
        return IConfig.getApiHost() + "?ct=paylog&ac=google_order";
    }

    /**
     * 订阅支付回调
     */
    public static String paySubCallbackUrl() {
        return IConfig.getApiHost() + "?method=pay.subCallback";
    }

    /**
     * 订阅支付日志
     */
    public static String googleSubLogUrl() {
        return IConfig.getApiHost() + "?ct=paylog&ac=google_sub";
    }

    /**
     * 绑定手机号
     */
    public static String bindPhoneUrl() {
        return IConfig.getApiHost() + "?method=user.bindPhone";
    }

    /**
     * 发送绑定手机验证码
     */
    public static String sendBindPhoneCodeUrl() {
        return IConfig.getApiHost() + "?method=user.sendCodeBindPhone";
    }

    /**
     * 请求支付订单
     */
    public static String payOrderUrl() {
        return IConfig.getApiHost() + "?method=pay.order";
    }

    /**
     * 客服提交反馈
     */
    public static String feedbackUrl() {
        return IConfig.getApiHost() + "?ct=problem&ac=feedback";
    }

    /**
     * 推送token
     */
    public static String pushTokenUrl() {
        return IConfig.getApiHost() + "?ct=push&ac=token";
    }

    /**
     * 请求获取订单信息
     */
    public static String payOrderInfoUrl() {
        return IConfig.getApiHost() + "?method=pay.getOrderInfo";
    }

    /**
     * 请求查询商品信息
     */
    public static String productInfoUrl() {
        return IConfig.getApiHost() + "?method=pay.product.getProductInfo";
    }

    /**
     * 请求获取订阅订单信息
     */
    public static String subOrderInfoUrl() {
        return IConfig.getApiHost() + "?method=pay.getSubOrderInfo";
    }

    /**
     * 刷新token
     */
    public static String refreshTokenUrl() {
        return IConfig.getApiHost() + "?ct=index&ac=refreshToken";
    }

    /**
     * 注册
     */
    public static String registerUrl() {
        return IConfig.getApiHost() + "?method=user.register";
    }

    /**
     * 发送绑定安全邮箱邮件
     */
    public static String sendBindSafeMailUrl() {
        return IConfig.getApiHost() + "?method=user.send_bind_safemail";
    }

    /**
     * 发送邮件验证码
     */
    public static String sendCodeMailUrl() {
        return IConfig.getApiHost() + "?method=user.send_code_mail";
    }

    /**
     * 请求下载地址
     */
    public static String nativeDownloadUrl() {
        // The share_type=native parameter is fixed in the string, so this builder always asks for
        // the native download variant.
        return IConfig.getApiHost() + "index.php?ct=game&ac=download&share_type=native";
    }

    /**
     * 邮箱绑定注册
     */
    public static String bindRegisterUrl() {
        return IConfig.getApiHost() + "?method=user.bindRegister";
    }

    /**
     * 订阅支付
     */
    public static String paySubOrderUrl() {
        return IConfig.getApiHost() + "?method=pay.subOrder";
    }

    /**
     * 订阅条款
     */
    public static String subtermsUrl() {
        return IConfig.getApiHost() + "?ct=index&ac=subterms";
    }

    /**
     * 推荐人注册
     */
    public static String citationRegisterUrl() {
        return IConfig.getApiHost() + "?method=user.citationRegister";
    }

    /**
     * 第三方登录（绑定游客）
     */
    public static String thirdConnectGuestBindUrl() {
        return IConfig.getApiHost() + "?method=user.thirdConnectGuestBund";
    }

    /**
     * 第三方登录（绑定游客状态）
     */
    public static String thirdConnectGuestStateUrl() {
        return IConfig.getApiHost() + "?method=user.thirdConnectGuestState";
    }

    /**
     * 邮箱登录
     */
    public static String bindLoginUrl() {
        return IConfig.getApiHost() + "?method=user.bindLogin";
    }

    /**
     * 第三方登录（解除绑定游客）
     */
    public static String thirdConnectGuestUnbindUrl() {
        return IConfig.getApiHost() + "?method=user.thirdConnectGuestUnbund";
    }

    /**
     * 激活
     */
    public static String activeUrl() {
        return IConfig.getApiHost() + "?method=user.active";
    }

    /**
     * 推荐人登录
     */
    public static String citationLoginUrl() {
        return IConfig.getApiHost() + "?method=user.citationLogin";
    }


    /**
     * 游客登录
     */
    public static String appGuestUrl() {
        return IConfig.getApiHost() + "?method=user.appGuest";
    }

    /**
     * 第三方登录（绑定游客登录）
     */
    public static String thirdConnectGuestLoginUrl() {
        return IConfig.getApiHost() + "?method=user.thirdConnectGuestLoign";
    }

    /**
     * 检测邮件验证码
     */
    public static String checkMailCodeUrl() {
        return IConfig.getApiHost() + "?method=user.checkMailCode";
    }

    /**
     * 获取支付渠道
     */
    @Deprecated
    public static String payListUrl() {
        // The path is still built and returned; the annotation only marks it for callers, and
        // paySpecialListUrl builds the sibling pay list path.
        return IConfig.getApiHost() + "?ct=pay&ac=pay_list";
    }

    /**
     * 修改邮箱密码
     */
    public static String editPasswordUrl() {
        return IConfig.getApiHost() + "?method=user.editPassword";
    }

    /**
     * 第三方账户绑定游客
     */
    public static String thirdBindGuestUrl() {
        return IConfig.getApiHost() + "?method=user.thirdBindGuest";
    }

    /**
     * 发送邮件
     */
    public static String sendMailUrl() {
        return IConfig.getApiHost() + "?method=user.sendMail";
    }

    /**
     * 第三方登录
     */
    public static String thirdLoginUrl() {
        return IConfig.getApiHost() + "?method=user.thirdLogin";
    }

    /**
     * 清理日志数据
     */
    public static String cleanLogDataUrl() {
        return IConfig.getApiHost() + "?ct=Sdklog&ac=cleanLogData";
    }

    /**
     * 获取支付方式 （支持特殊的）
     */
    public static String paySpecialListUrl() {
        return IConfig.getApiHost() + "?ct=pay&ac=pay_special_list";
    }

    /**
     * adjust 安装激活上报
     */
    public static String adjustInstallEventUrl() {
        return IConfig.getApiHost() + "?ct=AdjustConfig&ac=event_install";
    }

    /**
     * 协议地址
     */
    public static String ugCoinTermsUrl() {
        // A game-supplied terms address takes priority over the host-built default.
        String ugCoinServiceTerm = GameConfig.getUGCoinServiceTerm();
        // TextUtils.isEmpty treats both null and "" as missing, so either one falls back to the UG
        // coin host.
        if (TextUtils.isEmpty(ugCoinServiceTerm)) {
            return IConfig.getUGCoinHost() + "?ct=terms";
        } else {
            // The configured value is returned unchanged, with no host prefix or query added, so
            // it must already be a complete address.
            return ugCoinServiceTerm;
        }
    }

    /**
     * UG币消费
     */
    public static String ugCoinConsumeUrl() {
        // Built on the UG coin host, not the API host, so these coin actions follow whatever that
        // separate host getter returns.
        return IConfig.getUGCoinHost() + "?ct=ugcoin&ac=consume";
    }

    /**
     * UG币二级密码设置页
     */
    public static String ugCoinTwoPwdUrl() {
        return IConfig.getUGCoinHost() + "?ct=ugcoin&ac=two_pwd";
    }

    /**
     * adjust 事件token上报
     */
    public static String adjustTokenEventUrl() {
        return IConfig.getApiHost() + "?ct=AdjustConfig&ac=event_token";
    }

    /**
     * 登录地区uid
     */
    public static String loginUidUrl() {
        return IConfig.getApiHost() + "?method=user.loginUID";
    }

    /**
     * 获取渠道广告信息
     */
    public static String advertChannelUrl() {
        // This is the same advert action as advertUrl, with advert_type fixed to advert_channel
        // instead of advert.
        return IConfig.getApiHost() + "?ct=advert&ac=advert&advert_type=advert_channel";
    }

    /**
     * 默认用户服务条款
     */
    public static String userServiceTermUrl() {
        // Follows the same rule as ugCoinTermsUrl: a non-empty GameConfig value wins.
        String userServiceTerm = GameConfig.getUserServiceTerm();
        if (TextUtils.isEmpty(userServiceTerm)) {
            // The fallback uses the API host with an "index.php" path, whereas the UG coin terms
            // fallback uses the UG coin host with a bare "?" query.
            return IConfig.getApiHost() + "index.php?ct=index&ac=terms";//默认
        } else {
            return userServiceTerm;
        }
    }

    /**
     * 获取退出资源
     */
    public static String exitResourcesUrl() {
        return IConfig.getApiHost() + "?ct=appAdvert&ac=getExitResources";
    }

    /**
     * 获取可使用登录类型
     */
    public static String loginTypeUrl() {
        return IConfig.getApiHost() + "?ct=config&ac=loginType";
    }

    /**
     * h5第三方登录Host
     */
    public static String webThirdUrl() {
        return IConfig.getApiHost() + "?ct=config&ac=getWebThirdUrl";
    }

    /**
     * 第三方登录Url
     */
    public static String thirdUrl() {
        return IConfig.getApiHost() + "?ct=config&ac=getThirdUrl";
    }

    /**
     * 翻译
     */
    public static String translateUrl() {
        return IConfig.getApiHost() + "?ct=Translate&ac=translate";
    }

    public static String initUrl() {
        // The user init call uses the method=user. style, while configInitUrl below uses the ct/ac
        // style with an "index.php" path; they are separate endpoints.
        return IConfig.getApiHost() + "?method=user.init";
    }

    public static String configInitUrl() {
        // Both init addresses come from the same host, so they always point at one server for a
        // given host value.
        return IConfig.getApiHost() + "index.php?ct=config&ac=init";
    }

    public static String advertUrl() {
        return IConfig.getApiHost() + "?ct=advert&ac=advert&advert_type=advert";
    }

    /**
     * 需拼接广告类型
     */
    public static String advertTypeUrl() {
        // The string ends at "advert_type=", so the caller must append a type; for example,
        // appending "advert_channel" gives the same address advertChannelUrl returns. Used without
        // a suffix, it sends an empty advert_type.
        return IConfig.getApiHost() + "?ct=advert&ac=advert&advert_type=";
    }

    public static String googleSdkLogUrl() {
        return IConfig.getApiHost() + "?ct=Sdklog&ac=google";
    }

    public static String recordAndroidLogUrl() {
        return IConfig.getApiHost() + "?ct=RecordScreen&ac=record_android_log";
    }

    public static String guibinConfigUrl() {
        return IConfig.getApiHost() + "?ct=Config&ac=guibin";
    }

    /**
     * 需拼接用户接口方法名
     */
    public static String userMethodUrl() {
        // The string ends at "user.", so the caller appends a method name; for example, appending
        // "login" gives the same address loginUrl returns.
        return IConfig.getApiHost() + "?method=user.";
    }

    public static String androidOnlineUrl() {
        return IConfig.getApiHost() + "?ct=UserOnline&ac=android_online";
    }

    public static String loginUrl() {
        // This uses the method=user. style, while login errors are sent to the ct/ac endpoint that
        // loginErrorLogUrl builds.
        return IConfig.getApiHost() + "?method=user.login";
    }

    public static String loginErrorLogUrl() {
        // Like payErrorLogUrl, this error logging path puts "index.php" before the query, so both
        // error reports go to that script on the API host.
        return IConfig.getApiHost() + "index.php?ct=app&ac=login_error_log";
    }
}
