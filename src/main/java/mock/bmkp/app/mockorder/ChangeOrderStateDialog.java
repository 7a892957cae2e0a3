/*
 * Shows a number prompt and passes the typed value to the shared order handler as the order's new
 * status. Before the dialog is built, it stores a MockOrderHandler in MockManager when none is
 * held, and it loads the order id from the database when the handler's order is not valid. The
 * handler's status title becomes the message. A tap on OK rejects an unparsable number or an order
 * that is still invalid with a toast, and otherwise calls changeOrderStatus.
 */
package mock.bmkp.app.mockorder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.widget.EditText;

import mock.bmkp.app.mockorder.handler.AbsOrderHandler;
import mock.bmkp.app.mockorder.handler.MockOrderHandler;

/**
 * Sets the mocked order to a status typed in, listed by the handler's status title in the message.
 */
public class ChangeOrderStateDialog extends DialogFragment {

    public static ChangeOrderStateDialog newInstance() {
        return new ChangeOrderStateDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When Mock_MainDialog has not picked a handler, a MockOrderHandler is stored as the
        // shared one, so later opens reuse it.
        if (MockManager.getOrderHandler() == null) {
            MockManager.setOrderHandler(new MockOrderHandler());
        }
        final AbsOrderHandler handler = MockManager.getOrderHandler();
        // Loading here gives the title and the OK check an order, but loading can still leave it
        // invalid, so the listener checks again.
        if (!handler.isOrderValid()) {
            handler.initOrderIdFromDB();
        }
        final EditText input = new EditText(getActivity());
        // The signed flag lets a minus sign be typed along with digits.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        input.setHint("订单状态");
        return new AlertDialog.Builder(getActivity())
                .setMessage(handler.getStatusTitle())
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int status = Utils.parseInt(input.getText().toString());
                        // Both cases toast and return before changeOrderStatus, so nothing is
                        // changed; the dialog still closes on the button tap.
                        if (status == Utils.INVALID_INT || !handler.isOrderValid()) {
                            MockManager.toast("状态无效");
                            return;
                        }
                        handler.changeOrderStatus(status);
                    }
                }).create();
    }
}
