/*
 * Declares an empty class that has no fields or methods.
 */
package cn.cytevex.app.pay.util;

public class PayUtil {
}
