/*
 * An order as listed for shippers and for drivers. It holds the numeric status with its ready-made
 * text, both parties' phone numbers, the plate number, transport coordinates, and the start and
 * end times. The goods source is nested as a full Order in goods_info. Coordinates, weight and
 * times arrive as Strings. Unlike Order, this class does not implement Serializable.
 */
package com.dorlara.duokala.bean;

import java.util.List;

public class OrderDo {
    public String cancel_remark;//: 取消理由,//取消原因
    public int goods_id;//: 47,//货源ID,//货源id
    public boolean entrucking_confirm_show;//: true,//是否显示装货完成按钮,//是否显示装货完成按钮
    /**
     * Weight is a String rather than a number, so any unit text in the reply is kept as sent.
     */
    public String weight;//: 100t,//订单总吨数
    /**
     * The coordinates are Strings and must be parsed before numeric use; Double.parseDouble on an
     * empty value throws NumberFormatException.
     */
    public String transport_longitude;//: 116.32431225497736,//配送经度
    public String transport_latitude;//: 39.993726602480984,//配送纬度
    public String shipper_mobile;//货主电话
    public String driver_mobile;//司机电话
    public String car_number;//车牌号
    public int score;//: 1,//是否评价了
    public int id;//: 27,//订单id
    public int status;//: 4,//订单状态
    /**
     * Both times are plain text, so any sorting or duration calculation has to parse them first.
     */
    public String done_time;//: 2018-07-18 23:48:14,//配送结束时间
    public String transport_time;//: 2018-07-18 22:50:45,//配送开始时间
    /**
     * Typed as Order, so the route, the freight, shipper_info and order_info follow Order's
     * definition rather than Goods_infoEntity below.
     */
    public Order goods_info;
    public String status_showtxt;

    /**
     * An inner, non-static class whose mileage is a String, whereas Order.mileage is a double.
     */
    public class Goods_infoEntity {
        public int id;//: 46,//货源id
        public int use_type;//: 1,//业务类型
        public String use_type_name;//: 车辆展示,//业务类型
        public int shipper_id;//: 1,//用户id
        public String mobile;//联系电话
        public String entrucking_date;//: 07月19日,//装车时間
        public String entrucking_time;//: 12:07,
        public String from_latitude;//: ,
        public String from_longitude;//: ,
        public String from_province;//: 北京市,//起运地市
        public String from_city;//: 北京市,//起运地市
        public String from_district;//: 昌平区,//起运地区县
        public String from_address;//: 北京市-北京市-昌平区,//起运地具体地址
        public String to_latitude;//: 39.908057,//目的地纬度
        public String to_longitude;//: 116.177305,//目的地经度
        public String to_province;//: 北京市,//目的地市
        public String to_city;//: 北京市,//目的地市
        public String to_district;//: 昌平区,//目的地区县
        public String to_address;//: 北京市-北京市-昌平区,//目的地具体地址
        public String length_min;//: 6.8,//最小车长
        public String length_max;//: 12.5,//最大车长
        public String length_showtxt;//: 6.8m至12.5m
        public List<String> vehicle_type_arr;//^: [平板车],//适合车辆
        public String load_min;//: 0,//最小载重
        public String load_max;//: 10,//最大载重
        public List<String> goods_type_arr;//^: [木材,钻石],//货物
        public String goods_type_showtxt;//: 木材至钻石,//货物展示
        public String weight;//: 100,//货物吨数
        public String volume;//: ,//货物方数
        public String freight;//: 2000,//运费
        public String deposit;//: 100,//定金
        public String freight_unit;//: 1,//费用单位:1元/车,2元/吨,3元/方,4元/件
        public String remark;//: 12222222222222,//备注
        public String vehicle_usecount;//: 1,//约定车量
        public int is_often;//: 1,//是否常发
        public String vehicle_getedcount;//: 1,//已拉车数
        public String mileage;//: ,//公里
        public int is_finished;//: 0,//老司机接表示为1，这时不再现实我要接单按钮
        public int create_time;//: 1527066102,//创建时间
        public int is_deleted;//: 0,//已删除
        public int data_version;//: 1527066102//数据版本
    }
}
