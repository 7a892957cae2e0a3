/*
 * Parses a decimal int, returning INVALID_INT (-10999) instead of throwing: "12" gives 12, while
 * "abc" or null gives -10999.
 */
package mock.bmkp.app.mockorder;

public class Utils {

    public static final int INVALID_INT = -10999;
    public static int parseInt(String numStr) {
        int num = INVALID_INT;
        try {
            num = Integer.parseInt(numStr);
        } catch (NumberFormatException numberFormatException) {
        }
        return num;
    }

}
