/*
 * Carries three strings about a shipment's items: their type, declared value and weight. The
 * constructor sets all three together, and each can be read and replaced through its own getter
 * and setter. Value and weight are kept as strings, so any number parsing happens wherever they
 * are read.
 */
package cn.cytevex.app.commlib.event;

public class ExpressInfoEvent {
    /**
     * 物品类型
     */
    String itemsType;
    /**
     * 物品价值
     */
    String itemsValue;
    /**
     * 物品重量
     */
    String weight;

    public ExpressInfoEvent(String itemsType, String itemsValue, String weight) {
        this.itemsType = itemsType;
        this.itemsValue = itemsValue;
        this.weight = weight;
    }

    public String getItemsType() {
        return itemsType;
    }

    public void setItemsType(String itemsType) {
        this.itemsType = itemsType;
    }

    public String getItemsValue() {
        return itemsValue;
    }

    public void setItemsValue(String itemsValue) {
        this.itemsValue = itemsValue;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
