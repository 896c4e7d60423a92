// Part of the backend replacement (stubs/server): the app's own backend cannot be had; this serves it on loopback.
package com.dorlara.duokala.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.dorlara.duokala.server.State.map;

/**
 * 首页与配置接口：轮播图、资讯、消息列表、系统公告、开关配置、货物数据、版本检查、七牛上传凭证。
 */
final class IndexApi {

    private static final String[] VEHICLE_TYPES = {"平板车", "高栏车", "厢式车", "全封闭", "半封闭", "冷藏车",
            "自卸车", "集装箱", "高低板", "危险品车"};
    private static final String[] VEHICLE_LENGTHS = {"4.2", "5.2", "6.8", "7.6", "9.6", "13", "17.5"};
    private static final String[] GOODS_TYPES = {"普货", "钢材", "煤炭", "建材", "木材", "机械设备", "水果蔬菜生鲜",
            "食品饮料", "日用百货", "化工原料"};

    private final BackendServer s;
    private final State st;

    IndexApi(BackendServer s) {
        this.s = s;
        this.st = s.state;
        s.on("api/index/banner", c -> withUrls(st.banners));
        s.on("api/index/article_list", c -> withUrls(st.news));
        s.on("api/notice/index", this::notices);
        s.on("api/index/sysnotice", c -> st.sysNotice);
        s.on("api/index/sysconfig", c -> st.sysConfig);
        s.on("api/index/goods_data", this::goodsData);
        s.on("api/appinfo/app_version", c -> st.appVersion);
        s.on("api/index/qiniu_token", c -> {
            c.user();
            // The token comes from QiniuStore, which signs it with a per-process random secret
            // under a made-up access key, so Qiniu itself would reject it; only this server's
            // upload endpoint accepts it.
            return map("token", s.qiniu.uploadToken());
        });
    }

    /** 轮播图/资讯：image 字段换成完整地址。 */
    private Object withUrls(List<Map<String, Object>> items) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> m = map();
            m.putAll(item);
            m.put("image", s.url((String) item.get("image")));
            out.add(m);
        }
        return out;
    }

    /** 当前用户的消息，新的在前，分页；返回后标记为已读。 */
    private Object notices(BackendServer.Call c) {
        State.User u = c.user();
        List<State.Notice> mine = new ArrayList<>();
        for (int i = st.notices.size() - 1; i >= 0; i--) {
            if (st.notices.get(i).userId == u.id) {
                mine.add(st.notices.get(i));
            }
        }
        List<Object> out = new ArrayList<>();
        for (State.Notice n : c.page(mine)) {
            out.add(map("id", String.valueOf(n.id), "type", n.type, "biz_id", n.bizId, "tag", n.tag,
                    "is_looked", n.looked, "info", n.info, "create_time", State.shortTime(n.time)));
            n.looked = 1;
        }
        return out;
    }

    private Object goodsData(BackendServer.Call c) {
        List<Object> useTypes = new ArrayList<>();
        for (String[] t : GoodsApi.USE_TYPES) {
            useTypes.add(map("id", Integer.parseInt(t[0]), "name", t[1]));
        }
        return map("use_type", useTypes, "vehicle_type", named(VEHICLE_TYPES),
                "vehicle_length", named(VEHICLE_LENGTHS), "goods_type", named(GOODS_TYPES));
    }

    private static List<Object> named(String[] names) {
        List<Object> out = new ArrayList<>();
        for (String name : names) {
            out.add(map("name", name));
        }
        return out;
    }
}
