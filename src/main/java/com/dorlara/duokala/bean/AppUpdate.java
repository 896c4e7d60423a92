/*
 * Release info returned by getCheckVersion: a display name, a numeric version code, the minimum
 * compatible code, a download address and a description. toString prints all five fields on one
 * line, and null strings appear as 'null'.
 */
package com.dorlara.duokala.bean;

public class AppUpdate {
    public String version_name;//: "v1.2.5",/应用版本名称
    public int version_code;//: 41,/应用版本号
    public int min_version_code;//: 30,/最小版本兼容号
    public String download_url;//下载地址
    public String version_desc;//: "修复您提出的建议",//升级描述/更新信息

    @Override
    public String toString() {
        return "AppUpdate{" +
                "version_name='" + version_name + '\'' +
                ", version_code=" + version_code +
                ", min_version_code=" + min_version_code +
                ", download_url='" + download_url + '\'' +
                ", version_desc='" + version_desc + '\'' +
                '}';
    }
}
