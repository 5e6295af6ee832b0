/*
 * Order statuses with numeric codes and Chinese labels, registered under the dictionary name
 * "OrderStatus" through @EnumInfo. The codes have gaps and are not ordinals, so both lookups scan
 * values() linearly and compare by code.
 */
package top.caldevio.app.biz.demo.domain.enums;

import top.caldevio.common.dict.annotation.EnumInfo;

@EnumInfo(name = "OrderStatus")
public enum OrderStatusConst {

    NEW(10, "待接单"),
    WAIT_FOR_ACCEPT(20, "待取件"),
    RECEIVE_PACKAGE(40, "已收件"),
    TRANSPORT_TO_PLANT(50, "运输入厂"),
    PLANT_RECEIVE_PACKAGE(60, "已入厂"),
    WASHING(70, "洗护中"),
    WASH_FINISH(80, "已出厂"),
    TRANSPORT_TO_SHOP(90, "运输出厂"),
    ARRIVE_TO_SHOP(100, "到达社区"),
    WAIT_FOR_BACK(110, "待送回"),
    FINISH(120, "已完成"),
    REFUSE(999, "已撤单");

    OrderStatusConst(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * An unknown code returns an empty string; for example, 30 gives "" because no status carries
     * it.
     */
    public static String getDescByCode(int value){
        for (OrderStatusConst statusEnum : values()) {
            if(statusEnum.getCode() == value){
                return statusEnum.getDesc();
            }
        }
        return "";
    }

    /**
     * An unknown code such as 30 returns null, so callers must check the result before
     * dereferencing it.
     */
    public static OrderStatusConst getEnumByCode(int value){
        for (OrderStatusConst statusEnum : values()) {
            if(statusEnum.getCode() == value){
                return statusEnum;
            }
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
