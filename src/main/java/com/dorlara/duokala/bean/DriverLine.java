package com.dorlara.duokala.bean;

/**
 * Frequent route. key_name joins the six place names with underscores: province, city and district
 * of the start, then the same three of the end.
 */
public class DriverLine {
    public int id;//: 2,//常跑路线id
    public int driver_id;//: 2,//司机用户id
    public String from_province;//: 浙江省,//from_code: "330000",//出发点省行政编码
    public String from_city;//: 杭州市,//from_code: "330100",//出发点城市行政编码市
    public String from_district;//: 西湖区,//from_code: "330106",//出发点县/区行政编码"
    public String to_province;//: 浙江省,终点
    public String to_city;//: 杭州市,
    public String to_district;//: 西湖区,
    public int create_time;//: 1513230480,//创建时间
    public String key_name;//: 浙江省_杭州市_西湖区_浙江省_杭州市_西湖区,
}
