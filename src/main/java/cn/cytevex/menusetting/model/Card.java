/*
 * Entry of a card list holding an id, name, type and status. Status starts at 1, and
 * STATUS_DISABELD names 0 as the disabled value. toString lists all four fields.
 */
package cn.cytevex.menusetting.model;

/**
 * One card of the user's card list; type 1 is the fuel card.
 */
public class Card {

    public static final int STATUS_DISABELD = 0;

    private String cardId;
    private String cardName;
    private int type;
    /**
     * There is no setter, so this stays 1 unless it is filled without the setters.
     */
    private int status = 1;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "Card{cardId=" + cardId + ", cardName=" + cardName + ", type=" + type + ", status=" + status + "}";
    }
}
