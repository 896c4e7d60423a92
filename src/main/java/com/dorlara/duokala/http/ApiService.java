/*
 * Declares the app's HTTP API for Retrofit. Every method posts a form-encoded body, filled from
 * the caller's map, to a path relative to the configured base URL, and returns an RxJava
 * Observable. Methods typed BaseResponse parse no payload. The others return an HttpResponse that
 * wraps one bean from the bean package or a list of them. Nothing is sent until the Observable is
 * subscribed, and each subscription sends its own request. Only @FieldMap is used, so every
 * parameter must be in the map, and Retrofit rejects a map with a null key or value.
 */
package com.dorlara.duokala.http;

import com.dorlara.duokala.bean.AppResp;
import com.dorlara.duokala.bean.AppUpdate;
import com.dorlara.duokala.bean.AppUser;
import com.dorlara.duokala.bean.AuthStatus;
import com.dorlara.duokala.bean.Bank;
import com.dorlara.duokala.bean.BankCard;
import com.dorlara.duokala.bean.Banner;
import com.dorlara.duokala.bean.DriverLine;
import com.dorlara.duokala.bean.GoodsData;
import com.dorlara.duokala.bean.News;
import com.dorlara.duokala.bean.Notice;
import com.dorlara.duokala.bean.Order;
import com.dorlara.duokala.bean.OrderConfirm;
import com.dorlara.duokala.bean.OrderDo;
import com.dorlara.duokala.bean.OrderPayinfo;
import com.dorlara.duokala.bean.OrderResp;
import com.dorlara.duokala.bean.PayInfo;
import com.dorlara.duokala.bean.SysConfig;
import com.dorlara.duokala.bean.SysNotice;
import com.dorlara.duokala.bean.Talk;
import com.dorlara.duokala.bean.Token;
import com.dorlara.duokala.bean.Wallet;
import com.dorlara.duokala.bean.Welcome;
import com.dorlara.duokala.http.response.BaseResponse;
import com.dorlara.duokala.http.response.HttpResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Some paths are shared. getOrderListByShipper and getSafeListByShipper post to the same
 * order-list path. getWxOrderPay and getAliOrderPay post to the same pay path and expect the same
 * OrderPayinfo result, so only the map contents set them apart. The two verification-code calls
 * both return BaseResponse but use distinct paths. OrderResp answers the delivery steps and the
 * driver cancel. Token answers both logins, the role switch and the upload token. Talk answers
 * both evaluations, the point exchange, the invitation lookup and the car-number change.
 */
public interface ApiService {
    //司机发起认证
    @POST("api/driver/auth/auth_post")
    @FormUrlEncoded
    Observable<BaseResponse> authDriver(@FieldMap Map<String, String>map);

    //货主发起认证
    @POST("api/shipper/auth/auth_post")
    @FormUrlEncoded
    Observable<BaseResponse> authShipper(@FieldMap Map<String, String>map);




    //修改手机号
    @POST("api/my/modify_mobile")
    @FormUrlEncoded
    Observable<BaseResponse> changeLoginPhone(@FieldMap Map<String, String>map);


    //修改头像
    @POST("api/my/modify_avatar")
    @FormUrlEncoded
    Observable<BaseResponse> changePortrait(@FieldMap Map<String, String>map);


    //司机修改认证中的车信息
    @POST("api/driver/auth/car_number_post")
    @FormUrlEncoded
    Observable<HttpResponse<Talk>> modifyCarNo(@FieldMap Map<String, String>map);




    //获取验证码
    @POST("api/sms/get_yzcode")
    @FormUrlEncoded
    Observable<BaseResponse> getCheckCodeRegister(@FieldMap Map<String, String>map);

    //用户注册
    @POST("api/user/register")
    @FormUrlEncoded
    Observable<BaseResponse> register(@FieldMap Map<String, String>map);

    //常跑路线添加
    @POST("api/driver/oftenroute/add")
    @FormUrlEncoded
    Observable<BaseResponse> addOftenDriverLine(@FieldMap Map<String, String>map);

    //修改密码
    @POST("api/my/modify_pwd")
    @FormUrlEncoded
    Observable<BaseResponse> changePassword(@FieldMap Map<String, String>map);

    //找回密码
    @POST("api/user/find_pwd")
    @FormUrlEncoded
    Observable<BaseResponse> findPassword(@FieldMap Map<String, String>map);

    //删除货源
    @POST("api/shipper/goods/cancel_publish")
    @FormUrlEncoded
    Observable<BaseResponse> cancelOrderByShipper(@FieldMap Map<String, String>map);

    //评价司机
    @POST("api/shipper/order/evaluate")
    @FormUrlEncoded
    Observable<HttpResponse<Talk>> talkDriverByShipper(@FieldMap Map<String, String>map);

    //司机接单(锁定)
    @POST("api/driver/order/order_confirm")
    @FormUrlEncoded
    Observable<HttpResponse<OrderConfirm>> orderConfirm(@FieldMap Map<String, String>map);

    //开始配送
    @POST("api/shipper/order/transport")
    @FormUrlEncoded
    Observable<HttpResponse<OrderResp>> startMoving(@FieldMap Map<String, String>map);

    //货主确认装车
    @POST("api/shipper/order/entrucking")
    @FormUrlEncoded
    Observable<HttpResponse<OrderResp>> startFillCar(@FieldMap Map<String, String>map);

    //司机确认装载货物
    @POST("api/driver/order/entrucking_confirm")
    @FormUrlEncoded
    Observable<HttpResponse<OrderResp>> confirmFillCar(@FieldMap Map<String, String>map);

    //删除银行卡
    @POST("api/bankcard/del")
    @FormUrlEncoded
    Observable<BaseResponse> deleteBankCardInfo(@FieldMap Map<String, String>map);

    //司机取消订单
    @POST("api/driver/order/cancel")
    @FormUrlEncoded
    Observable<HttpResponse<OrderResp>> cancelOrderByDriver(@FieldMap Map<String, String>map);

    //货源列表
    @POST("api/shipper/goods/publish_list")
    @FormUrlEncoded
    Observable<HttpResponse<List<Order>>> getOrderWaitListByShipper(@FieldMap Map<String, String>map);

    //全部订单（包括等待货车，已取消的，觉得没有已拒绝）
    @POST("api/shipper/order/order_list")
    @FormUrlEncoded
    Observable<HttpResponse<List<OrderDo>>> getOrderListByShipper(@FieldMap Map<String, String>map);


    //司机订单列表
    @POST("api/driver/order/order_list")
    @FormUrlEncoded
    Observable<HttpResponse<List<OrderDo>>> getOrderListByDriver(@FieldMap Map<String, String>map);


    //订单列表
    @POST("api/shipper/order/order_list")
    @FormUrlEncoded
    Observable<HttpResponse<List<OrderDo>>> getSafeListByShipper(@FieldMap Map<String, String>map);//和全部订单一样


    //司机对货主进行评价
    @POST("api/driver/order/evaluate")
    @FormUrlEncoded
    Observable<HttpResponse<Talk>> talkShipperByDriver(@FieldMap Map<String, String>map);

    //司机上报GPS所在经纬度
    @POST("api/driver/order/report_location")
    @FormUrlEncoded
    Observable<BaseResponse> reportDriverLocation(@FieldMap Map<String, String>map);


    //司机端货源详情
    @POST("api/driver/goods/info")
    @FormUrlEncoded
    Observable<HttpResponse<Order>> getOrderInfoByDriver(@FieldMap Map<String, String>map);

    //发布货源
    @POST("api/shipper/goods/add")
    @FormUrlEncoded
    Observable<BaseResponse> createOrder(@FieldMap Map<String, String>map);

    //设置常发货源
    @POST("api/shipper/order/save_often")
    @FormUrlEncoded
    Observable<BaseResponse> setOftenSource(@FieldMap Map<String, String>map);

    //历史货源
    @POST("api/shipper/goods/hidden_list")
    @FormUrlEncoded
    Observable<HttpResponse<List<Order>>> getOrderHiddenListByShipper(@FieldMap Map<String, String>map);

    //货源详情
    @POST("api/shipper/goods/info")
    @FormUrlEncoded
    Observable<BaseResponse> getOrderInfoByShipper(@FieldMap Map<String, String>map);


    //添加银行卡
    @POST("api/bankcard/add")
    @FormUrlEncoded
    Observable<BaseResponse> addBankCardInfo(@FieldMap Map<String, String>map);


    //获取银行卡
    @POST("api/bankcard/card_list")
    @FormUrlEncoded
    Observable<HttpResponse<List<BankCard>>> getBankCardList(@FieldMap Map<String, String>map);

    //司机端获取货源列表
    @POST("api/driver/goods/search")
    @FormUrlEncoded
    Observable<HttpResponse<List<Order>>> findOrderList(@FieldMap Map<String, String>map);

    //货主订单
    @POST("api/shipper/order/again")
    @FormUrlEncoded
    Observable<BaseResponse> againOrder(@FieldMap Map<String, String>map);


    //常发货源
    @POST("api/shipper/goods/often")
    @FormUrlEncoded
    Observable<HttpResponse<List<Order>>> getOftenSourceList(@FieldMap Map<String, String>map);

    //货主设置保险
    @POST("api/shipper/insure/post_info")
    @FormUrlEncoded
    Observable<HttpResponse<AppResp>> createSafe(@FieldMap Map<String, String>map);

    //兑换积分
    @POST("api/cash/exchange_integral")
    @FormUrlEncoded
    Observable<HttpResponse<Talk>> exchangeIntegral(@FieldMap Map<String, String>map);

    //接收货物
    @POST("api/shipper/order/done")
    @FormUrlEncoded
    Observable<BaseResponse> orderReceiveGoods(@FieldMap Map<String, String>map);

    //常跑路线列表
    @POST("api/driver/oftenroute/often_list")
    @FormUrlEncoded
    Observable<HttpResponse<List<DriverLine>>> getOftenDriverLineList(@FieldMap Map<String, String>map);

    //获取消息列表
    @POST("api/notice/index")
    @FormUrlEncoded
    Observable<HttpResponse<List<Notice>>> getMessageList(@FieldMap Map<String, String>map);

    //vip升级
    @POST("api/my/upgrade_vip")
    @FormUrlEncoded
    Observable<HttpResponse<PayInfo>> upgradeVip(@FieldMap Map<String, String>map);

    //退出登录
    @POST("api/my/logout")
    @FormUrlEncoded
    Observable<BaseResponse> logout(@FieldMap Map<String, String>map);


    //订单支付
    @POST("api/driver/order/order_pay")
    @FormUrlEncoded
    Observable<HttpResponse<OrderPayinfo>> getWxOrderPay(@FieldMap Map<String, String>map);//订单微信支付


    //订单支付
    @POST("api/driver/order/order_pay")
    @FormUrlEncoded
    Observable<HttpResponse<OrderPayinfo>> getAliOrderPay(@FieldMap Map<String, String>map);//订单支付宝支付


    //登录密码验证
    @POST("api/user/user_login")
    @FormUrlEncoded
    Observable<HttpResponse<Token>> loginPsw(@FieldMap Map<String, String>map);


    //短信验证码登陆
    @POST("api/user/mobile_login")
    @FormUrlEncoded
    Observable<HttpResponse<Token>> loginCheckCode(@FieldMap Map<String, String>map);


    //获取邀请信息
    @POST("api/my/invite_info")
    @FormUrlEncoded
    Observable<HttpResponse<Talk>> getinvite(@FieldMap Map<String, String>map);

    //获取七牛密钥
    @POST("api/index/qiniu_token")
    @FormUrlEncoded
    Observable<HttpResponse<Token>> getQiniuToken(@FieldMap Map<String, String>map);

    //获取我的钱包信息
    @POST("api/my/wallet_info")
    @FormUrlEncoded
    Observable<HttpResponse<Wallet>> getWalletInfo(@FieldMap Map<String, String>map);

    //获取实名验证状态
    @POST("api/my/auth_state")
    @FormUrlEncoded
    Observable<HttpResponse<AuthStatus>> getShipperAuthStatus(@FieldMap Map<String, String>map);


    //获取我的信息
    @POST("api/my/info")
    @FormUrlEncoded
    Observable<HttpResponse<AppUser>> getUserInfo(@FieldMap Map<String, String>map);


    //提现
    @POST("api/cash/apply")
    @FormUrlEncoded
    Observable<BaseResponse> withdrawApply(@FieldMap Map<String, String>map);

    //用户身份切换
    @POST("api/my/toggle_role")
    @FormUrlEncoded
    Observable<HttpResponse<Token>> changeUserIdentity(@FieldMap Map<String, String>map);



    //获取所有开关信息
    @POST("api/index/sysconfig")
    @FormUrlEncoded
    Observable<HttpResponse<SysConfig>> sysConfig(@FieldMap Map<String, String>map);


    //积分明细
    @POST("api/my/integral_log")
    @FormUrlEncoded
    Observable<HttpResponse<Wallet>> integralLog(@FieldMap Map<String, String>map);


    //消息通知
    @POST("api/index/sysnotice")
    @FormUrlEncoded
    Observable<HttpResponse<SysNotice>> sysNotice(@FieldMap Map<String, String>map);



    //获取银行列表
    @POST("api/index/bank")
    @FormUrlEncoded
    Observable<HttpResponse<List<Bank>>> getBankList(@FieldMap Map<String, String>map);




    //货物数据及分类
    @POST("api/index/goods_data")
    @FormUrlEncoded
    Observable<HttpResponse<GoodsData>> getGoodsData(@FieldMap Map<String, String>map);


    //获取首页轮播图
    @POST("api/index/banner")
    @FormUrlEncoded
    Observable<HttpResponse<List<Banner>>> getHomeBanner(@FieldMap Map<String, String>map);




    //获取验证码
    @POST("api/sms/get_yzcode_exist")
    @FormUrlEncoded
    Observable<BaseResponse>  getCheckCodeLogin(@FieldMap Map<String, String>map);



    //检测版本更新
    @POST("api/appinfo/app_version")
    @FormUrlEncoded
    Observable<HttpResponse<AppUpdate>> getCheckVersion(@FieldMap Map<String, String>map);



    //获取欢迎引导界面信息
    @POST("api/appinfo/app_welcomeinfo")
    @FormUrlEncoded
    Observable<HttpResponse<Welcome>> getWelcomePic(@FieldMap Map<String, String>map);



    //获取首页资讯列表
    @POST("api/index/article_list")
    @FormUrlEncoded
    Observable<HttpResponse<List<News>>> getHomeNewsList(@FieldMap Map<String, String>map);

}
