/*
 * Holds order-type code strings and a static map of them, filled once at class load. isNewPayType
 * checks a code against that map's keys. Adding a new type needs both a constant and a put in the
 * static block.
 */
package cn.cytevex.pay.alipay.utils;

import java.util.HashMap;
import java.util.Map;

public class AliPayType {
	public static final String TYPE_FUELCARD_RECHARGE = "FCR";

	public static final String TYPE_FUELCARD_BUY = "FCB";

	public static final String TYPE_PAOTUI = "PAOTUI";

	public static final String TYPE_TAXI = "TAXI";

	public static final String TYPE_BUS_TICKET = "T";

	public static final String TYPE_ORDER = "O";

	public static final String TYPE_ORDER_P = "P";

	public static final String TYPE_SFC = "S";
	
	/**
	 * Keys and values are the same strings, and only the key set is read. The map starts with
	 * capacity 0 and grows as the static block fills it.
	 */
	public static Map<String/* 订单类型 */, String> types = new HashMap<String, String>(
			0);
	static {
		types.put(TYPE_SFC, TYPE_SFC);
		types.put(TYPE_TAXI, TYPE_TAXI);
		types.put(TYPE_ORDER_P, TYPE_ORDER_P);
		types.put(TYPE_ORDER, TYPE_ORDER);
		types.put(TYPE_BUS_TICKET, TYPE_BUS_TICKET);
		types.put(TYPE_PAOTUI, TYPE_PAOTUI);
		/** 新加油卡支付类型 */
		types.put(TYPE_FUELCARD_BUY, TYPE_FUELCARD_BUY);
		types.put(TYPE_FUELCARD_RECHARGE, TYPE_FUELCARD_RECHARGE);
	}

	/**
	 * @param ptype 支付类型
	 * @return 判断是否是新的支付类型
	 */
	public static boolean isNewPayType(String ptype) {
		// ptype must be non-null, because toUpperCase is called on it first. Input is upper-cased
		// before lookup, so "paotui" becomes "PAOTUI" and matches. All stored codes are already
		// upper case.
		return types.containsKey(ptype.toUpperCase());
	}

}
