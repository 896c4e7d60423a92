/*
 * Pick lists returned by getGoodsData: usage types with an id and a name, plus name-only lists of
 * vehicle types, vehicle lengths and goods types. GoodsData and all four entity classes implement
 * Serializable.
 */
package com.dorlara.duokala.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsData implements Serializable {
    /**
     * use_type : [{"id":1,"name":"车辆展示"},{"id":2,"name":"仓库搬运"},{"id":3,"name":"工地运输"},{"id":4,"name":"产品配货"},{"id":5,"name":"东走西走"},{"id":6,"name":"车辆维修"}]
     * vehicle_type : ["平板车","刨尖","栏板车","自卸工程车","吊车","高低板"]
     * vehicle_length : ["4.2米","5.2米","平板车"]
     * goods_type : ["钢材","木材","煤炭","机械"]
     */

    public List<Use_typeEntity> use_type;
    public List<Vehicle_typeEntity> vehicle_type;
    public List<Vehicle_lengthEntity> vehicle_length;
    public List<Goods_typeEntity> goods_type;
    public static class Use_typeEntity implements Serializable{
        public int id;
        public String name;
    }

    /**
     * This is an inner class, not a static one, so creating an instance needs an enclosing
     * GoodsData. Use_typeEntity and Goods_typeEntity do not.
     */
    public class Vehicle_typeEntity implements Serializable{
        public String name;
    }

    public class Vehicle_lengthEntity implements Serializable{
        public String name;
    }

    public static class Goods_typeEntity implements Serializable{
        public String name;
    }
}
