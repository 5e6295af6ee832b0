package top.caldevio.common.satoken.enums;

/**
 * 应用类型
 */
public enum App {
    /** 公众号 */
    MP(2);

    private final Integer value;

    App(Integer value) {
        this.value = value;
    }

    public Integer value() {
        return value;
    }
}
