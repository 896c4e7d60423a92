package com.dorlara.duokala.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods record shared by the list, detail and confirm replies and by OrderDo.goods_info. Fields a
 * given reply omits keep their defaults, null or 0. It is Serializable with no serialVersionUID,
 * so field changes break reading older serialized copies.
 */
public class Order implements Serializable {
    /**
     * id : 21
     * shipper_id : 1//发布货源用户id
     * mobile : //联系电话
     * entrucking_date : 2018-07-16 16:57//装车时间
     * entrucking_time : 18:58
     * from_latitude : 39.915274//起运地纬度
     * from_longitude : 116.124454//起运地经度
     * from_province : 北京市//起运地省
     * from_city : 北京市//起运地城
     * from_district : 东城区//起运地区县
     * from_address : //起运地具体地址
     * to_latitude : 39.915274//到达地纬度
     * to_longitude : 116.124454//到达地经度
     * to_province : 北京市//到达地省
     * to_city : 北京市//到达地城
     * to_district : 东城区//到达地区县
     * to_address : //到达地说详细地址
     * length_min : 12//最小车类型
     * length_max : 13//最大车类型
     * length_showtxt : 12m 至 13m//车长展示
     * vehicle_type_arr : ["12.5刨尖","13.5刨尖","13.5加长"]//适合车辆
     * vehicle_type_showtxt : 12.5刨尖 至 13.5刨尖 至 13.5加长//适合车辆展示
     * load_min : 0//最小载重
     * load_max : 3//最大载重
     * goods_type_arr : ["钻石","木材"]//货物
     * goods_type_showtxt : 钻石 至 木材//货物展示
     * weight : 4873//吨数
     * volume : 5t2m³5m27m=15500000m³//体积
     * is_insure : 0//是否保险
     * remark : 4三生三世//备注
     * freight : 1682780//运费/元
     * deposit : 0//定金/元
     * freight_unit : 10//费用单位 1元/车 2元/吨 3元/方 4元/件
     * is_often : 0//是否常发
     * dock_type : 2//对接 1 区 2号
     * use_type : 1//业务类型
     * use_type_name : 车辆展示//业务类型
     * is_buyed : 0//是否购买了
     * is_finished : 0//是否完成了,等待接单
     * geted_weight : 0//已接的重量
     * vehicle_usecount : 0//已接车辆
     * vehicle_getedcount : 0//接件车辆
     * order_expire_second : 91791//过期时间
     */

    public int id;//: 21,//货源订单id
    public int shipper_id;//: 1,//发布货源用户id
    public String mobile;//联系电话
    public String entrucking_date;//: 2018-07-14 16:57,//装车日期
    public String entrucking_time;//: 18:58,//装车时间
    /**
     * Coordinates are text such as "39.915274" and must be parsed before use. A blank value does
     * not parse as a number.
     */
    public String from_latitude;//: 39.915274,//起运地纬度
    public String from_longitude;//: 116.124454,//起运地经度
    public String from_province;//: 北京市,//起运地省
    public String from_city;//: 北京市,//起运地城
    public String from_district;//: 东城区,//起运地区县
    public String from_address;//起运地具体地址
    public String to_latitude;//: 39.915274,//到达地纬度
    public String to_longitude;//: 116.124454,//到达地经度
    public String to_province;//: 北京市,//到达地省
    public String to_city;//: 北京市,//到达地城
    public String to_district;//: 东城区,//到达地区县
    public String to_address;//到达地说详细地址
    public String length_min;//: 12,//最小车类型
    public String length_max;//: 13,//最大车类型
    /**
     * Display text built from length_min and length_max: 12 and 13 give "12m 至 13m".
     * vehicle_type_showtxt and goods_type_showtxt join their arrays with " 至 " in the same way.
     */
    public String length_showtxt;//: 12m 至 13m,//车长展示
    public List<String> vehicle_type_arr;//: ["12.5刨尖","13.5刨尖","13.5加长"],//适合车辆
    public String vehicle_type_showtxt;//: 12.5刨尖 至 13.5刨尖 至 13.5加长,//适合车辆展示
    public String load_min;//: 0,//最小载重
    public String load_max;//: 3,//最大载重
    public List<String> goods_type_arr;//: ["钻石","木材"],//货物
    public String goods_type_showtxt;//: 钻石 至 木材,//货物展示
    public String weight;//: 4873,//吨数
    public String volume;//: 5t2m³5m27m=15500000m³,//体积
    public int is_insure;//: 0,//是否保险
    public String remark;//: 4三生三世,//备注
    /**
     * freight is text and has meaning only together with freight_unit, which says whether the
     * amount is per vehicle, ton, cubic metre or piece.
     */
    public String freight;//: 1682780,//运费/元
    public String deposit;//: 0,//定金/元
    public String freight_unit;//: 10,//费用单位 1元/车 2元/吨 3元/方 4元/件
    public int is_often;//: 0,//是否常发
    public String dock_type;//: 2,//对接 1 区 2号
    public int use_type;//: 1,//业务类型
    public String use_type_name;//: 车辆展示,//业务类型
    public int is_buyed;//: 0,//是否购买了
    public int is_finished;//: 0,//是否完成了
    public String geted_weight;//: 0,//已接的重量
    public String vehicle_usecount;//: 0,//已接车辆
    public String vehicle_getedcount;//: 0,//接件车辆
    public String vehicle_leavecount;
    /**
     * Unlike the other numeric fields, mileage is a double, so the server must send a number or
     * leave the field out.
     */
    public double mileage;
    /**
     * A count of seconds kept as text. For example, 91791 is 25 h 29 min 51 s.
     */
    public String order_expire_second;//: 91791,//过期时间
    public int data_version;
    public int create_time;
    public int is_deleted;
    public String order_amount;//订单价格
    public String payment_type;//支付状态
    public Order_infoEntity order_info;
    public Shipper_infoEntity shipper_info;
    public String shipper_score;
    /**
     * order_id is a separate field from id, which the comment above gives as the goods order id.
     */
    public int order_id;

    public class Order_infoEntity implements Serializable {
        /**
         * id : 9//订单id
         * status : 1//订单状态
         */

        public int id;
        public int status;

    }

    /**
     * Inner class. Each instance keeps a reference to its enclosing Order, and Java serialization
     * writes that Order along with it.
     */
    public class Shipper_infoEntity implements Serializable{
        /**
         * true_name : 真实姓名
         * avatar : 头像
         * score : 5.0
         * company : ""
         * mobile : 联系电话
         * goods_count : 21//货源量
         */

        public String true_name;
        public String avatar;
        public String score;
        public String company;
        public String mobile;
        public String sh_status;

        public String goods_count;
    }
}
