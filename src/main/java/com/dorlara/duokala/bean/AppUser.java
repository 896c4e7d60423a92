package com.dorlara.duokala.bean;

import java.io.Serializable;

/**
 * Profile returned by the user-info call. It is Serializable with no declared serialVersionUID, so
 * adding, removing or retyping a field changes the computed id. Copies serialized before the
 * change then fail to read back.
 */
public class AppUser implements Serializable {
    /**
     * id : 1
     * user_id : 1
     * mobile : //手机号码
     * score : 5.0//评价
     * true_name : //真实姓名
     * driving_license : //存储在七牛上的图
     * business_license : //营业执照
     * id_card_front : //身份证正面
     * id_card_behind : //身份证背面
     * drivers_license : //驾驶证或者行驶证
     * vehicle_type_id : 7//车类型id
     * vehicle_type : 6.8米翻斗车//车类型
     * length : //车长
     * load : //载重
     * width : //货箱宽
     * avatar : //头像
     * id_card_num : //身份证号
     * integral : 45//积分
     * account_balance : 995911315.20//余额
     * frozen_balance : 668868859.73//冻结资金
     * company : //公司
     * is_vip : 1//是否为vip
     * subject_type : 1//个人还是企业
     * auth_time : 1531934804//认证时间
     * create_time : 1531552457//注册时间
     * data_version : 1522747925//数据版本
     * sh_status : 2//0待审核1已通过2.已拒绝
     * sh_time : 1531926457//审核时间
     */

    public int id;//: 1,
    public int user_id;//: 1,
    public String mobile;//手机号码
    public String score;//: 5.0,//评价
    public String true_name;//真实姓名
    public String driving_license;//存储在七牛上的图
    public String business_license;//营业执照
    public String id_card_front;//身份证正面
    public String id_card_behind;//身份证背面
    public String drivers_license;//驾驶证或者行驶证
    public int vehicle_type_id;//: 7,//车类型id
    public String vehicle_type;//: 6.8米翻斗车,//车类型
    public String length;//: ,//车长
    public String load;//: ,//载重
    public String width;//: ,//货箱宽
    public String avatar;//头像
    public String id_card_num;//: ,//身份证号
    public int integral;//: 45,//积分
    /**
     * Money is kept as text. 995911315.20 has eleven significant digits, more than a float holds,
     * and a double cannot store .20 exactly, so converting either balance to float or double can
     * change the amount.
     */
    public String account_balance;//: 995911315.20,//余额
    public String frozen_balance;//: 668868859.73,//冻结资金
    public String company;//: ,//公司
    /**
     * is_vip and subject_type are int codes, not booleans. The JSON must send a number such as 1,
     * not true.
     */
    public int is_vip;//: 1,//是否为vip
    public int subject_type;//: 1,//个人还是企业
    /**
     * Times are counts of seconds such as 1531934804. An int holds at most 2147483647.
     */
    public int auth_time;//: 1531934804,//认证时间
    public int create_time;//: 1531552457,//注册时间
    public int data_version;//: 1522747925,//数据版本
    public int sh_status;//: 2,//0待审核1已通过2.已拒绝
    public int sh_time;//: 1531926457,//审核时间
    public String refuse_reason;

}
